/*
 * Fixed-size 420x160 speech boxes for story characters: a string id picks both the head sprite and
 * the displayed name, and any id other than 1, 2 or 3 gives the geezer pair.
 */
package speech;

import com.badlogic.gdx.graphics.Color;
import com.lorvitro.battlestation.StationHud;
import com.lorvitro.battlestation.tutorial.SpeechBox.HeadPosition;

public final class SpeechBoxCharacter extends SpeechBox {
	

    
    public SpeechBoxCharacter (HeadPosition position, int stringId) {
        super(spriteIdFor(stringId), headIdFor(stringId), new Color(StationHud.accentColor), position);
        resize(420.0f, 160.0f);
    }

    public SpeechBoxCharacter(HeadPosition position) {
        super("eden", "Eden Artificial Intelligence", new Color(StationHud.accentColor), position);
        resize(420.0f, 160.0f);
        // Reverses the direction set from position, so this head faces the other way.
        flipSide();
    }

    /**
     * Static so it can be evaluated inside the super(...) call, before the instance exists.
     */
    private static String spriteIdFor(int stringId) {
        if(stringId == 1) {
        	return "marine";
        }
        else if(stringId == 2) {
        	return "president";
        }
        else if(stringId == 3) {
        	return "scientist";
        }
        //geezer is default
        return "geezer";
    }

    private static String headIdFor(int stringId) {
        if(stringId == 1) {
        	return "Marine Murphy";
        }
        else if(stringId == 2) {
        	return "President Santiago";
        }
        else if(stringId == 3) {
        	return "Dr. Leopold";
        }
        return "Admiral Geezer";
    }

}
