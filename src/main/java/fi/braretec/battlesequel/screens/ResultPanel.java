/*
 * Holds the score breakdown for the game-over screen and draws it. GameOverScreen.recordResult
 * writes the public fields, then calls prepare to build the headline and row labels from the font
 * set's texts. render draws the framed panel with five label-and-value rows each frame, using the
 * strings prepare built, so prepare must run before the first render.
 */
package fi.braretec.battlesequel.screens;

import app.assets.TextMeasure;
import app.scroll.NinePatch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.StationHud;
import com.lorvitro.battlestation.Texts.Font;

import fi.braretec.battlesequel.MainGame;
import fi.braretec.battlesequel.NewWave.Episode;
import com.lorvitro.battlestation.Texts;
import fi.braretec.battlesequel.NewWave;

final class ResultPanel
{
    private BitmapFont font;
    private float fontH;
    private String headline;
    private String levelLabel;
    private String timeLabel;
    private String shipLabel;
    private String bonusLabel;
    private String totalLabel;
    private float headlineOffset;
    private NinePatch panelBackground;
    
    /**
     * Written directly by GameOverScreen.recordResult before prepare; scoreBonus holds the victory
     * bonus.
     */
    public int timeBonus;
    public int shipBonus;
    public int scoreBonus;
    public int totalScore;
    public int levelPoints;
    public int level;
    public int victory;
    public boolean won;
    
    public ResultPanel() {
        super();
        this.panelBackground = new NinePatch("topicBox9", 34, 34, 34, 34);
        this.font = MainGame.fontSet.getFont(Texts.Font.Font1);
        this.fontH = MainGame.fontSet.getFontOffset(Texts.Font.Font1).y;
    }
    
    public void prepare(final NewWave.Episode episode) {
        this.font = MainGame.fontSet.getFont(Texts.Font.Font1);
        this.fontH = MainGame.fontSet.getFontOffset(Texts.Font.Font1).y;
        // A loss uses the fixed headline, while a win joins the episode name with text 896.
        if (!this.won) {
            this.headline = "Game Over";
        }
        else {
            this.headline = episode.toString() + " " + MainGame.fontSet.getText(896);
        }
        // Half the measured width, so drawing at 240 minus this offset centres the headline on x =
        // 240.
        this.headlineOffset = TextMeasure.measure(this.font, this.headline).width / 2.0f;
        this.levelLabel = MainGame.fontSet.getText(895) + " " + this.level;
        TextMeasure.measure(this.font, this.levelLabel);
        this.timeLabel = MainGame.fontSet.getText(794);
        this.shipLabel = MainGame.fontSet.getText(860);
        this.bonusLabel = MainGame.fontSet.getText(897);
        this.totalLabel = MainGame.fontSet.getText(898);
    }
    
    public void render(final SpriteBatch batch) {
        this.font.setColor(StationHud.accentColor);
        this.panelBackground.setSize(380.0f, 230.0f);
        this.panelBackground.setPosition(240, 600);
        batch.setColor(StationHud.accentColor);
        this.panelBackground.draw(batch);
        // Resets the batch tint after the panel so later sprites in the same batch are not tinted.
        batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        this.font.setColor(BuildSellScreen.highlightColor);
        this.font.draw(batch, this.headline, 240.0f - this.headlineOffset, this.panelBackground.getPosY() + 110 + this.fontH);
        this.font.setColor(StationHud.accentColor);
        // Rows start 60 units above the panel's y position plus the font height and step down by
        // 30, with labels at x 80 and values at x 320.
        final float statsY = this.panelBackground.getPosY() + 60 + this.fontH;
        this.font.draw(batch, this.levelLabel, 80.0f, statsY);
        this.font.draw(batch, Integer.toString(this.levelPoints), 320.0f, statsY);
        this.font.draw(batch, this.timeLabel, 80.0f, statsY - 30.0f);
        this.font.draw(batch, Integer.toString(this.timeBonus), 320.0f, statsY - 30.0f);
        this.font.draw(batch, this.shipLabel, 80.0f, statsY - 60.0f);
        this.font.draw(batch, Integer.toString(this.shipBonus), 320.0f, statsY - 60.0f);
        // A non-negative victory gets an explicit plus, while a negative one prints its own minus:
        // 20 gives "+20%" and -5 gives "-5%".
        this.font.draw(batch, (this.victory >= 0) ? (this.bonusLabel + " +" + this.victory + "%") : (this.bonusLabel + " " + this.victory + "%"), 80.0f, statsY - 90.0f);
        this.font.draw(batch, Integer.toString(this.scoreBonus), 320.0f, statsY - 90.0f);
        this.font.setColor(BuildSellScreen.highlightColor);
        this.font.draw(batch, this.totalLabel, 80.0f, statsY - 120.0f);
        this.font.draw(batch, Integer.toString(this.totalScore), 320.0f, statsY - 120.0f);
    }
}
