/*
 * Shows a finished-research message together with the resulting item. show must be called first:
 * it stores the item, registers the close button with the given screen manager, builds the message
 * from the category and adds the item to the archive. render then draws the box, texts, item
 * description with an underline, icon and title. close resumes the battle screen and unregisters
 * the button.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.Palette;
import com.lorvitro.battlestation.TextButton;
import com.lorvitro.battlestation.ai.Side;

import fi.braretec.battlesequel.items.ActiveItemDefinition;
import fi.braretec.battlesequel.items.ItemManager;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.Library;
import fi.braretec.framework.graphics.text.Graphics;
import fi.braretec.framework.screen.NinePatchWidget;
import fi.braretec.framework.screen.ScreenManager;

public class ResearchResultPopup
{
    /**
     * Both animations are loaded per instance when the popup is constructed.
     */
    private final Animation scientistSprite = Library.loadAnimation("scientist", true);
    private final NinePatchWidget box = new NinePatchWidget("topicBox9", 34, 34,34,34);
    private ScreenManager parentScreen;
    private ActiveItemDefinition item;
    private ItemManager.ItemCategories category;
    private int level;
    private String message;
    private final TextButton closeButton;
    private Color textColor = Side.makeColor(255, 152, 4, 255);

    private Animation lineSprite;
    
    public ResearchResultPopup()
    {
        this.box.setSize(420, 500);
        this.box.setOffset(240, 323);
        
        this.closeButton = new TextButton(0, 0, "Close");
        this.closeButton.setClickListener(new ResearchCloseListener(this));
        this.lineSprite = Library.loadAnimation("line", true);
        // The button is created at the origin and then moved to x 240, y 120, below the box text.
        this.closeButton.setPosition2(240, 120);
    }
    
    public void close()
    {
        BattleScreen.getInstance().resumeGame();
        // Uses the manager passed to show, so close must follow show.
        parentScreen.removeScreen(closeButton);
    }
    
    
    public void update(float delta)
    {
        
    }
    
    public void render(SpriteBatch batch)
    {
        
        batch.setColor(Palette.highlightColor);
        
        box.draw(batch);
        
        batch.setColor(1, 1, 1, 1);
        
        //render the scientist
        this.scientistSprite.draw(0, 110, 460, batch);
       
        Graphics.setColor(textColor);
        Graphics.draw(batch, "Research finished", 130, 570);
        
        Graphics.setColor(Palette.highlightColor);
        Graphics.drawWrapped(batch, this.message, 180, 520, 248);
        Graphics.drawWrapped(batch, "Here are the results:", 180, 440, 250);
        
        Graphics.setColor(textColor);
        // The description is centred on x = 240 by drawing it at 240 minus half its measured
        // width.
        String desc = this.item.getDescription();
        float halfWidth = Graphics.measure(desc).width / 2.0f;
        Graphics.draw(batch, desc, 240 - halfWidth, 350);
        
        batch.setColor(textColor); 
        
        // The underline spans the text plus 10 pixels. Dividing by lineSprite.getFrameY(0) gives
        // the x scale passed to draw: a 120-pixel description gives 130, and with a value of 10
        // the scale is 13.
        float width = halfWidth * 2 + 10;
        width /= lineSprite.getFrameY(0);
        
        this.lineSprite.draw(0, 240, 350 - 30, width, 1, 0, batch);
        
        batch.setColor(1, 1, 1, 1);
        this.item.getIcon().draw(0, 120, 350 -  80, batch);
        
        Graphics.setColor(Palette.highlightColor);
        Graphics.drawWrapped(batch, this.item.getTitle(), 170, 350 -50, 250);
    }
    
    public void show(ItemManager.ItemCategories category, int level, ScreenManager parentScreen, ActiveItemDefinition item)
    {
        this.item = item;
        
        this.parentScreen = parentScreen;
        this.parentScreen.addScreen(closeButton);
        
        String categoryName = "";
        
        this.category = category;
        this.level = level;
        
        // A category not listed here leaves categoryName empty, so the message ends right after
        // "in ".
        switch(category)
        {
            case Energy : categoryName = "Energy weapons."; break;
            case Projectile : categoryName = "Projectile weapons."; break;
            case Augments : categoryName = "Augments."; break;
        }
        
        message = "Commander, we finished research in " + categoryName;
        
        // Each show call adds the item to the archive.
        ArchiveManager.addItem(item);
    }
}
