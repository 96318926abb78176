/*
 * Turns per-wave dialog scripts from two bundled XML files into speech dialog sequences. Both
 * files are parsed when an instance is created. openEpisode picks the file by episode ordinal, and
 * buildDialog finds the entry whose n attribute matches the wave manager's budget. It then adds
 * one speech line per child element, using the element name as the speaker and its text as the key
 * for the localized string.
 */
package app.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.RandomXS128;

import fi.braretec.battlesequel.MainGame;
import fi.braretec.battlesequel.NewWave;
import fi.braretec.battlesequel.WaveManager;
import fi.braretec.battlesequel.screens.Dialog;
import fi.braretec.battlesequel.screens.DialogSequence;
import fi.braretec.battlesequel.screens.SpeechDialogBuilder;
import fi.braretec.utils.Config;
import fi.braretec.utils.XmlElement;

import java.util.Iterator;

import app.core2.GameApplication;
import app.scroll.WindowManager;

public final class EpisodeDialogs {

    private final XmlElement episode1Xml = loadXml("episode1.xml");
    private final XmlElement episode5Xml = loadXml("episode5.xml");

    private XmlElement loadXml(String path) {
        // reads the shared random; the value itself is unused
        RandomXS128 random = GameApplication.random;
        return Config.parse(Gdx.files.internal(path).read());
    }

    /**
     * Builds a dialog for the current wave using the given XML episode data.
     *
     * @return the built DialogSequence, or null if no matching wave/dialog found
     */
    private DialogSequence buildDialog(WaveManager waveManager, XmlElement xmlData, WindowManager windowManager) {
        XmlElement wave = null;
        String levelStr = Integer.toString(waveManager.budget);

        XmlElement atWave = xmlData.getChild("atWave");
        if (atWave != null && atWave.hasChildren()) {
            // Candidates are the children of atWave's first child, with "-1" as the fallback for
            // n. A budget of 3 therefore matches only an entry with n="3".
            Iterator<XmlElement> it = atWave.getFirstChild().iterator();
            while (it.hasNext()) {
                XmlElement w = it.next();
                if (w.getString("n", "-1").equals(levelStr)) {
                    wave = w;
                    break;
                }
            }
        }

        if (wave == null || !wave.hasChildren()) {
            return null;
        }

        SpeechDialogBuilder builder = new SpeechDialogBuilder(windowManager);
        Iterator<XmlElement> lineIt = wave.getFirstChild().iterator();
        while (lineIt.hasNext()) {
            XmlElement item = lineIt.next();
            String name = item.getName();
            String text = item.getText();
            String localized = MainGame.fontSet.getText(text);
            // A missing translation gives an empty body rather than null.
            if (localized == null) {
                localized = "";
            }
            // Tabs are removed and the two-character escape backslash-n becomes a real newline.
            // For "Hi\nyou", the backslash sets newLine, and the following 'n' is replaced by
            // '\n', giving "Hi", a newline, then "you". A backslash that is not followed by n is
            // dropped.
            char[] chars = localized.replaceAll("\t", "").toCharArray();
            StringBuilder sb = new StringBuilder();
            boolean newLine = false;
            for (int i = 0; i < chars.length; i++) {
                if (newLine) {
                    sb.append('\n');
                    newLine = false;
                } else if (chars[i] == '\\') {
                    if (i + 1 < chars.length && chars[i + 1] == 'n') {
                        newLine = true;
                    }
                } else {
                    sb.append(chars[i]);
                }
            }
            String body = sb.toString();
            try {
                builder.say(body, Dialog.FloatingDialogBuilder.Character.valueOf(name));
            } catch (Exception e) {
                // ignore unknown character
            }
        }
        return builder.showButtons(true, true);
    }

    /**
     * Build and return a dialog for the given episode, or null if none.
     */
    public final DialogSequence openEpisode(WaveManager waveManager, NewWave.Episode episode, WindowManager windowManager) {
        // Ordinal 0 uses episode1.xml and ordinal 4 uses episode5.xml; no other ordinal has a
        // script file.
        switch (episode.ordinal()) {
            case 0:
                return buildDialog(waveManager, episode1Xml, windowManager);
            case 4:
                return buildDialog(waveManager, episode5Xml, windowManager);
            default:
                return null;
        }
    }
}
