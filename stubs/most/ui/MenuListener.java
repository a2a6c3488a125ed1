// A plain stand-in for the host platform's class: told when a menu node is selected.
package most.ui;

public interface MenuListener {
  void itemSelected(Object object);
}
