/*
 * Loads the episode 1 and episode 5 XML once at construction and turns the node for a given wave
 * into a floating speech dialog. createDialog picks the document by episode. findWaveNode scans
 * the atWave children for an n attribute equal to the wave number. buildDialog adds one speech
 * line for each child whose element name is a Character enum constant. Other episodes, a missing
 * wave node, or a wave node without children all make createDialog return null.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.Gdx;

import com.lorvitro.battlestation.tutorial.TextHelper;
import fi.braretec.battlesequel.NewWave;
import fi.braretec.framework.BaseGame;
import fi.braretec.framework.screen.ScreenManager;
import fi.braretec.utils.FastXMLReader;
import fi.braretec.utils.XmlNode;

import java.io.File;

public class EpisodeDialogs {

    private final XmlNode episode1Xml;
    private final XmlNode episode5Xml;

    public EpisodeDialogs() {
        episode1Xml = loadXml("episode1.xml");
        episode5Xml = loadXml("episode5.xml");
    }

    public Dialog createDialog(NewWave wave, NewWave.Episode episode, ScreenManager stage) {
        Dialog dialog = null;
        // Any other episode matches no case, so null is returned.
        switch (episode) {
            case episode1:
                dialog = createDialogFor(wave, episode1Xml, stage);
                break;
            case episode5:
                dialog = createDialogFor(wave, episode5Xml, stage);
                break;
        }
        return dialog;
    }

    private Dialog createDialogFor(NewWave wave, XmlNode xml, ScreenManager stage) {
        XmlNode dialogXml = findWaveNode(Integer.toString(wave.waveNumber), xml);
        Dialog dialog = null;
        if (dialogXml != null) {
            dialog = buildDialog(dialogXml, stage);
        }
        return dialog;
    }

    private Dialog buildDialog(XmlNode xml, ScreenManager stage) {
        Dialog dialog = null;
        if (xml.hasChildren()) {
            Dialog.FloatingDialogBuilder builder = new Dialog.FloatingDialogBuilder(stage);
            for (XmlNode lineXml : xml.getChildren()) {
                final String characterID = lineXml.getName();
                final String text = TextHelper.convertLineBreaks(lineXml.getText());
                try {
                    // valueOf throws for names that are not enum constants, and the catch below
                    // drops that line.
                    Dialog.FloatingDialogBuilder.Character character = Dialog.FloatingDialogBuilder.Character.valueOf(characterID);
                    builder.addSpeech(text, character);
                } catch (Exception e) {
                    // lines of unknown characters are skipped
                }
            }
            // Built even when every line was skipped.
            dialog = builder.build();
        }
        return dialog;
    }

    private XmlNode findWaveNode(String waveId, XmlNode episodeXml) {
        final XmlNode waves = episodeXml.getChild("atWave");
        if (waves != null && waves.hasChildren()) {
            for (XmlNode wave : waves.getChildren()) {
                // The default "-1" keeps nodes without n from matching a real wave number; the
                // first matching node wins.
                final String n = wave.getAttribute("n", "-1");
                if (n.equals(waveId)) {
                    return wave;
                }
            }
        }
        return null;
    }

    private XmlNode loadXml(String path) {
        // In debug mode, a file at this path relative to the working directory is read in place of
        // the packaged internal asset.
        if (BaseGame.debug) {
            File file = new File(path);
            if (file.exists()) {
                return FastXMLReader.parseFile(file);
            }
        }
        return FastXMLReader.parse(Gdx.files.internal(path).read());
    }
}
