/*
 * The research lab dialog, where scientists are spread over three item categories. Each update
 * adds up the levels of the Energy, Projectile and Augments rows and subtracts the total from the
 * player's scientist count; the result is the idle number shown in the header. Drawing uses two
 * passes in one frame: sprites and text go through the batch, then row bars and title underlines
 * go through the shape renderer, with the batch ended and restarted around them. Touch down, drag
 * and up map the point to virtual coordinates, and the first row containing it resets its color
 * and saves its category.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.BaseScreen;
import com.lorvitro.battlestation.BattleScreen;
import com.lorvitro.battlestation.Player;
import com.lorvitro.battlestation.TextButton;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.tutorial.SpeechBox.HeadPosition;
import fi.braretec.battlesequel.items.ItemManager.ItemCategories;
import fi.braretec.battlesequel.screens.dialogue.ScientistSpeechBox;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.Library;
import fi.braretec.framework.graphics.Fonts;
import fi.braretec.framework.geometry.Rectangle2;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.screen.NinePatchWidget;

import java.text.DecimalFormat;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.utils.Align;

public class ResearchLabScreen extends BaseScreen
{
	private static int[] itemCategoryOrdinals;

	final DecimalFormat oneDecimalFormat = new DecimalFormat("##.#");
	private NinePatchWidget panelBackground;
	private Color titleColor;
	private Color textColor;
	private final String title;
	/**
	 * Half the rendered title width, used both to center the title on x 240 and to keep the
	 * underline segments 5 units away from it.
	 */
	private float titleWidth;
	private final ScientistSpeechBox speechBox;
	private final ItemCategoryRow[] categoryButtons;
	final Animation scientistIcon;
	/**
	 * Recomputed in every updateContent, e.g. 6 scientists with row levels 2, 1 and 0 gives 3.
	 */
	int idleScientists;
	
	private TextButton archivesButton;

	public ResearchLabScreen(BattleScreen home)
	{
		super(home, new Rectangle2(15,140,450,600), overlayColor);
		panelBackground = new NinePatchWidget("box9", 16, 16,16,16);
		panelBackground.setSize(310, 90);
		panelBackground.setOffset(240, 680);
		titleColor = ReinforcementsPopup.getBlueColor();
		textColor = ReinforcementsPopup.getBlueColor();
		title = "Research";
		titleWidth = new GlyphLayout(Fonts.defaultFont, title).width/2f;
		speechBox = new ScientistSpeechBox(HeadPosition.Left);
		speechBox.setBoxPosition(465, 150);
		speechBox.layoutAt(240, 155);
		speechBox.setTextWrapped("Welcome to the lab commander", 300);
		speechBox.setBoxColor(Side.makeColor(50, 171, 255, 256));
		// Rows are 130 apart vertically, from y 600 down to 340; every loop over categoryButtons
		// visits them in this order.
		categoryButtons = new ItemCategoryRow[3];
		categoryButtons[0] = new ItemCategoryRow(this, ItemCategories.Energy, 90, 600);
		categoryButtons[1] = new ItemCategoryRow(this, ItemCategories.Projectile, 90, 470);
		categoryButtons[2] = new ItemCategoryRow(this, ItemCategories.Augments, 90, 340);
		
		scientistIcon = Library.loadAnimation("miniScientist", true);
		
		archivesButton = new TextButton(240f,50f,"Archives");
		archivesButton.setListener(new ArchivesClickListener(this));
		addWidget(archivesButton);
		
	}

	/**
	 * A category not handled below leaves the current speech text unchanged.
	 */
	public void showCategoryHint(ItemCategories category)
	{
	    switch (category)
	    {
            case Augments:
                speechBox.setText("By placing scientists here we will focus on discovering new combat improvements for Battlestation, ships and crew.");
                break;
            case Energy:
                speechBox.setText("Place scientist here to research and get breakthroughs for new energy weapons and defense.  ");
                break;
            case Projectile:
                speechBox.setText("This category gives breakthroughs in projectile research. New projectile weapons and defenses can be discovered here.");
                break;
	    }
	}
	
	@Override
	public void drawDialog()
	{
		// Blending is enabled so the alpha of fillColor darkens what lies behind the dialog
		// instead of hiding it.
		Gdx.gl20.glEnable(GL20.GL_BLEND);
		g.shapes.fillRect(Settings2.bufferWidth, Settings2.bufferHeight, Settings2.virtualWidth - Settings2.bufferWidth, Settings2.virtualHeight - Settings2.bufferHeight, fillColor);
		SpriteBatch batch =  g.getBatch();
		batch.setColor(1,1,1,1);
		renderContent(batch);
		drawWidgets();
		g.endFrame();
	}

	@Override
	protected void renderContent(SpriteBatch batch)
	{
		speechBox.draw(batch);
	
		Fonts.defaultFont.setColor(titleColor);
		// The title is centered on x 240: its left edge is 240 minus half its width.
		Fonts.defaultFont.draw(batch, title, 240 - titleWidth, 760 - Settings2.bufferHeight);
		Fonts.defaultFont.setColor(StationPopup.orange);
		batch.setColor(textColor);
		panelBackground.draw(batch);
		batch.setColor(1,1,1,1);
		Fonts.defaultFont.draw(batch,"Idle Scientists:" + idleScientists,140,720);
		Fonts.defaultFont.setColor(BattleScreen.highlightColor);
	    Fonts.defaultFont.draw(batch, "Assign scientists to research categories",108,695, 300, Align.left, true);
	    for (ItemCategoryRow row : categoryButtons)
	    {
	        row.render(batch);
	    }
		// The batch is ended so the shape renderer can draw bars and underlines, then begun again
		// at the end so the caller gets it back open.
		batch.end();
		Gdx.gl20.glEnable(GL20.GL_BLEND);
		g.shapes.begin();
		for (ItemCategoryRow row : categoryButtons)
		{
		    row.renderBar(g.shapes);
		}
		
		// Title underline segments on both sides of the title text
		g.shapes.drawRect(Settings2.bufferWidth, 738 - Settings2.bufferHeight, 240 - Settings2.bufferWidth - titleWidth - 5, 15, titleColor);
		// Mirror of the left segment, starting 5 past the title's right edge. With bufferWidth 0
		// and a half-width of 60, both segments are 175 wide, spanning 0–175 and 305–480.
		g.shapes.drawRect(240 + titleWidth + 5, 738 - Settings2.bufferHeight, 240 - Settings2.bufferWidth - titleWidth - 5, 15, titleColor);
		g.shapes.end();
	
		batch.begin();
	}

	@Override
	protected void updateContent(float deltaTime)
	{
		speechBox.setScale(deltaTime);
		int sc = Player.instance.getCrew().getScientistCount();
		int sum = 0;
		for (ItemCategoryRow row : categoryButtons)
		{
		    row.update(deltaTime);
		    sum += row.getLevel();
		}
		// Example: 6 scientists and row levels summing to 4 leaves 2 idle.
		idleScientists = sc - sum;
	}

	@Override
	public void touchDown(float x, float y, int pointer, int button)
	{
	    // Screen y is flipped to bottom-up before conversion to virtual coordinates, matching how
	    // the rows test containment.
	    float toY = Gdx.graphics.getHeight() - y;
	    final float wx = Settings2.toVirtualX(x);
	    final float wy = Settings2.toVirtualY(toY);
		for (ItemCategoryRow row : categoryButtons)
		{
		    // Only the first row hit is acted on; the break stops the scan.
		    if(row.contains(wx, wy))
		    {
		        row.resetColor();
		        row.saveCategory();
		        break;
		    }
		}
	}

	@Override
	protected void touchUp(float x, float y, int pointer, int button)
	{
		float toY = Gdx.graphics.getHeight() - y;
		final float wx = Settings2.toVirtualX(x);
	    final float wy = Settings2.toVirtualY(toY);
		for (ItemCategoryRow row : categoryButtons)
		{
		    if(row.contains(wx, wy))
		    {
		        row.resetColor();
		        row.saveCategory();
		        break;
		    }
		}
	}

	@Override
	public void touchDragged(float x, float y, int pointer)
	{
		float toY = Gdx.graphics.getHeight() - y;
		final float wx = Settings2.toVirtualX(x);
	    final float wy = Settings2.toVirtualY(toY);
		for (ItemCategoryRow row : categoryButtons)
		{
		    // Because dragging also saves, sweeping a finger across rows saves each row it passes
		    // over.
		    if(row.contains(wx, wy))
		    {
		        row.resetColor();
		        row.saveCategory();
		        break;
		    }
		}
	}

	@Override
	protected void onClose()
	{
		// Releases the panel, the speech box and every category row created in the constructor.
		panelBackground.dispose();
		speechBox.dispose();
		for (ItemCategoryRow row : categoryButtons)
		{
		    row.dispose();
		}
	}

}
