// A plain stand-in for the host platform's class: a menu node with its children, the current one among them.
package most.ui;

import java.util.ArrayList;
import java.util.List;

public class MenuItem {
  private String name;
  private String description;
  private MenuItem parent;
  private MenuItem currentChild;
  private List<MenuItem> children = new ArrayList<MenuItem>();
  private List<MenuListener> listeners = new ArrayList<MenuListener>();

  public MenuItem(String name, String description, String text, String help) {
    this.name = name;
    this.description = description;
  }

  public String getDescription() {
    return description;
  }

  public void addMenuListener(MenuListener listener) {
    if (!listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  public void addNode(MenuItem node) {
    node.parent = this;
    children.add(node);
    if (currentChild == null) {
      currentChild = node;
    }
  }

  public void removeNode(String name) {
    for (int i = children.size() - 1; i >= 0; i--) {
      if (children.get(i).name.equals(name)) {
        children.remove(i);
      }
    }
  }

  public void setCurrentChild(MenuItem node) {
    currentChild = node;
  }

  public void moveUp() {
    move(-1);
  }

  // the host's key handling: moves the cursor, selects, and reads the line under the cursor
  public void move(int step) {
    int index = children.indexOf(currentChild) + step;
    if ((index >= 0) && (index < children.size())) {
      currentChild = children.get(index);
    }
  }

  public boolean hasChildren() {
    return !children.isEmpty();
  }

  public MenuItem getParent() {
    return parent;
  }

  public MenuItem getCurrentChild() {
    return currentChild;
  }

  public void select() {
    for (int i = 0; i < listeners.size(); i++) {
      listeners.get(i).itemSelected(this);
    }
  }

  public String brailleLine() {
    if (currentChild == null) {
      return description;
    }
    return currentChild.getDescription();
  }
}
