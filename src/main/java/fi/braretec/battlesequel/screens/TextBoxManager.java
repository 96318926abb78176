/*
 * Queues timed text boxes and shows them one at a time. update ticks only the head box, and
 * removes and disposes it once its time is up. draw renders only the head, and only while enabled.
 * The static methods go through the last constructed instance, so a manager must exist before
 * boxes are added or cleared.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.BattleScreen;

/** A singleton that handles textbox creation */
public class TextBoxManager {
	public static TextBoxManager instance;
	/**
	 * Starts false, so queued boxes tick and expire without being drawn until setEnabled(true) is
	 * called.
	 */
	private boolean enabled;
	
	public TextBoxManager(){
		instance = this;
		boxes = new Array<TimedTextBox>(true, 10);
	}
	
	public static TimedTextBox addTextBox(String string, float x, float y){
		TimedTextBox tb = new TimedTextBox(string, x, y,
				BattleScreen.highlightColor, BattleScreen.highlightColor);
		instance.boxes.add(tb);
		return tb;
	}
	public static TutorialTextBox addTutorialBox(String string, float x, float y){
		TutorialTextBox tb = new TutorialTextBox(string, x, y,
				BattleScreen.highlightColor, BattleScreen.highlightColor);
		instance.boxes.add(tb);
		return tb;
	}
	
	private Array<TimedTextBox> boxes;
	public void update(float delta){
		if(boxes.size > 0){
			TimedTextBox tb = boxes.get(0);
			// Only the head advances; boxes behind it do not age while they wait.
			if(tb.tick(delta)){
				boxes.removeIndex(0);
				tb.dispose();
			}
		}
	}
	public void draw(SpriteBatch batch){
		if (enabled)
			if(boxes.size > 0){
				TimedTextBox tb = boxes.get(0);
				tb.draw(batch);
			}
	}
	
	/** Disposes all pending text boxes and empties the queue */
	public static void disposeAll(){
		for(TimedTextBox box : instance.boxes)
			box.dispose();
		instance.boxes.clear();
	}
	/**
	 * Enables or disables the drawing of the text boxes.
	 */
	public static void setEnabled(boolean enabled) {
		if (instance != null)
			instance.enabled = enabled;
	}
}
