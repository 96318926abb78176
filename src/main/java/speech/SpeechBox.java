/*
 * Draws a speech bubble: a nine-patch box tinted with the border colour, a character head on one
 * side, the speaker's name centred on top and wrapped body text. layout turns the box centre into
 * positions for the head, name and text. setText either grows the box to fit or, when resize has
 * fixed the size, decides whether the text overflows and must scroll. In that case touches pass
 * through a TouchInput to ScrollHandler, which moves scrollOffset, and draw clips the text with a
 * GL scissor; call layout after setText or resize so positions match the box height.
 */
package speech;

import android.opengl.GLES20;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.StationHud;
import com.lorvitro.battlestation.Strings;
import com.lorvitro.battlestation.Texts.Font;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.tutorial.SpeechBox.HeadPosition;

import animdata.SpriteAnimation;
import app.assets.TextMeasure;
import app.core.TouchInput;
import app.core2.GameApplication;
import app.core2.GameSettings;
import app.input.GameInputHandler;
import app.input.InputListener;
import app.input.Pointer;
import app.scroll.NinePatch;

import fi.braretec.framework.library.Locale;

public class SpeechBox implements InputListener {

    private BitmapFont textFont;
    private BitmapFont nameFont;
    private float nameFontOffset;
    private float textFontOffset;
    protected Color tint;
    protected final SpriteAnimation animation;
    protected final NinePatch box;
    protected float centerX;
    protected float centerY;
    protected float textX;
    protected float textY;
    protected final String name;
    protected float nameX;
    protected float nameY;
    protected String text;
    protected float wrapWidth;
    protected float headDirection;
    /**
     * Subtracted from textY when drawing; ScrollHandler keeps it between scrollLimit and 10.
     */
    protected float scrollOffset;
    /**
     * Lowest allowed scrollOffset: the negative overflow computed in setText.
     */
    float scrollLimit;
    protected TextMeasure textMeasure;
    /**
     * When true, draw confines the text to the box with a scissor rectangle.
     */
    private boolean clipText;
    private float alpha;
    /**
     * Set by resize and cleared by show; it chooses which branch setText takes.
     */
    private boolean fixedSize;
    
    /**
     * Non-null only when fixed-size text overflows enough to scroll; the touch methods forward to
     * it only then.
     */
    private TouchInput touchInput;
    /** to fill it with alpha */
    private Color fillColor;
        
    private Color borderColor;

    
    public SpeechBox(String spriteId, String name, Color tint2, HeadPosition position) {
        tint = tint2;
        
        // Runs before box is assigned, so reloadFonts sees box as null and skips layout.
        reloadFonts();
        
        fillColor = new Color(Color.WHITE);
        fillColor.a = 0.95f;
        this.tint = new Color(StationHud.accentColor);
        borderColor = Side.makeColor(0, 180, 255, 255);
        
        animation = GameApplication.engine.getAnimation(spriteId);
        box = new NinePatch("topicBox9", 34, 34, 34, 34);
        this.name = name;

        this.headPosition = position;
        headDirection = 1.0f;
        
        // Right-side heads are mirrored by passing -1 as the direction to drawFull.
        if(position == HeadPosition.Right) {
            headDirection = -1.0f;
        }

        alpha = 1.0f;
    }



	public final void resize(float width, float height) {
    	fixedSize = true;
    	// The box is padded 15 wide and 10 high beyond the request, so 420x160 becomes 435x170.
    	box.setSize(width + 15, height + 10);
	}
    

    public final void reloadFonts() {
        
        textFont = Strings.instance.getFont(Font.Font2);
        nameFont = Strings.instance.getFont(Font.Font1);
        textFontOffset = Strings.instance.getFontOffset(Font.Font2).y;
        nameFontOffset = Strings.instance.getFontOffset(Font.Font1).y;

    	// Re-lays out with the new font offsets once the box exists.
    	if(box != null) {
    		layout(box.getPosX(), box.getPosY());
    	}
    }
    
    private HeadPosition headPosition;

    public final void layout(float x, float y) {
        box.setPosition((int)x, (int)y);
        // Example with box width 435, head width 100 and x 400: on the left, the head centre is
        // 400-217.5+50+15 = 247.5 and the text starts at 307.5, past the head. On the right, the
        // head sits at 552.5 and the text starts at 192.5, near the box's left edge.
        if(headPosition == HeadPosition.Left) {
            centerX = x - box.getWidth() / 2 + animation.getWidth() / 2 + 15f;
            textX = centerX + animation.getWidth() / 2 + 10f;
        }
        else {
            centerX = (x + box.getWidth() / 2 - animation.getWidth() / 2) - 15f;
            textX = x - box.getWidth() / 2 + 10f;
        }
        
        centerY = y - 10;
        // Both rows are placed from the box top (y plus half its height) and shifted by each
        // font's offset.
        textY = box.getHeight() / 2 + y - 34 + textFontOffset;

        final TextMeasure measure = TextMeasure.measure(nameFont, name);
        
        // Centres the name horizontally on x.
        nameX = x - (measure.width / 2);
        nameY = box.getHeight() / 2 + y - 4 + nameFontOffset;
    }

    public final void setText(String text, float wrapWidth) {
		
    
        this.wrapWidth = wrapWidth;
        this.text = text;
        textMeasure = TextMeasure.measureWrapped(textFont, this.text, this.wrapWidth);

        
        float height = animation.getHeight();
        // The needed height is the taller of the head and the text, plus a margin of 34.
        height = Math.max(height + 34, textMeasure.height + 34);

        if(!this.fixedSize)  {
        	float width = box.getWidth();
        	// Auto-size mode only ever grows the box, adding 25 more and keeping the width; head
        	// 120 and text 80 give 154, and 154+25 = 179.
        	height = Math.max(box.getHeight(), height + 25);
        	
        	box.setSize(width, height);
        	scrollOffset = 0;
        	clipText = false;
        	touchInput = null;
        }
        else {
        	// Fixed size with the English locale: overflowing text is shifted by 8 units instead
        	// of scrolled.
        	if(GameApplication.locale == Locale.EN) {
                if(textMeasure.height > box.getHeight() - 60) {
                	scrollOffset = -8f;
                }
                else {
                	scrollOffset = 0;
                }
        	}
        	else {
                if(textMeasure.height > box.getHeight() - 60) { 
                	scrollOffset = 0;
                	          
                	clipText = true;
                	// Box 170 high with text 150 high gives 170-60-150 = -40, the lowest scroll
                	// offset.
                	scrollLimit = box.getHeight() - 60 - textMeasure.height;
                	
                	// Overflow of under 5 units is drawn unclipped, and the early return skips
                	// creating a TouchInput.
                	if(scrollLimit > -5) {
                		clipText = false;
                        touchInput = null;
                		return;
                	}
                  touchInput = new TouchInput(new ScrollHandler(this));
                }
                else {
                	scrollOffset = 0;
                	clipText = false;
                    touchInput = null;
                }
        	}
        }
        
        
    }
    
    /**
     * Fades the box, the text colours and, through alpha in draw, the head together.
     */
    final public void setAlpha(float value) {
    	this.tint.a = value;
    	fillColor.a = value;
    	borderColor.a = value;
    	
    	alpha = value;
    }
    
	@Override
	public final void onTouchUp(float x, float y, int pointer, int button) { 
	
		if(touchInput == null) return;

		touchInput.onTouchUp(x, y, pointer, button); 
		
	}

	@Override
	public final void onTouchDragged(float touchX, float touchY, int pointer) { 
		
		if(touchInput == null) return;
		
		touchInput.onTouchDragged(touchX, touchY, pointer); 
	
		
	}

	@Override
	public final void onTouchDown(float x, float y, int pointer, int button) { 

		if(touchInput == null) return;
		
		touchInput.onTouchDown(x, y, pointer, button);

	}

    public final void setBorderColor(Color color) {
    	// Keeps the caller's Color object, so later setAlpha calls change its alpha, while the
    	// text tint gets its own copy.
    	borderColor = color;
    	tint = new Color(color);
    }
    
    public final void draw(SpriteBatch batch) {

        batch.setColor(this.borderColor.r, this.borderColor.g, this.borderColor.b, this.borderColor.a);
        box.draw(batch);
        batch.setColor(1, 1, 1, alpha);
        animation.drawFull(0f, centerX, centerY, this.headDirection, 1f, 0f, batch);
        batch.setColor(1, 1, 1, 1);
        textFont.setColor(this.borderColor);
        nameFont.setColor(this.borderColor);
        nameFont.draw(batch, name, nameX,
                nameY
        );

        if(text != null) {
            textFont.setColor(tint);

            final float boxX = box.getPosX();
            final float boxWidth = box.getWidth();
            final float boxHeight = box.getHeight() - 37;
            // Clip rectangle: the box height minus 37, with its bottom edge placed from the box
            // centre.
            final float boxY = box.getPosY() - boxHeight / 2 - 9;
            
            
            if(clipText) {
            	// The batch is flushed before the scissor is enabled so earlier sprites are not
            	// clipped, and flushed again before it is disabled so the text is.
            	batch.end();
            Gdx.gl.glEnable(GLES20.GL_SCISSOR_TEST);


            // The scissor rectangle is passed through GameInputHandler.toWorldX/Y after the
            // GameSettings offsets are removed.
            Gdx.gl.glScissor((int)GameInputHandler.toWorldX(boxX - boxWidth / 2 - GameSettings.offsetX), (int)GameInputHandler.toWorldY(boxY - GameSettings.offsetY), (int)(GameInputHandler.toWorldX(boxWidth)), (int)(GameInputHandler.toWorldY(boxHeight - 3  )));
            batch.begin();

            textFont.draw(batch, text, textX, textY - scrollOffset, wrapWidth, 8, true);
            


            batch.end();
            Gdx.gl.glDisable(GLES20.GL_SCISSOR_TEST);
            batch.begin();
            }
            else {
            	textFont.draw(batch, text, textX, textY - scrollOffset, wrapWidth, 8, true);
            }
        }
    }

	public final void setTextKeepWidth(String text) {
		// Rewraps new text at the width from the last setText call.
		setText(text, wrapWidth);
		
	}

	public final void clearHead() {
	}
	
	public final void flipSide() {
		headDirection = -headDirection;
	}

	public final void show() {
		// Returns to auto-sizing for the next setText call; the current box size stays as it is.
		fixedSize = false;
	}


	public final float getAlpha() {
		return alpha;
	}

	/**
	 * Per-frame step of the box. Nothing in it moves on its own: the text scrolls only by
	 * dragging (ScrollHandler), and the tutorial speech box's per-frame step does nothing either.
	 */
	public final void act(float delta) {
	}


    @Override
    public final void onScroll(int delta) {
    }

    @Override
	public final void onSwipe(float touchX, float touchY, Pointer pointer) { }

}
