/*
 * Holds and draws the end-of-game summary box. MainMenuScreen.finishGame writes the public score
 * fields and then calls prepare, which builds and measures the title and wave strings. render then
 * draws the box and the score rows from those values, so prepare must run before the first render.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.Palette;

import fi.braretec.battlesequel.NewWave;
import fi.braretec.framework.graphics.text.Graphics;
import fi.braretec.framework.screen.NinePatchWidget;

class GameOverPanel
{
    /**
     * These public fields are set from outside before prepare; the panel computes none of them.
     */
    public int credits;
    public int bonusScore;
    public int earlyWaves;
    public int bonusPercent;
    public int waveNumber;
    public int waveScore;
    public boolean beaten;
    public int finalScore;
    
    private String titleText;
    /**
     * Holds half the measured width, so drawing the title at 240 - titleWidth centres it on x =
     * 240.
     */
    private float titleWidth;
    private NinePatchWidget box = new NinePatchWidget("topicBox9", 34, 34,34,34);
    private String waveText;
    private float waveTextWidth;
     
    public GameOverPanel()
    {
        
    }
    
    public void prepare(NewWave.Episode episode)
    {
        if(!beaten)
        {
            this.titleText = "Game Over";
            
        }
        else 
        {
            this.titleText = episode.toString() + " Beaten";
        }
        
        // For example, a title 200 pixels wide gives 100 and is drawn starting at x 140.
        this.titleWidth = Graphics.measure(titleText).width / 2.0f;
        
        if(beaten)
            this.waveText = "Wave " + Integer.toString(waveNumber);
        else 
            this.waveText = "Wave " + Integer.toString(waveNumber);
        
        this.waveTextWidth = Graphics.measure(waveText).width / 2.0f;
    }
    
    public void render(SpriteBatch batch)
    {
        box.setSize(380, 230);
        box.setOffset(240, 600);
        
        batch.setColor(Palette.highlightColor);
        
        box.draw(batch);
        
        batch.setColor(1, 1, 1, 1);
        
        Graphics.setColor(StationPopup.orange);
        Graphics.draw(batch, this.titleText, 240 - this.titleWidth, this.box.getOffsetY() + 110);
        Graphics.setColor(Palette.highlightColor);
        // Rows start 60 above the box offset and step down 30 pixels each, with labels at x 110
        // and values at x 300.
        float yoffset = box.getOffsetY() + 60;
        
        
        Graphics.draw(batch, waveText, 110, yoffset);
        Graphics.draw(batch, Integer.toString(this.waveScore), 300, yoffset);
        
        yoffset -= 30;
        Graphics.draw(batch, "Credits", 110, yoffset);
        Graphics.draw(batch, Integer.toString(credits), 300, yoffset);
        
        yoffset -= 30;
        Graphics.draw(batch, "Early waves", 110, yoffset);
        Graphics.draw(batch, Integer.toString(earlyWaves), 300, yoffset);
        
        yoffset -= 30;
        String bonusText = "bonus ";
        // Only non-negative percentages get a plus sign, since a negative number already prints
        // its minus: 15 gives "bonus +15%" and -5 gives "bonus -5%".
        if(bonusPercent >= 0)
            bonusText += "+";
        
        bonusText += Integer.toString(bonusPercent) +"%";
        
        Graphics.draw(batch, bonusText, 110, yoffset);
        Graphics.draw(batch, Integer.toString(bonusScore), 300, yoffset);
        
        yoffset -= 30;
        Graphics.setColor(StationPopup.orange);
        Graphics.draw(batch, "Final Score:", 110, yoffset);
        Graphics.draw(batch, Integer.toString(finalScore), 300, yoffset);
        
        yoffset -= 30;
    }
}
