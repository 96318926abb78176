/*
 * Adds arrow pointers to a timed text box. Each step is updated on every tick and drawn after the
 * box, while expiry still comes from the base duration. dispose releases every pointer before the
 * box itself.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.tutorial.ArrowPointer;

/**
 * Extends the Timed textbox functionality to include pointers, that guide the
 * player to look at different screen positions, for a limited time
 * 
 */
public class TutorialTextBox extends TimedTextBox {

	private final Array<ArrowPointer> steps = new Array<ArrowPointer>();
	public TutorialTextBox(String text, float x, float y, Color textColor,
			Color boxColor) {
		super(text, x, y, textColor, boxColor);
	}

	/**
	 * Returns this so that steps can be chained after TextBoxManager.addTutorialBox.
	 */
	public TutorialTextBox addStep(float x, float y, float rotation, float scale){
		ArrowPointer ptr = new ArrowPointer();
		ptr.setPosition(x,y);
		ptr.setRotation(rotation);
		ptr.setScale(scale);
		steps.add(ptr);
		return this;
	}
	
	@Override
	public void draw(SpriteBatch batch){
		super.draw(batch);
		for(ArrowPointer ptr : steps)
			ptr.draw(batch);
	}
	
	@Override
	public boolean tick(float delta){
		for(ArrowPointer ptr : steps)
			ptr.update(delta);
		return super.tick(delta);
	}
	
	@Override
	public void dispose(){
		for(ArrowPointer ptr : steps)
			ptr.dispose();
		super.dispose();
	}
	/**
	 * Like addStep, but it also sets the flip flag, and it returns nothing, so it cannot be
	 * chained.
	 */
	public void addStepFlagged(float x, float y, float rotation, float scale,
			boolean flip) {
		ArrowPointer ptr = new ArrowPointer();
		ptr.setPosition(x,y);
		ptr.setRotation(rotation);
		ptr.setScale(scale);
		ptr.setFlipped(flip);
		steps.add(ptr);
	}
}
