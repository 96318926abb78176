/*
 * Draws one research category row and lets the player move scientists between that category and
 * the lab's idle pool. The constructor precomputes the texts, widths and box layout from the
 * category. It also builds a CrewCounter with this row as listener, and that counter reports
 * clicks to onCrewChange. onCrewChange moves scientists between parent.idleScientists and the
 * category, then asks the parent to show the category hint. update eases the highlight colour and
 * ticks the counter; render draws the boxes, labels, counter and a grid of scientist icons.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.Palette;
import com.lorvitro.battlestation.ai.Side;

import fi.braretec.battlesequel.items.ItemManager;
import fi.braretec.framework.graphics.ShapeRenderer;
import fi.braretec.framework.graphics.text.Graphics;
import fi.braretec.framework.screen.NinePatchWidget;

class ItemCategoryRow implements CrewChangeListener
{
    private final CrewCounter counter;
    private final Color panelColor;
    private final ItemManager.ItemCategories category;
    private float posX;
    private float posY;
    private final String categoryName;
    private float nameHalfWidth;
    private Color targetColor;
    private Color currentColor;
    /**
     * Fixed at construction, so it reflects the research fraction at that moment; a fraction of
     * 0.125 gives "12.5%" through the parent's one-decimal format.
     */
    private final String percentText;
    private final float percentHalfWidth;
    private final NinePatchWidget topicBox;
    private final NinePatchWidget box;
    private final Color barBackground;
    private final Color barFill;
    private String countText;
    private float countHalfWidth;
    final ResearchLabScreen parent;
    
    public ItemCategoryRow(ResearchLabScreen parentWindow, ItemManager.ItemCategories category, float posX, float posY)
    {
        this.parent = parentWindow;
        TextBoxManager.disposeAll();
        this.panelColor = ReinforcementsPopup.getBlueColor();
        this.category = category;
       
        this.posX = posX;
        this.posY = posY;
        
        
        this.categoryName = category.toString();
        this.nameHalfWidth = Graphics.measure(categoryName).width / 2.0f;
        this.targetColor = new Color(Side.makeColor(13, 129, 171, 255));
        this.currentColor = new Color(targetColor);
        this.percentText = this.parent.oneDecimalFormat.format(category.getResearchFraction() * 100.0f) + "%";
        this.percentHalfWidth = Graphics.measure(percentText).width / 2.0f;
        this.topicBox = new NinePatchWidget("topicBox9", 34, 34,34,34);
        this.box = new NinePatchWidget("box9", 34, 34,34,34);
        this.topicBox.setSize(160, 125);
        // Both boxes sit 30 below posY; the topic box starts at posX - 5 and the second box at
        // posX + 240.
        int x = (int)(posX-5);
        this.topicBox.setOffset(x, (int)posY-30);
        
        this.box.setSize(290.0f, 125);
        this.box.setOffset(x+240+5, (int)posY-30);
        
        this.barBackground = Side.makeColor(0, 0, 0, 128);
        this.barFill = Side.makeColor(255, 152, 4, 255);
        
        
        this.countText = Integer.toString(category.getLevel());
        this.countHalfWidth = Graphics.measure(countText).width / 2.0f;
        
        // The counter starts from the category's stored scientist count, so the row opens showing
        // the current assignment.
        this.counter = new CrewCounter("", posX + 30, posY + 22, category.getScientistsAssigned(), parentWindow.crewCounterHost, this);
        
        this.counter.setValueTargetColor(barFill);
        
    }
    
    public void render(SpriteBatch batch)
    {
        
        batch.setColor(panelColor);
        this.topicBox.draw(batch);
        this.box.draw(batch);
        
        batch.setColor(currentColor);
        
        batch.setColor(1, 1, 1, 1);
       
        Graphics.setColor(barFill);
        Graphics.draw(batch, categoryName, posX - nameHalfWidth - 4, posY + 28);
        Graphics.draw(batch, countText, posX - countHalfWidth - 5, posY - 12);
        
        Graphics.setColor(Palette.highlightColor);
        this.counter.draw(batch);
      
        
        // Icons are laid out 10 pixels apart in rows of 20, and each new row sits 10 pixels lower.
        // With 25 scientists, one row runs from posX + 125 to posX + 315 and 5 icons go on a
        // second row at posY - 40.
        float px = posX + 125;
        float py = posY - 30;
        int maxCount = 20;
        int index = 0;
        for(int i=0; i<this.counter.value; i++)
        {
            this.parent.scientistIcon.draw(0, px, py, 1, 1, 0, batch);
            px += 10;
            index++;
            if(index >= maxCount)
            {
                py -= 10;
                index = 0;
                px = posX + 125;
            }
            
        }
    }
    
    private void renderBar(ShapeRenderer shape)
    {
        float percent = this.category.getResearchFraction() * 100.0f;
        shape.fillRect(posX - 55, posY - 75, 100, 20, barBackground);
        shape.fillRect(posX - 55, posY - 75, percent, 20, barFill);
    }
    
    /**
     * Hit-tests only the left topic box, not the wider box to its right.
     */
    public boolean contains(float x, float y)
    {
        return this.topicBox.contains(x, y);
    }
    
    public void update(float delta)
    {
        // Each channel moves by the fraction delta of its remaining gap per call; at delta 0.016
        // it covers 1.6 percent of the gap, so the colour approaches targetColor gradually.
        currentColor.r = currentColor.r + (targetColor.r - currentColor.r) * delta;
        currentColor.g = currentColor.g + (targetColor.g - currentColor.g) * delta;
        currentColor.b = currentColor.b + (targetColor.b - currentColor.b) * delta;
        currentColor.a = currentColor.a + (targetColor.a - currentColor.a) * delta;
        
        this.counter.update(delta);
    }
    
    /**
     * Sets the colour to white so that later update calls fade it back toward targetColor.
     */
    public void resetColor()
    {
        currentColor.r = Color.WHITE.r;
        currentColor.g = Color.WHITE.g;
        currentColor.b = Color.WHITE.b;
        currentColor.a = Color.WHITE.a;       
    }

    /**
     * Returns the assigned scientist count read from the category.
     */
    public int getLevel() {
        return this.category.getScientistsAssigned();
    }

    @Override
    public void onCrewChange(CrewCounter counter, int delta)
    {
        // Removing a scientist needs one in the counter and returns it to the idle pool; adding
        // needs an idle scientist and takes it from the pool. A rejected change returns before the
        // counter or category is touched.
        if(delta < 0)
        {
            if(counter.value <= 0)
                return;
                
            parent.idleScientists++; 
        }
        else 
        {               
            if(this.parent.idleScientists <= 0)
                return;

            parent.idleScientists--;
        }

        // Example: idle 3, counter 2 and delta +1 give idle 2 and counter 3, and the category
        // stores 3. Only the sign of delta is tested; the full delta is added.
        counter.value += delta;
        category.setScientistsAssigned(counter.value);

        saveCategory();
    }
    
    public void saveCategory()
    {
        parent.showCategoryHint(category);
    }
    
    public void dispose()
    {
        this.topicBox.markLoaded();
        this.box.markLoaded();
    }
}
