// A plain stand-in for the host platform's WAV player, a device: it prints what it would play.
package most.system;

public class Player {
  public void play(String path) {
    System.out.println("WAV: " + path);
  }

  public void stop() {
  }
}
