// A plain stand-in for the host platform's class: the plug-in's menu, the keys' handling and the braille line.
package hu.vein.irt.braille.util.plugin;

import most.system.Context;
import most.ui.BFrame;
import most.ui.BList;
import most.ui.BTextField;
import most.ui.MenuItem;
import most.ui.navigation.NavigationEvent;

public abstract class AbstractPlugin {
  protected MenuItem menu;
  protected MenuItem currentNode;
  protected Context context;
  private boolean closed;

  public AbstractPlugin(BFrame frame, String spokenName, String name) throws NullPointerException, PluginException {
    menu = new MenuItem("MENU", name, spokenName, "");
    context = new Context();
    createMenu();
  }

  protected abstract void createMenu();

  public void open() {
    jumpTo(menu);
  }

  public void jumpTo(MenuItem node) {
    currentNode = node;
    System.out.println("Braille: " + node.brailleLine());
  }

  public boolean windowClosing() {
    return true;
  }

  public boolean isClosed() {
    return closed;
  }

  public void navigationEventOccured(NavigationEvent event) {
    int command = event.getCommand();
    MenuItem child = currentNode.getCurrentChild();
    if ((command == 10) || (command == 11)) {
      currentNode.move(command == 10 ? -1 : 1);
    }
    else if ((command == 12) && (currentNode.getParent() == null)) {
      closed = windowClosing();
      return;
    }
    else if (command == 12) {
      currentNode = currentNode.getParent();
    }
    else if ((command == 13) && (currentNode instanceof BList)) {
      currentNode.select();
    }
    else if ((command == 13) && (child != null) &&
             (child.hasChildren() || (child instanceof BList) || (child instanceof BTextField))) {
      currentNode = child;
    }
    else if ((command == 13) && (child != null)) {
      child.select();
    }
    jumpTo(currentNode);
  }
}
