// A plain stand-in for the host platform's class: the frame a plug-in is shown in.
package most.ui;

public class BFrame {
}
