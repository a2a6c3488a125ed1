/*
 * Tests that drive the Suli plug-in through the stub platform and check what it prints. setUp
 * builds a storage card in a temporary folder, points Context.storageCardPath at it and captures
 * System.out. The stubs print each braille line, spoken text and played file with a prefix
 * ("Braille: ", "TTS: ", "WAV: ", "MP3: "), so the helpers output, last and lastLine search that
 * captured text. keys sends key events, and seek, labels, choose, set and answer build menu walks
 * on it by watching the braille line change.
 */
package org.test.plugins.filetest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import most.system.Context;
import most.ui.BFrame;
import most.ui.navigation.NavigationEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SuliTest {
  /**
   * These are the command codes the stub AbstractPlugin handles: 10 and 11 move the cursor, 12
   * goes up a level or closes at the root, and 13 enters or selects.
   */
  private static final int UP = 10, DOWN = 11, BACK = 12, ENTER = 13;

  @Rule
  public TemporaryFolder card = new TemporaryFolder();
  /**
   * Collects all printed output; setUp installs it as System.out with autoflush, and tearDown puts
   * the saved stream back.
   */
  private ByteArrayOutputStream out = new ByteArrayOutputStream();
  private PrintStream stdout = System.out;
  private Suli suli;

  @Before
  public void setUp() throws Exception {
    write("Suli/Suli.txt", "Usage.");
    for (String name : new String[] {"KUTYA#1", "KUTYA#2", "MACSKA", "LO", "TEHEN", "KECSKE"}) {
      // The regex strips a "#" suffix, so "KUTYA#1" and "KUTYA#2" both hold "KUTYA.\n". The
      // ALLATOK list is therefore expected to show KUTYA. twice.
      write("Suli/ALLATOK/" + name + ".TXT", name.replaceAll("#.*", "") + ".\n");
    }
    // Not an item: the ALLATOK list is expected to hold only the six TXT entries.
    write("Suli/ALLATOK/JEGYZET.DOC", "not an item");
    write("Suli/HANGOK/A.TXT", "A.");
    // HANGOK mixes a text item, a lower-case wav, an MP3 and a REF whose single line names E.WAV
    // at the card root; kinds() lists the line each is expected to play.
    write("Suli/HANGOK/b.wav", "");
    write("Suli/HANGOK/C.MP3", "");
    write("Suli/HANGOK/D.REF", file("E.WAV") + "\n");
    write("E.WAV", "");
    // An empty sound folder, used to check the "Üres hangmappa!" message.
    card.newFolder("Suli", "URES");
    Context.storageCardPath = card.getRoot().getPath();
    System.setOut(new PrintStream(out, true, "UTF-8"));
  }

  @After
  public void tearDown() {
    System.setOut(stdout);
  }

  @Test
  public void openShowsTheUsageTextAndTheSoundFolders() throws Exception {
    open();
    keys(ENTER);
    assertEquals("Usage.", last("Braille: "));
    keys(BACK, DOWN, ENTER);
    assertEquals(Arrays.asList("ALLATOK", "HANGOK", "URES"), labels(3));

    // With the usage file gone, a newly opened plug-in must show an error on the braille line.
    new File(file("Suli"), "Suli.txt").delete();
    open();
    keys(ENTER);
    assertTrue(last("Braille: ").startsWith("Nem sikerült betölteni a használati utasítást!"));
  }

  @Test
  public void withoutTheSuliFolderItSaysSoAndCloses() throws Exception {
    Context.storageCardPath = card.newFolder("empty").getPath();
    open();
    assertTrue(output().contains("TTS: Nem találom a " + Context.storageCardPath));
    assertTrue(suli.isClosed());
  }

  @Test
  public void choosingAFolderListsItsItems() throws Exception {
    open();
    choose("ALLATOK");
    assertTrue(output().contains("TTS: ALLATOK kiválasztva!"));
    seek("ALLATOK felismerése gyakorolható itt.");
    keys(ENTER);
    // labels sorts its result, so the order of the directory listing does not matter.
    assertEquals(Arrays.asList("KECSKE.", "KUTYA.", "KUTYA.", "LO.", "MACSKA.", "TEHEN."), labels(6));

    keys(BACK);
    choose("HANGOK");
    seek("HANGOK felismerése gyakorolható itt.");
    keys(ENTER);
    assertEquals(Arrays.asList("A.", "B.", "C.", "D."), labels(4));

    keys(BACK);
    choose("URES");
    assertTrue(output().contains("TTS: Üres hangmappa!"));
  }

  @Test
  public void practiceOnAnItemPlaysItWithItsOwnPlayer() throws Exception {
    write("Suli/REF/A.REF", file("E.WAV") + "\n" + file("Suli/HANGOK/A.TXT") + "\n");
    // An empty REF gives nothing to play, so the item is expected to fall back to showing its own
    // name on the braille line.
    write("Suli/REF/B.REF", "");
    open();
    choose("HANGOK");
    seek("HANGOK felismerése gyakorolható itt.");
    keys(ENTER);
    List<String> played = new ArrayList<String>();
    for (int i = 0; i < 4; i++) {
      keys(ENTER);
      // After ENTER the last line is the braille line that jumpTo prints, so skipping one gives
      // the playback line.
      played.add(lastLine(1));
      keys(DOWN);
    }
    // kinds() is already in sorted order, because the card-root E.WAV path sorts before the
    // Suli/HANGOK path.
    Collections.sort(played);
    assertEquals(kinds(), played);

    keys(BACK);
    choose("REF");
    seek("REF felismerése gyakorolható itt.");
    keys(ENTER);
    seek("A.");
    keys(ENTER);
    assertEquals("WAV: " + file("E.WAV"), lastLine(1));
    seek("B.");
    keys(ENTER);
    assertEquals("Braille: B.", lastLine(1));
  }

  @Test
  public void quizCountsTheAnswers() throws Exception {
    open();
    choose("ALLATOK");
    set("Kérdések száma?", "2");
    seek("Kérdezzelek ki?");
    keys(ENTER);
    assertTrue(output().contains("TTS: 2 kérdést kell megválaszolnod!"));
    answer(true);
    String asked = answer(false);
    assertTrue(output().contains("TTS: Jó válasz!"));
    assertTrue(output().contains("TTS: Rossz válasz, " + asked + " lett volna a helyes válasz!"));
    assertEquals("TTS: 1 esetben jól; 1 alkalommal pedig rosszul válaszoltál.", lastLine(1));
    assertFalse(output().contains("Gratulálok!"));

    // ENTER on the same entry starts a second quiz, still with two questions.
    keys(ENTER);
    answer(true);
    answer(true);
    assertEquals("TTS: Gratulálok! Mindent tudtál, amit tudnod kellett!", lastLine(1));
    assertFalse(output().contains("Látszik"));

    set("Legyen bőbeszédűség?", "Igen.");
    seek("Kérdezzelek ki?");
    keys(ENTER);
    answer(true);
    answer(false);
    assertTrue(output().endsWith("TTS: 1 esetben jól; 1 alkalommal pedig rosszul válaszoltál.\n" +
                                 "TTS: Látszik, gyakoroltál, de még nem tudsz mindent!\n" +
                                 "TTS: Persze a kérdések száma kevés volt, s az is lehet, hogycsak \n" +
                                 "TTS: mázlid volt a találgatással!\n" +
                                 "Braille: Kérdezzelek ki?\n"));
  }

  /**
   * KEVES holds two items with the same text, which is fewer distinct answers than the three
   * choices set. The timeout fails the test if no question appears within ten seconds.
   */
  @Test(timeout = 10000)
  public void quizOffersTheNumberOfChoicesSet() throws Exception {
    write("Suli/KEVES/KUTYA#1.TXT", "KUTYA.");
    write("Suli/KEVES/KUTYA#2.TXT", "KUTYA.");
    open();
    choose("ALLATOK");
    set("Hány közül kelljen választani?", "3");
    seek("Kérdezzelek ki?");
    keys(ENTER);
    // The question is the last spoken line; the three choices must be distinct and include it.
    String asked = last("TTS: ");
    List<String> choices = labels(3);
    assertEquals(3, new HashSet<String>(choices).size());
    assertTrue(choices.contains(asked));

    keys(BACK);
    choose("KEVES");
    seek("Kérdezzelek ki?");
    keys(ENTER);
    assertEquals(Arrays.asList("KUTYA."), labels(1));
  }

  @Test
  public void backDuringAQuizEndsItAndTheFullListPlaysAgain() throws Exception {
    open();
    choose("ALLATOK");
    seek("Kérdezzelek ki?");
    keys(ENTER, BACK);
    assertEquals("Kérdezzelek ki?", last("Braille: "));
    seek("ALLATOK felismerése gyakorolható itt.");
    keys(ENTER);
    assertEquals(6, labels(6).size());
    keys(ENTER);
    // After the quiz is left with BACK, ENTER on an item must only speak it and must not grade an
    // answer.
    assertEquals("TTS: " + last("Braille: "), lastLine(1));
    assertFalse(output().contains("válasz!"));
  }

  @Test
  public void closingSaysGoodbyeOnce() throws Exception {
    open();
    keys(BACK, BACK);
    assertTrue(suli.isClosed());
    // Equal first and last positions mean the goodbye appears at most once; the next line checks
    // that it appears at all.
    assertEquals(output().indexOf("Játszál velem máskor is!"), output().lastIndexOf("Játszál velem máskor is!"));
    assertTrue(output().contains("TTS: Játszál velem máskor is!"));
  }

  @Test
  public void everyQuestionOfAMixedFolderPlaysItsOwnFileWithItsOwnPlayer() throws Exception {
    open();
    choose("HANGOK");
    set("Kérdések száma?", "10");
    seek("Kérdezzelek ki?");
    keys(ENTER);
    for (int i = 0; i < 10; i++) {
      // The assert message is the offending line, so a failure shows what was played.
      assertTrue(lastLine(1), kinds().contains(lastLine(1)));
      keys(ENTER);
    }
  }

  /**
   * These are the expected playback lines for HANGOK. The lower-case b.wav is expected as B.WAV.
   */
  private List<String> kinds() throws Exception {
    String folder = file("Suli/HANGOK").getPath() + File.separator;
    return Arrays.asList("MP3: " + folder + "C.MP3", "TTS: A.", "WAV: " + file("E.WAV"), "WAV: " + folder + "B.WAV");
  }

  private File file(String path) {
    return new File(card.getRoot(), path);
  }

  private void write(String path, String text) throws Exception {
    // mkdirs creates any missing folders and returns false when they already exist, which is
    // ignored here.
    file(path).getParentFile().mkdirs();
    Files.write(file(path).toPath(), text.getBytes("UTF-8"));
  }

  private void open() throws Exception {
    suli = new Suli(new BFrame());
    suli.open();
  }

  private void keys(int... commands) {
    for (int command : commands) {
      suli.navigationEventOccured(new NavigationEvent(suli, command));
    }
  }

  private String output() throws Exception {
    // The leading newline lets last() find a prefix on the very first printed line.
    return "\n" + out.toString("UTF-8");
  }

  // the text of the last line that starts with prefix
  private String last(String prefix) throws Exception {
    String text = output();
    // Example: for "\nBraille: X\n" with prefix "Braille: " (9 chars), lastIndexOf gives 0 and
    // start is 10. The substring up to the next newline is "X".
    int start = text.lastIndexOf("\n" + prefix) + prefix.length() + 1;
    return text.substring(start, text.indexOf("\n", start));
  }

  // the output's last line but skip lines
  private String lastLine(int skip) throws Exception {
    // split drops the empty string after the final newline, so index size-1 is the last printed
    // line.
    List<String> lines = Arrays.asList(output().split("\n"));
    return lines.get(lines.size() - 1 - skip);
  }

  // moves down, then up, through a menu or a list until the braille line shows line
  private void seek(String line) throws Exception {
    // Up to ten DOWN presses, then up to ten UP presses. The stub's move stops at either end, so
    // the cursor can reach entries above its starting place. The assert fails if the line is not
    // seen within twenty presses.
    for (int i = 0; (i < 20) && !last("Braille: ").equals(line); i++) {
      keys(i < 10 ? DOWN : UP);
    }
    assertEquals(line, last("Braille: "));
  }

  // the labels of the list under the cursor, from its selection down, sorted; the list ends after count
  private List<String> labels(int count) throws Exception {
    List<String> labels = new ArrayList<String>();
    // Reads count+1 lines. At the last entry the extra DOWN leaves the cursor in place, so for
    // count 3 the reads are a, b, c, c. The assert checks that repeat, which shows the list ends
    // there.
    for (int i = 0; i <= count; i++) {
      labels.add(last("Braille: "));
      keys(DOWN);
    }
    assertEquals(labels.get(count - 1), labels.remove(count));
    Collections.sort(labels);
    return labels;
  }

  private void choose(String folder) throws Exception {
    seek("Hangmappák.");
    keys(ENTER);
    seek(folder);
    // ENTER picks the folder, and BACK leaves the folder list for the menu holding the practice
    // and quiz entries.
    keys(ENTER, BACK);
  }

  private void set(String setting, String value) throws Exception {
    seek("Beálliítások.");
    keys(ENTER);
    seek(setting);
    keys(ENTER);
    seek(value);
    // ENTER picks the value, and the two BACKs leave the value list and the settings menu.
    keys(ENTER, BACK, BACK);
  }

  // answers the question asked, its TXT holding its name, right or wrong; returns the name asked
  private String answer(boolean right) throws Exception {
    String asked = last("TTS: ");
    if (right) {
      seek(asked);
    }
    else if (last("Braille: ").equals(asked)) {
      // One DOWN moves the cursor off the asked label when a choice lies below it, so ENTER then
      // gives a wrong answer.
      keys(DOWN);
    }
    keys(ENTER);
    return asked;
  }
}
