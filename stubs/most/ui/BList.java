// A plain stand-in for the host platform's class: a list of strings with a selection.
package most.ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BList extends MenuItem {
  private List<String> items = new ArrayList<String>();
  private int selectionIndex;

  public BList(String name, String description) {
    super(name, description, "", "");
  }

  public BList(String name, String description, String[] items) {
    this(name, description);
    this.items.addAll(Arrays.asList(items));
  }

  public void add(String item) {
    items.add(item);
  }

  public String getItem(int index) {
    return items.get(index);
  }

  public void replaceItem(String item, int index) {
    items.set(index, item);
  }

  public boolean hasChildren() {
    return !items.isEmpty();
  }

  public int getChildCount() {
    return items.size();
  }

  public int getSelectionIndex() {
    return selectionIndex;
  }

  public void setSelectionIndex(int index) {
    selectionIndex = index;
  }

  public String getSelectedItem() {
    return items.get(selectionIndex);
  }

  public void move(int step) {
    int index = selectionIndex + step;
    if ((index >= 0) && (index < items.size())) {
      selectionIndex = index;
    }
  }

  public String brailleLine() {
    if (items.isEmpty()) {
      return getDescription();
    }
    return getSelectedItem();
  }
}
