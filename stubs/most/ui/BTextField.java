// A plain stand-in for the host platform's class: a text field, read on the braille line.
package most.ui;

import most.system.Context;

public class BTextField extends MenuItem {
  private String text;

  public BTextField(String name, String description, String text, Context context) {
    super(name, description, "", "");
    this.text = text;
  }

  public void setEditable(boolean editable) {
  }

  public void enablePosition(boolean enable) {
  }

  public String brailleLine() {
    return text;
  }
}
