// A plain stand-in for the host platform's class: the storage card's path and the device's speech and players.
package most.system;

import most.applications.mplayer.MP3Player;

public class Context {
  public static String storageCardPath;
  private static TTSEngine ttsEngine = new TTSEngine();
  private static Player player = new Player();
  private static MP3Player mp3Player = new MP3Player();

  public static TTSEngine getTTSEngine() {
    return ttsEngine;
  }

  public static Player getPlayer() {
    return player;
  }

  public static MP3Player getMP3Player() {
    return mp3Player;
  }
}
