// A plain stand-in for the host platform's MP3 player, a device: it prints what it would play.
package most.applications.mplayer;

import java.io.FileInputStream;
import java.io.IOException;

public class MP3Player {
  private String path;

  public void open(String path) throws IOException {
    new FileInputStream(path).close();
    this.path = path;
  }

  public void play() {
    System.out.println("MP3: " + path);
  }

  public void stop() {
  }

  public void close() {
    path = null;
  }

  public int getStatus() {
    if (path == null) {
      return 0;
    }
    return 1;
  }
}
