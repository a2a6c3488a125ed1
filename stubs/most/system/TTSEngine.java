// A plain stand-in for the host platform's speech engine, a device: it prints what it would say.
package most.system;

public class TTSEngine {
  public void sayComplete(String text) {
    say(text);
  }

  public void say(String text) {
    System.out.println("TTS: " + text);
  }

  public void stop() {
  }
}
