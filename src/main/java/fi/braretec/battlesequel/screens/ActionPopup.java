/*
 * A titled pop-up list of FadingLabel entries with a pointer arrow, drawn for an ItemConfigScreen.
 * addEntry wraps each entry's style so its action runs through this popup, and grows the
 * nine-patch background to fit. layout then places the entries and background around one point,
 * and draw paints the background, title, entries and arrow. The three touch handlers run the
 * action of the first visible entry under the point. update fades the entries and moves the arrow
 * onto the selected entry.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.StationHud;
import com.lorvitro.battlestation.ai.Side;

import app.assets.TextMeasure;
import app.scroll.NinePatch;

import java.util.Iterator;

final class ActionPopup {
	final ItemConfigScreen owner;
	private final String title;
	private Color borderColor;
	private Color fillColor;
	/**
	 * Every entry's style is wrapped by addEntry; the popup draws, fades and hit-tests the entries
	 * in list order.
	 */
	Array<FadingLabel> entries;
	private Vector2 position;
	private NinePatch background;
	private FadingLabel selectedEntry;
	private float entryY;
	private boolean expandedLeft;
	private float titleHalfWidth;

	public ActionPopup(ItemConfigScreen owner, String action) {
    	this.owner = owner;
    	
    	title = action;
    	
    	borderColor = Side.makeColor(119, 160, 8, 255);
    	fillColor = Side.makeColor(226, 219, 27, 255);
    	
    	entries = new Array<FadingLabel>();
    	position = new Vector2();
    	// Starts far off screen at x -2000; update moves it onto the selected entry, and draw
    	// places the arrow from it.
    	position.x = -2000;
    	
    	background = new NinePatch("topicBox9", 34, 34, 34, 34);
    	expandedLeft = false;
    	
    	// Half the title width, measured once with the owner's label font, so draw can centre the
    	// title on the background's x.
    	titleHalfWidth = TextMeasure.measure(owner.labelFont,
    			action).width / 2;
    }
    
    public final void addEntry(FadingLabel effect) {
    	entries.add(effect);
    	// The entry's old style is kept inside the UpgradeAction, whose perform the touch handlers
    	// call.
    	effect.style = new UpgradeAction(this, effect.style, effect, 2);    	
    	
    	// Height grows by 25 per entry over a base of 45, so three entries give 120; the width
    	// stays 210.
    	background.setSize(210, 45 + entries.size * 25);
    }
    
    public final void draw(SpriteBatch batch) {
    	// The border colour tints only the nine-patch; the batch is set back to white before the
    	// text and entries.
    	batch.setColor(borderColor);
    	background.draw(batch);
    	
    	batch.setColor(1, 1, 1, 1);
    	owner.labelFont.setColor(fillColor);
    	
    	owner.labelFont.draw(
    			batch,
    			title,
    			background.getPosX() - titleHalfWidth,
    			entryY + entries.size * 12.5f +12 + owner.fontHeight
    			);
    	
    	owner.labelFont.setColor(StationHud.accentColor);
    	
    	for (Iterator<FadingLabel> it = entries.iterator(); it.hasNext();) {
			FadingLabel action = it.next();
			action.draw(batch);
		}
    	
    	// Opened to the left, the arrow is mirrored (x scale -1) and drawn 120 px right of the
    	// position; otherwise it is drawn 20 px left of it, 16 px lower in both cases.
    	if (expandedLeft) {
    		owner.
        	arrow.
        	drawFull(0,
        			position.x + 120, position.y - 16, -1, 1, 0, batch);
    	} else {
    		owner.
        	arrow.
        	drawFull(0,
        			position.x - 20, position.y - 16, 1, 1, 0, batch);
    	}
    }

    public final void layout(float posX, float posY) {
    	for (Iterator<FadingLabel> it = entries.iterator(); it.hasNext();) {
    		it.next().setPosition(posX, posY);
    	}
    	
    	// Centres the list on posY: four entries at posY 300 give entryY 300 - 50 + 12 = 262, and
    	// the background goes to (posX + 55, 256).
    	entryY = posY - entries.size * 25 * 0.5f + 12;
    	
    	background.setPosition(
    			(int) (posX + 55), (int) entryY - 6
    			);
    }
    
    public final void handleTap(float x, float y) {
    	for (Iterator<FadingLabel> it = entries.iterator(); it.hasNext();) {
			FadingLabel entry = it.next();
			// Only the first visible entry under the point acts; the break keeps overlapping
			// entries from all firing.
			if (!entry.hidden && entry.bounds.contains(x, y)) {
				entry.style.perform();
				break;
			}
		}
    }
    
    public final void handleRelease(float x, float y) {
    	for (Iterator<FadingLabel> it = entries.iterator(); it.hasNext();) {
			FadingLabel entry = it.next();
			if (!entry.hidden && entry.bounds.contains(x, y)) {
				entry.style.perform();
				break;
			}
		}
    }
    
    public final void handlePress(float x, float y) {
    	for (Iterator<FadingLabel> it = entries.iterator(); it.hasNext();) {
			FadingLabel entry = it.next();
			if (!entry.hidden && entry.bounds.contains(x, y)) {
				entry.style.perform();
				break;
			}
		}
    }
    
    public final void update(float dt) {
    	for (Iterator<FadingLabel> it = entries.iterator(); it.hasNext();) {
			FadingLabel entry = it.next();
			entry.fadeColor(dt);
		}
    	
    	// After the fade, the selected entry is forced back to opaque white each frame, and the
    	// arrow follows its draw position.
    	if (selectedEntry != null) {
    		Color color = selectedEntry.currentColor;
    		color.r = 1;
    		color.g = 1;
    		color.b = 1;
    		color.a = 1;
    		position.x = selectedEntry.drawX;
    		position.y = selectedEntry.drawY;
    	}
    }

    public final void clear() {
    }

    protected final void setSelectedEntry(FadingLabel entry) {
    	selectedEntry = entry;
    }

    public final void expand() {
		// Nothing in this class clears the flag, so once set the arrow stays mirrored.
		expandedLeft = true; 
	}
}
