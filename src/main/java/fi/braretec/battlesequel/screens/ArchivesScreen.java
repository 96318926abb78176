/*
 * A modal dialog that lists archived items. The constructor turns every child node of
 * ArchiveManager's shared XML tree into an ArchiveEntry row of a vertical ScrollList, then steps
 * the list twenty times so it is laid out before the first draw. Each frame, updateScreen2
 * advances the list and drawDialog paints a translucent backdrop, the bordered panel, the widgets
 * and the list. Touch events are flipped to bottom-up y and forwarded to the list, and dispose
 * releases each entry's icon and background.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.TextButton;
import com.lorvitro.battlestation.ai.Side;
import fi.braretec.framework.geometry.Rectangle2;
import fi.braretec.framework.screen.DialogScreen;
import fi.braretec.framework.screen.NinePatchWidget;
import fi.braretec.framework.screen.ScreenLayout;
import fi.braretec.framework.screen.ScrollList;
import fi.braretec.framework.screen.ScrollList.FillStrategy;
import fi.braretec.framework.screen.ScrollList.Mode;
import fi.braretec.framework.Settings2;
import fi.braretec.utils.XmlNode;

class ArchivesScreen extends DialogScreen
{
	final ResearchLabScreen researchLab;

	private Color borderColor = Side.makeColor(13, 129, 171, 255);
    private NinePatchWidget panel = new NinePatchWidget("box9", 16, 16,16,16);
    private TextButton closeButton;
    /**
     * A copy of the menu accent color, so setting its alpha to 0.9 below leaves the shared color
     * unchanged.
     */
    private Color backgroundColor = new Color(MainMenu.accentColor);
    private ScrollList archiveList;

	public ArchivesScreen(ResearchLabScreen researchLab)
	{
		super(null, null, null);
		this.researchLab = researchLab;
		backgroundColor.a = 0.9f;
		closeButton = new TextButton(400,50,"close");
		closeButton.setListener(new CloseClickListener(this));
        addWidget(closeButton);

        panel.setOffset(240, 400);
        panel.setSize(480, 655);
        
        // List bounds in virtual units, plus the same rectangle passed through Settings2's
        // scaling.
        Rectangle2 screenBounds = new Rectangle2(15, 80, 450, 640);
		Rectangle2 screenBoundsScaled = new Rectangle2(Settings2.scaleWidthX(15),Settings2.scaleHeightY(80),Settings2.scaleWidthX(450), Settings2.scaleHeightY(640));
	    archiveList = new ScrollList(screenBounds, screenBoundsScaled, Mode.Vertical, FillStrategy.FromTop);
        archiveList.setOrigin(0, 0);
        archiveList.setOffset(15, 80);
        archiveList.setItemSpacing(5,20);
        archiveList.setItemSize(440, 100);
        archiveList.setScaling(false,0.95f);
        archiveList.setZoom(1.7f);
        archiveList.setSpacing(30);
        
        // Attribute keys follow ArchiveManager: "a" is the icon, "n" the name, "p" the progress
        // and "d" the description; missing ones fall back to a shield icon and empty text.
        if(ArchiveManager.instance.archive.hasChildren())
        {
            for (XmlNode node : ArchiveManager.instance.archive.getChildren())
    		{
                String icon = node.getAttribute("a", "iconShield");
                String name = node.getAttribute("n", "");
                int progress = node.getIntAttribute("p", 0);
                String description = node.getAttribute("d", "");
                // A missing or zero progress attribute replaces any stored description with a
                // fixed build prompt.
                if(progress == 0)
                {
					description = "New Item to Build.";
				}
                archiveList.addItem(new ArchiveEntry(researchLab, icon, name, description));
    		}
        }
        
        // With fewer than five rows, including none, scrolling is turned off.
        if(archiveList.countItems() < 5) archiveList.setScrollable(false);
        // Run a few update steps so the list is laid out before the first draw
        for (int x = 0; x < 20; x++)
        {
        	archiveList.update(0.016f);
		}
        
	}

	@Override
	protected void updateScreen2(float deltaTime)
	{
	    super.updateScreen2(deltaTime);
 
	    archiveList.update(deltaTime);
	    
	}

	
	@Override
	protected void touchDown(float x, float y, int pointer, int button)
	{
	    // Touch y arrives with its origin at the top of the window; subtracting it from the window
	    // height flips it into the bottom-up space the list uses.
	    archiveList.touchDown(x, Gdx.graphics.getHeight() - y, pointer, button);
	}

	@Override
	public void touchDragged(float x, float y, int pointer)
	{
	    archiveList.touchDragged(x, Gdx.graphics.getHeight() - y, pointer);
	}

	@Override
	protected void touchUp(float x, float y, int pointer, int button)
	{
	    archiveList.touchUp(x, Gdx.graphics.getHeight() - y, pointer, button);
	}

	@Override
	public void drawDialog()
	{

		Gdx.gl20.glEnable(GL20.GL_BLEND);
		g.shapes.begin();
        // Blending is enabled so the 90% opaque backdrop covers the virtual area inside the buffer
        // margins while the screen behind still shows through.
        g.shapes.fillRect(Settings2.bufferWidth, Settings2.bufferHeight, Settings2.virtualWidth - Settings2.bufferWidth, Settings2.virtualHeight - Settings2.bufferHeight, backgroundColor);
        g.shapes.end();

		SpriteBatch b = g.getBatch();
		b.setColor(borderColor);
		panel.draw(b);
		
		// The tint goes back to white before widgets and the list draw; otherwise they would take
		// on the border color.
		b.setColor(1,1,1,1);
		drawWidgets();
		
	
		archiveList.draw(b);
		
		g.endFrame();
	}

	@Override
	protected void dispose()
	{
	    super.dispose();
	    // Only ArchiveEntry rows hold releasable icons; the type check skips any other layout in
	    // the list.
	    for (ScreenLayout layout : archiveList)
	    {
	        if(layout instanceof ArchiveEntry)
	        {
	            ((ArchiveEntry)layout).disposeResources();
            }
	    }
	    
	}

}
