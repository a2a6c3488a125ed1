/*
 * Runs a spoken listening quiz over the subfolders of Context.storageCardPath/Suli. createMenu
 * shows Suli.txt as a read-only description and lists the subfolders. Picking a subfolder lists
 * its WAV, TXT, MP3 and REF files under shortened labels, each with its own path, and adds a quiz
 * item and a settings submenu. Choosing the quiz item calls Felel, which plays one random file and
 * swaps the file list for a few shuffled labels that include that file's label. The next pick is
 * graded in itemSelected, which keeps asking until n_KerdesekSzama questions are done.
 * questionStep, menuState and randomIndex carry this state across itemSelected, Felel and
 * navigationEventOccured, while listOfFilesTemp and listOfPathsTemp keep the full folder list so
 * it can be restored after each question.
 */
package org.test.plugins.filetest;

import hu.vein.irt.braille.util.plugin.AbstractPlugin;
import hu.vein.irt.braille.util.plugin.PluginException;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.File;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashSet;

import most.applications.mplayer.MP3Player;
import most.system.Context;
import most.ui.BFrame;
import most.ui.BList;
import most.ui.BTextField;
import most.ui.MenuItem;
import most.ui.MenuListener;
import most.ui.navigation.NavigationEvent;


public class Suli extends AbstractPlugin implements MenuListener {
  private BTextField usageDescription;
  /**
   * Questions per round: 5 after open(), otherwise the settings pick plus one, so 1 to 50.
   */
  private int n_KerdesekSzama;
  /**
   * Quiz phase: 0 while no question is pending and 2 while a shuffled choice list waits for an
   * answer; Felel and the end of itemSelected move it from 0 through 1 to 2.
   */
  private int questionStep;
  /**
   * Set when building the folder list throws NullPointerException; open() then reports it, and
   * windowClosing() skips its farewell.
   */
  private boolean l_Error;
  private MenuItem Feleles;
  private MenuItem Beallitas;
  /**
   * True once a folder with files is loaded, so the next folder pick first removes the nodes that
   * load added.
   */
  private boolean l_suli;
  private String directoryName = File.separator;
  private BList listOfDirectories;
  private BList listOfFiles;
  private File dirLista;
  private File fileLista;
  /**
   * Choices per question as picked in settings (1 to 50); displayCount is this value capped by the
   * folder's file count.
   */
  private int n_ListaElemekSzama;
  private BList BL_KerdesekSzama;
  private BList BL_ListaElemekSzama;
  private BList BL_Verbose;
  private String[] listOfRandom;
  private boolean l_Verbose;
  private boolean l_Felel;
  private int n_Pozitiv;
  private int n_Negativ;
  /**
   * Questions already finished in this round, apart from the one being answered.
   */
  private int n_KerdesSzamlalo;
  /**
   * Label the user picked during a question; s_j is the label of the file that was played.
   */
  private String s_k;
  private String s_j;
  /**
   * Limits the farewell to once per open(); open() resets it.
   */
  private int n_Vege = 0;
  private int n_temp;
  /**
   * Correct answers needed for the congratulation at the end of a round; it follows
   * n_KerdesekSzama.
   */
  private int targetCorrect;
  private int maxArrayIndexDirectories;
  private String[] proba;
  /**
   * Full folder list and its paths, kept so that the short choice list and its paths can be
   * replaced by them after each question.
   */
  private BList listOfFilesTemp;
  private String[] listOfPathsTemp;


  private int loopIndex;
  /**
   * In Felel, the asked file's index in the full list; after listOfRandom, the answer's slot in
   * the shuffled list; otherwise reset to 0.
   */
  private int randomIndex;
  private int displayCount;
  private String[] readingRefFile;

  /**
   * Path of each item in listOfFiles, by the same index; say() plays from here.
   */
  private String[] listOfPaths;
  /**
   * 1 during a round; commands 10 and 11 then move the menu up before resetting it to 0.
   */
  private int menuState;

  private String s_temp;
  private int selectedIndex;

  private boolean l_Txt = false;
  private int fileCount;
  private boolean mp3Opened = false;
  MP3Player mp;
  private boolean l_Mp3;
  private boolean l_Wav;


  public Suli(BFrame frame) throws NullPointerException, PluginException {
    super(frame, "Kikérdezöö.", "Kikérdező.");

    System.out.println("Suli, version 1.0.");

  }

  /**
   * Clears the farewell guard and sets 5 questions and 5 choices. If the folder scan failed, it
   * speaks the missing path and passes command 12 straight to the base class, not to this class's
   * handler.
   */
  public void open() {
    super.open();
    this.n_Vege = 0;
    if (l_Error) {
      try {
        Context.getTTSEngine().sayComplete("Nem találom a " + Context.storageCardPath + File.separator +
                                           "Suli" + "mappát, olvasd el a leiirást!");
      }
      catch (Exception e) {}


      super.navigationEventOccured(new NavigationEvent(this, 12));
    }

    n_KerdesekSzama = 5;
    targetCorrect = n_KerdesekSzama;
    n_ListaElemekSzama = 5;


  }

  /**
   * Stops an opened MP3 and says goodbye at most once per open; it always returns true.
   */
  public boolean windowClosing() {
    if (mp3Opened) {
      Context.getMP3Player().stop();
      Context.getMP3Player().close();
    } if (!l_Error) {
      if (n_Vege < 1) {
        try {
          Context.getTTSEngine().sayComplete("Játszál velem máskor is!");
        }
        catch (Exception e) {}
        n_Vege++;
      }
    }

    return true;
  }

  /**
   * Every command handled here first stops playback, and all commands are then passed on to the
   * base class.
   */
  public void navigationEventOccured(NavigationEvent event) {
    if (event.getCommand() == 12) {
      Context.getPlayer().stop();
      if (mp3Opened) {
        Context.getMP3Player().stop();
        Context.getMP3Player().close();
      }

      // Leaving during a question puts the full folder list back in place of the choice list and
      // clears the quiz state.
      if (questionStep > 0) {
        randomIndex = 0;
        questionStep = 0;
        menuState = 0;
        menu.setCurrentChild(Feleles);
        listOfFiles = listOfFilesTemp;
        listOfPaths = listOfPathsTemp;
        menu.removeNode("LIST_OF_FILES");
        listOfFiles.addMenuListener(this);
        menu.addNode(listOfFiles);
      }
    }


    if (event.getCommand() == 13) {
      Context.getPlayer().stop();
      if (mp3Opened) {
        Context.getMP3Player().stop();
        Context.getMP3Player().close();
      }
    }

    if (event.getCommand() == 10) {
      Context.getPlayer().stop();
      if (mp3Opened) {
        Context.getMP3Player().stop();
        Context.getMP3Player().close();
      }

      // The menu moves up only when a round had moved focus into the list, that is when menuState
      // is 1.
      if (currentNode.equals(menu)) {
        if (menuState == 1) {
          menu.moveUp();
        }
        menuState = 0;
        randomIndex = 0;
        questionStep = 0;
      }
    }


    if (event.getCommand() == 11) {
      Context.getPlayer().stop();
      if (mp3Opened) {
        Context.getMP3Player().stop();
        Context.getMP3Player().close();
      }
      if (currentNode.equals(menu)) {
        if (menuState == 1) {
          menu.moveUp();
        }
        menuState = 0;
        randomIndex = 0;
        questionStep = 0;
      }
    }
    super.navigationEventOccured(event);

  }

  /**
   * Dispatches on which node was selected. The final block then grades an answer when questionStep
   * is 2, or else advances a started question from 1 to 2.
   */
  public void itemSelected(Object object) {
    Context.getPlayer().stop();

    // Starts a round by resetting the counters, announcing the question count and asking the first
    // question.
    if ( (object.equals(Feleles)) && (Feleles.getDescription() == "Kérdezzelek ki?")) {
      questionStep = 0;
      randomIndex = 0;
      n_Negativ = 0;
      n_Pozitiv = 0;
      n_KerdesSzamlalo = 0;
      menuState = 1;
      l_Felel = true;

      try {
        Context.getTTSEngine().
            sayComplete(String.valueOf(n_KerdesekSzama) + " kérdést kell megválaszolnod!");
      }
      catch (Exception e) {}

      Felel();
    }

    if ( (object.equals(listOfFiles)) && (Feleles.getDescription() == "Kérdezzelek ki?")) {
      selectedIndex = listOfFiles.getSelectionIndex();
      s_k = listOfFiles.getSelectedItem();
      // With randomIndex 0 and questionStep below 2 (no pending question), picking a file just
      // plays it; during a question the pick is only stored in s_k for grading.
      if (randomIndex - 1 < 0) {
        if (questionStep < 2) {
          say(listOfFiles.getSelectionIndex());
        }
      }
    }

    if (object.equals(listOfDirectories)) {
      // A previous load added these three nodes; removing them avoids duplicates when another
      // folder is picked.
      if (l_suli) {
        menu.removeNode("LIST_OF_FILES");
        menu.removeNode("Feleles_");
        menu.removeNode("Beallitas_");
      }


      fileLista = new File(Context.storageCardPath + File.separator +
                           "Suli" + File.separator +
                           listOfDirectories.getSelectedItem() + File.separator);
      fileLista.getAbsoluteFile();

      // The list starts with raw file names of the four accepted extensions; the loop below
      // replaces them with labels.
      listOfFiles = new BList("LIST_OF_FILES",
                              listOfDirectories.getSelectedItem() +
                            " felismerése gyakorolható itt.",
                            fileLista.list(new FilenameFilter(){
        public boolean accept(File dir, String name){
          return ((name.trim().toUpperCase().endsWith(".WAV")) || (name.trim().toUpperCase().endsWith(".TXT")) ||
          (name.trim().toUpperCase().endsWith(".MP3")) || (name.trim().toUpperCase().endsWith(".REF")));
        }
       }));

      if (listOfFiles.hasChildren()) {

        fileCount = listOfFiles.getChildCount();
        // displayCount = min(fileCount, n_ListaElemekSzama); for example, 3 files with 5 wanted
        // gives 3.
        if (fileCount < n_ListaElemekSzama) {
          displayCount = fileCount;
        }
        else {
          displayCount = n_ListaElemekSzama;
        }

        listOfPaths = new String[fileCount];
        for (loopIndex = 0; loopIndex < fileCount; loopIndex++) {
          String fileName = listOfFiles.getItem(loopIndex).trim().toUpperCase();
          // Cutting three characters keeps the dot: "CAT.MP3" becomes "CAT.", and "DOG#2.WAV"
          // becomes "DOG#2." and then "DOG." below.
          n_temp = fileName.length() - 3;
          String itemLabel = fileName.substring(0, n_temp);

          // files sharing the part before '#' are shown under one name
          n_temp = itemLabel.indexOf("#");
          // A '#' in the first position is not cut, because n_temp must be above 0.
          if (n_temp > 0) {

            itemLabel = itemLabel.substring(0, n_temp) + ".";

          }

          listOfFiles.replaceItem(itemLabel, loopIndex);
          n_temp = fileName.length();
          if (fileName.toUpperCase().trim().substring(n_temp - 3, n_temp).equals("REF")) {
            // A REF item's path is the first nonblank, trimmed line of that REF file, so its
            // extension decides how say() plays it.
            listOfPaths[loopIndex] = readingRefFile(fileName)[0];
          }

          else {

            listOfPaths[loopIndex] = fileLista.getPath() + File.separator + fileName;

          }
        }

        // The temp fields share these objects; listOfRandom later assigns new objects to
        // listOfFiles and listOfPaths, while the temp fields keep the full ones.
        listOfPathsTemp = listOfPaths;
        listOfFilesTemp = listOfFiles;



        try {
          Context.getTTSEngine().sayComplete(listOfDirectories.getSelectedItem() + " kiválasztva!");
        }
        catch (Exception e) {}

        listOfFiles.addMenuListener(this);
        menu.addNode(listOfFiles);
        listOfFiles.setSelectionIndex(0);

        Feleles = new MenuItem("Feleles_", "Kérdezzelek ki?", "", "");
        Feleles.addMenuListener(this);
        menu.addNode(Feleles);

        Beallitas = new MenuItem("Beallitas_", "Beálliítások.", "", "");
        Beallitas.addMenuListener(this);
        menu.addNode(Beallitas);

        BL_KerdesekSzama = new BList("BL_KerdesekSzama_", "Kérdések száma?");
        // Settings lists offer 1 to 50; each handler below reads selection index plus one.
        for (loopIndex = 1; loopIndex < 51; loopIndex++) {
          BL_KerdesekSzama.add(String.valueOf(loopIndex));
        }
        BL_KerdesekSzama.addMenuListener(this);
        Beallitas.addNode(BL_KerdesekSzama);
        BL_KerdesekSzama.setSelectionIndex(0);

        BL_ListaElemekSzama = new BList("BL_ListaElemekSzama_", "Hány közül kelljen választani?");
        for (loopIndex = 1; loopIndex < 51; loopIndex++) {
          BL_ListaElemekSzama.add(String.valueOf(loopIndex));
        }
        BL_ListaElemekSzama.addMenuListener(this);
        Beallitas.addNode(BL_ListaElemekSzama);
        BL_ListaElemekSzama.setSelectionIndex(0);

        BL_Verbose = new BList("BL_Verbose_", "Legyen bőbeszédűség?");
        BL_Verbose.addMenuListener(this);
        Beallitas.addNode(BL_Verbose);
        BL_Verbose.add("Nem.");
        BL_Verbose.add("Igen.");
        BL_Verbose.setSelectionIndex(0);

        l_suli = true;

      }


      else {
        try {
          Context.getTTSEngine().sayComplete("Üres hangmappa!");
        }
        catch (Exception e) {}
        l_suli = false;
      }






    }


    if (object.equals(BL_KerdesekSzama)) {
      n_KerdesekSzama = BL_KerdesekSzama.getSelectionIndex() + 1;
      targetCorrect = n_KerdesekSzama;
      try {
        Context.getTTSEngine().sayComplete(String.valueOf(n_KerdesekSzama) + "kiválasztva!");
      }
      catch (Exception e) {}
    }



    if (object.equals(BL_ListaElemekSzama)) {
      n_ListaElemekSzama = BL_ListaElemekSzama.getSelectionIndex() + 1;

      // Recomputed here so that a new choice count takes effect on the next question.
      if (fileCount < n_ListaElemekSzama) {
        displayCount = fileCount;
      }
      else {
        displayCount = n_ListaElemekSzama;
      }

      try {
        Context.getTTSEngine().sayComplete(String.valueOf(n_ListaElemekSzama) + "kiválasztva!");
      }
      catch (Exception e) {}
    }


    if (object.equals(BL_Verbose)) {
      if (BL_Verbose.getSelectionIndex() == 0) {
        l_Verbose = false;

        try {
          Context.getTTSEngine().sayComplete("Bőbeszédüség kikapcsolva.");
        }
        catch (Exception e) {}


      }
      else {
        l_Verbose = true;

        try {
          Context.getTTSEngine().sayComplete("bőbeszédüség bekapcsolva.");
        }
        catch (Exception e) {}

      }

    }
    // questionStep 2 means a choice list is waiting, so this selection is graded as the answer.
    if ( (questionStep == 2) && (Feleles.getDescription() == "Kérdezzelek ki?")) {
      listOfFiles = listOfFilesTemp;
      listOfPaths = listOfPathsTemp;
      menu.removeNode("LIST_OF_FILES");
      listOfFiles.addMenuListener(this);
      menu.addNode(listOfFiles);

      menuState = 0;
      if (s_k == s_j) {
        try {
          Context.getTTSEngine().sayComplete("Jó válasz!");
        }
        catch (Exception e) {}


        n_Pozitiv++;
      }
      else {
        try {
          Context.getTTSEngine().
              sayComplete("Rossz válasz, " + s_j + " lett volna a helyes válasz!");
        }
        catch (Exception e) {}

        n_Negativ++;
      }

      // The state is cleared before the next Felel, which sets questionStep back up; after Felel
      // this branch skips the else, so questionStep stays at 2.
      randomIndex = 0;
      questionStep = 0;
      menu.setCurrentChild(Feleles);
      jumpTo(menu);

      // With 5 questions, the counter reaches 4 after the fourth answer, and 5 > 5 then fails
      // after the fifth, so five questions are asked.
      if (n_KerdesekSzama > n_KerdesSzamlalo + 1) {
        questionStep = 1;
        n_KerdesSzamlalo++;
        Felel();
      }


      else {

        try {
          Context.getTTSEngine().
              sayComplete(String.valueOf(n_Pozitiv) + " esetben jól; " +
                          String.valueOf(n_Negativ) + " alkalommal pedig rosszul válaszoltál.");
        }
        catch (Exception e) {}


        // The remaining messages depend on n_Pozitiv, n_Negativ and targetCorrect, and all but the
        // congratulation need l_Verbose.
        if (targetCorrect == n_Pozitiv) {
          try {
            Context.getTTSEngine().sayComplete("Gratulálok! Mindent tudtál, amit tudnod kellett!");
          }
          catch (Exception e) {}
        }

        if ( (n_Pozitiv >= n_Negativ) && (n_Pozitiv < targetCorrect) && l_Verbose) {
          try {
            Context.getTTSEngine().sayComplete("Látszik, gyakoroltál, de még nem tudsz mindent!");
          }
          catch (Exception e) {}
        }

        if ( (n_Negativ > n_Pozitiv) && (l_Verbose)) {
          try {
            Context.getTTSEngine().sayComplete("Ez nem sok, gyakorolj tovább!");
          }
          catch (Exception e) {}
        }

        if ( (targetCorrect < 10) && (l_Verbose)) {
          try {
            Context.getTTSEngine().
                sayComplete("Persze a kérdések száma kevés volt, s az is lehet, hogy" + "csak ");
          }
          catch (Exception e) {}

          if (l_Verbose) {
            if (n_Pozitiv >= n_Negativ) {
              try {
                Context.getTTSEngine().sayComplete("mázlid volt a találgatással!");
              }
              catch (Exception e) {}
            }

            else {
              try {
                Context.getTTSEngine().sayComplete("pehhed volt a találgatással!");
              }
              catch (Exception e) {}

            }
          }
        }
      }

    }


    else {
      // Right after Felel runs from the quiz item, questionStep is 1; this step makes it 2, so the
      // next pick is graded.
      if (questionStep > 0) {
        questionStep++;
      }
    }

  }



  /**
   * Plays a random file from the full list and shows the shuffled choices; it expects listOfFiles
   * to hold the full folder list and fileCount to be above 0.
   */
  public void Felel() {
    Context.getTTSEngine().stop();

    questionStep++;

    // The range is 0 to fileCount-1, with the two ends half as likely; for fileCount 3, values
    // under 0.5 give 0, values from 0.5 to under 1.5 give 1, and values from 1.5 to under 2 give
    // 2.
    randomIndex = (int) Math.round(Math.random() *
                                   (fileCount - 1));

    s_j = listOfFiles.getItem(randomIndex);

    // Must follow the s_j line, because it replaces listOfFiles and changes randomIndex.
    listOfRandom();

    menu.setCurrentChild(listOfFiles);
    jumpTo(listOfFiles);
    Context.getTTSEngine().stop();

    say(randomIndex);
  }


  /**
   * Builds displayCount distinct labels whose first entry is the asked file, moves that entry to a
   * random slot, and installs the result as the LIST_OF_FILES node.
   */
  public void listOfRandom() {

    listOfFiles = listOfFilesTemp;
    // no more choices than the folder has different names
    HashSet<String> labels = new HashSet<String>();
    for (int l = 0; l < fileCount; l++) {
      labels.add(listOfFiles.getItem(l).trim().toUpperCase());
    }
    // This cap changes the displayCount field itself, and it lets the loop below end: it never
    // needs more distinct labels than exist.
    if (labels.size() < displayCount) {
      displayCount = labels.size();
    }
    listOfRandom = new String[displayCount];
    listOfPaths = new String[displayCount];

    loopIndex = 0;
    // The first candidate is the asked file, so slot 0 always holds the right answer before the
    // swap.
    int candidate = randomIndex;

    while (loopIndex < displayCount) {
      int l_Chosen = 0;

      // Labels equal after trimming and case folding count as already chosen, so "DOG." from two
      // files appears once.
      for (int l = 0; l < loopIndex; l++) {

        if (listOfFiles.getItem(candidate).trim().toUpperCase().equals(listOfRandom[l].trim().toUpperCase())) {
          l_Chosen = 1;

        }

      }

      if (l_Chosen == 0) {

        listOfRandom[loopIndex] = listOfFiles.getItem(candidate);
        listOfPaths[loopIndex] = listOfPathsTemp[candidate];
        l_Chosen = 0;
        loopIndex++;


      }

      candidate = (int) Math.round(Math.random() * (fileCount - 1));
    }

    // Swaps the answer from slot 0 to a random slot; for example, with 4 choices and loopIndex 2,
    // the answer and its path move to slot 2 and randomIndex becomes 2.
    loopIndex = (int) Math.round(Math.random() * (displayCount - 1));
    s_temp = listOfRandom[loopIndex];
    listOfRandom[loopIndex] = listOfRandom[0];
    listOfRandom[0] = s_temp;

    s_temp = listOfPaths[loopIndex];
    listOfPaths[loopIndex] = listOfPaths[0];
    listOfPaths[0] = s_temp;

    randomIndex = loopIndex;

    listOfFiles = new BList("LIST_OF_FILES", listOfDirectories.getSelectedItem() +
                " felismerése gyakorolható itt.", listOfRandom);
    menu.removeNode("LIST_OF_FILES");
    listOfFiles.addMenuListener(this);
    menu.addNode(listOfFiles);

    listOfFiles.setSelectionIndex(0);

  }

  /**
   * Chooses by the last three letters of the stored path; TXT is spoken, WAV and MP3 are played,
   * and anything else, such as an unreadable REF, does nothing.
   */
  public void say(int index) {
    String selected = listOfPaths[index].trim();
    n_temp = selected.length();
    String extension = selected.toUpperCase().substring(n_temp - 3, n_temp);

    if (extension.equals("TXT")) {
      StringBuffer sb = new StringBuffer();
      String s = new String();

    try {
      BufferedReader in = new BufferedReader(new FileReader(listOfPaths[index]));
      while ( (s = in.readLine()) != null)
        sb.append(s + "\n");
      in.close();
      // This drops the final newline; an empty file makes the length -1, which throws and ends in
      // the catch branch.
      sb.setLength(sb.length() - 1);
    }

    catch (Exception e) {
      // The failure text replaces the content and is also passed to say() below after being spoken
      // once.
      sb = new StringBuffer();
      sb.append("Nem sikerült betölteni a szöveges állományt!" + e.toString());
      try {
        Context.getTTSEngine().
            sayComplete("Nem sikerült megnyitni a szöveges állományt!" + e + ".");
      }
      catch (Exception f) {}


    }


    try {

        Context.getTTSEngine().say(sb.toString());

    }
    catch (Exception f) {}
      }

    else {

    if (extension.equals("WAV"))  {
      Context.getPlayer().play(listOfPaths[index]);
      }

    else {
      if (extension.equals("MP3")) {
        playMp3(listOfPaths[index]);
}}}
}

  /**
   * Closes any MP3 the player reports as active (status above 0), opens and plays f, and returns
   * false only if opening or playing threw.
   */
  public boolean playMp3(String f) {
  if (Context.getMP3Player().getStatus() > 0) {
    mp3Opened = true;
  }

  if (mp3Opened) {
    Context.getMP3Player().stop();
    Context.getMP3Player().close();
  }

  mp3Opened = true;
  try {

    Context.getMP3Player().open(f);
    Context.getMP3Player().play();
  }
  catch (Exception e) {
    mp3Opened = false;
  }
  return mp3Opened;
}

  /**
   * Reads Suli.txt as the description text, using an error message instead when it is missing or
   * empty, then adds the folder list.
   */
  protected void createMenu() {

    StringBuffer sb = new StringBuffer();
    String s = new String();
  try {
    BufferedReader in = new BufferedReader(new FileReader(Context.storageCardPath +
        File.separator + "Suli" + File.separator + "Suli.txt"));
    while ( (s = in.readLine()) != null)
      sb.append(s + "\n");
    in.close();
    sb.setLength(sb.length() - 1);
  }

  catch (Exception e) {
    sb = new StringBuffer();
    sb.append("Nem sikerült betölteni a használati utasítást!" + e.toString());

  }
  usageDescription = new BTextField("USAGE_DESCRIPTION",
                                    "Leiirás.",
                                    sb.toString(),
                                    context);

   usageDescription.setEditable(false);
   usageDescription.enablePosition(true);
   usageDescription.addMenuListener(this);

   menu.addNode(usageDescription);
    listOfDirectories();

  }


  /**
   * File.list gives null when the Suli folder is missing; the NullPointerException raised while
   * building the list sets l_Error and adds no node.
   */
  public void listOfDirectories() {


  try {
    dirLista = new File(Context.storageCardPath + File.separator +
                              "Suli" + File.separator);
    dirLista.getAbsoluteFile();


    listOfDirectories = new BList("LIST_OF_DIRECTORIES", "Hangmappák.", dirLista.list(new FilenameFilter(){
      public boolean accept(File dir, String name){
        return new File(dir, name).isDirectory();
      }
     }));

      // The folder list is added only when at least one subfolder exists.
      if (listOfDirectories.hasChildren()) {
        listOfDirectories.addMenuListener(this);
        menu.addNode(listOfDirectories);
        listOfDirectories.setSelectionIndex(0);
      }




    }

  catch (NullPointerException e) {

    l_Error = true;

    }

  }

  /**
   * Returns the trimmed nonblank lines of the REF file fajl in the loaded folder, stored in the
   * shared readingRefFile field. The caller uses only element 0.
   */
  public String[] readingRefFile(String fajl) {

    ArrayList<String> melyike = new ArrayList<String>();
    String s = new String();
    int l_Melyike = -1;

    try {

      BufferedReader in = new BufferedReader(new FileReader(fileLista.getPath() + File.separator + fajl));

      l_Melyike = 0;
          while( (s = in.readLine()) != null) {
            if (s.trim().length() > 0) {
              melyike.add(s.trim());
              l_Melyike++;
            }
          }

          in.close();
          // A file with only blank lines is treated like an unreadable one, so the catch branch
          // supplies the fallback.
          if (l_Melyike == 0) {
            throw new EOFException();
          }

          readingRefFile = new String[l_Melyike];
          for (int i = 0; i < l_Melyike; i++) {
          readingRefFile[i] = melyike.get(i);
          }

      }

    catch(Exception e) {
      // a REF that can't be read stands for itself: nothing is played for it
      readingRefFile = new String[] {fileLista.getPath() + File.separator + fajl};

      try {
        Context.getTTSEngine().
            sayComplete("Nem sikerült megnyitni a " + fileLista.getPath() + File.separator
                        + fajl + "szöveges állományt!" + " Üzenet: " + e + ".");
      }
      catch (Exception k) {}



    }

    // Always returns at least one element, either the read lines or the REF path itself.
    return readingRefFile;

  }



}
