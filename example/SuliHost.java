// The host's part: loads the plug-in on the storage card given, opens it and hands it the keys typed,
// one a line: up, down, back, enter.
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;

import most.system.Context;
import most.ui.BFrame;
import most.ui.navigation.NavigationEvent;
import org.test.plugins.filetest.Suli;

public class SuliHost {
  public static void main(String[] args) throws Exception {
    List<String> keys = Arrays.asList("up", "down", "back", "enter");
    // The first argument is the storage card's path, and it is needed: with no arguments, args[0]
    // throws. It is set before the plug-in is built and opened.
    Context.storageCardPath = args[0];
    Suli suli = new Suli(new BFrame());
    suli.open();

    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    String line;
    // The loop ends on end of input, or once the plug-in has closed itself after back is pressed
    // at its top menu.
    while (!suli.isClosed() && ((line = in.readLine()) != null)) {
      int key = keys.indexOf(line.trim());
      if (key >= 0) {
        // The command is 10 plus the key's index, so up is 10, down 11, back 12 and enter 13. The
        // order of keys must keep that. Lines not in keys are ignored.
        suli.navigationEventOccured(new NavigationEvent(suli, 10 + key));
      }
    }
  }
}
