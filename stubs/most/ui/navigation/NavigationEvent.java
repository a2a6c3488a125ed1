// A plain stand-in for the host platform's class: a key of the note-taker (10 up, 11 down, 12 back, 13 enter).
package most.ui.navigation;

import java.util.EventObject;

public class NavigationEvent extends EventObject {
  private int command;

  public NavigationEvent(Object source, int command) {
    super(source);
    this.command = command;
  }

  public int getCommand() {
    return command;
  }
}
