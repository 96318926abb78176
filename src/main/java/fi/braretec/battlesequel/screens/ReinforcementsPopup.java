/*
 * A popup over the battle screen that lists one panel per reinforcement Type in a scroll list,
 * beside a captain speech box that shows hints and a title with decorative bars. The constructor
 * counts blue ships, builds and pre-scrolls the list, and sets tutorialPending, which drives an
 * extra scroll animation in fillList and updateContent. purchase takes the type's cost from the
 * save game's two-part money balance and queues the reinforcement with ItemManager. Touches go to
 * the list with y flipped, and onClose disposes the speech box and each panel's background.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.BaseScreen;
import com.lorvitro.battlestation.BattleScreen;
import com.lorvitro.battlestation.EnemyLane;
import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.tutorial.SpeechBox;
import com.lorvitro.battlestation.tutorial.SpeechBox.HeadPosition;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.battlesequel.items.ItemManager;
import fi.braretec.battlesequel.screens.dialogue.CaptainSpeechBox;
import fi.braretec.framework.BaseGame;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.geometry.Rectangle2;
import fi.braretec.framework.graphics.text.Graphics;
import fi.braretec.framework.screen.ScreenLayout;
import fi.braretec.framework.screen.ScrollList;
import fi.braretec.framework.screen.ScrollList.FillStrategy;
import fi.braretec.framework.screen.ScrollList.Mode;
import fi.braretec.utils.MathUtil;

public class ReinforcementsPopup extends BaseScreen {
	
	final private ScrollList list;
	Color highlightColor = Side.makeColor(212, 103, 23, 255);
	private float elapsed;
	final SpeechBox speechBox;
	int shipCount;
	
	private boolean tutorialPending;
	private String title;
	private float titleWidth;
	private Color titleColor;
	
	public ReinforcementsPopup(BattleScreen screen) {
		super(screen, new Rectangle2(15, 140, 450, 600), Side.makeColor(40, 9, 4, 150));
		// The counter's result decides whether the tutorial scroll runs; when it returns true the
		// counter is advanced once more.
		tutorialPending = BaseGame.incrementCounter("reinforceTut", 1);
		if (tutorialPending) {
			BaseGame.incrementCounter("reinforceTut");
		}
		title = "Reinforcements";
		// Half the title width, so the title can be centred on x = 240 and the bars in
		// renderContent can stop 5 px either side of it.
		titleWidth = Graphics.getBounds(title).width / 2;
		titleColor = Side.makeColor(212, 50, 23, 255);
		
		speechBox = new CaptainSpeechBox(HeadPosition.Left);
		speechBox.setBoxPosition(465, 150);
		speechBox.layoutAt(240, 155);
		
		countBlueShips();
		speechBox.setTextWrapped("Order reinforcement. You can have max 5 reinforcement ships.", 300);
		
		speechBox.setBoxColor(Side.makeColor(212, 50, 23, 255));
		
		// listPanel is in virtual coordinates; selectPanel is the same area scaled to the real
		// screen by Settings2.
		final Rectangle2 listPanel = new Rectangle2(15, 230, 450, 500);
		
		final Rectangle2 selectPanel = new Rectangle2(Settings2.scaleWidthX(15), Settings2.scaleHeightY(230),
				Settings2.scaleWidthX(450), Settings2.scaleHeightY(500));
		
		list = new ScrollList(listPanel, selectPanel, Mode.Vertical, FillStrategy.FromTop);
		
		list.setOrigin(0, 0);
		list.setOffset(15, 230);
		list.setItemSpacing(5, 20);
		list.setItemSize(440, 100);
		list.setScaling(false, 0.95f);
		list.setZoom(1.7f);
		// Must run after the list is configured, because it adds the panels and advances the list
		// with those settings.
		fillList();
		
		TextBoxManager.disposeAll();
	}
	
	
	// Pending orders plus every large blue ship already in play.
	final void countBlueShips() {
		// Only entities larger than 250 count and the player station is excluded; entities in the
		// other list and in lanes must also have faction Blue. Example: 2 pending orders plus one
		// such ship in a lane gives shipCount = 3.
		shipCount = ItemManager.getPendingOrderCount();
		for (BattleEntity e : PlayScreen.entityManager.getEntities(Side.Blue)) {
			if (e.getSize() > 250 && e != PlayScreen.playerStation && e.getSide() == Side.Blue)
				shipCount++;
		}
		for (BattleEntity e : PlayScreen.entityManager.getOtherEntities()) {
			if (e.getSize() > 250 && e != PlayScreen.playerStation && e.getSide() == Side.Blue && e.faction == Side.Blue)
				shipCount++;
		}
		for (EnemyLane lane : PlayScreen.entityManager.getLanes()) {
			for (BattleEntity e : lane.getDeployed()) {
				if (e.getSize() > 250 && e != PlayScreen.playerStation && e.getSide() == Side.Blue && e.faction == Side.Blue)
					shipCount++;
			}
		}
	}
	
	/**
	 * Shows a description of the given type in the speech box; a type with no case leaves the
	 * current text in place.
	 */
	private void showHint(Type type) {
		switch (type) {
		case Marines:
			speechBox.setText("You will receive full marines");
			break;
			
		case Pilots:
			speechBox.setText("You will receive full pilots");
			break;
			
		case MissileShip:
			speechBox.setText("Call one of the earth force missileships to your aid. This ship is equipped with two missile batteries.");
			break;
		case Battleship:
			speechBox.setText("Call one of the earth force Battleships to your aid. Equipped with a laser and short range defense cannons.");
			break;
		case Carrier:
			speechBox.setText("Call one of the earth force carriers to your aid. Equipped with fighters and a defense cannon.");
			break;
		case Capital:
			speechBox.setText("Call one of the massive capital ships from earth force to your aid. This ship will provide you with huge additional fire power.");
			break;
		default:
			break;
		}
	}
	
	public static Color getBlueColor() {
		return Side.makeColor(0, 144, 255,
				255);
	}
	
	private void purchase(Type type) {
		speechBox.setText("Reinforcements arriving soon");
		// The money balance is kept in two parts; combine, subtract and split it again.
		MathUtil res = MathUtil.split(MathUtil.combine(Battlestation.saveGame.m1, Battlestation.saveGame.m2) - type.getCost());
		Battlestation.saveGame.m1 = res.m1;
		Battlestation.saveGame.m2 = res.m2;
		
		ItemManager.addReinforcement(type);
	}
	
	private void fillList() {
		// Scrolling starts off and is enabled only when more than four panels exist; the six Type
		// values always pass that check.
		list.setScrollable(false);
		for (ReinforcementsPopup.Type type : ReinforcementsPopup.Type.values()) {
			list.addItem(new ReinforcementPanel(this, type));
		}
		if (list.getItemCount() > 4) {
			list.setScrollable(true);
			list.setSpacing(100);
			if (tutorialPending)  {
				list.setVelocityY(20);
			}
		}
		// Advances the list 20 frames of 16 ms (0.32 s) before first display, or 50 frames (0.8 s)
		// with the tutorial, so the velocity set above has time to move the list.
		int ups = 20;
		if (tutorialPending) {
			ups = 50;
		}
		for (int i = 0; i < ups; i++) {
			list.update(0.016f);
		}
	}
	
	@Override
	protected void renderContent(SpriteBatch batch) {
		list.draw(batch);
		speechBox.draw(batch);
		Graphics.setColor(titleColor);
		Graphics.drawText(batch, title, 240 - titleWidth, 760 - Settings2.bufferHeight);
		
		// The sprite batch is ended so the shape renderer can draw with blending, then begun again
		// because the caller still expects it open.
		batch.end();
		Gdx.gl20.glEnable(GL20.GL_BLEND);
		graphics.shapes.begin();
		// Left bar runs from bufferWidth to 5 px before the title; the right bar starts 5 px after
		// it with the same width.
		graphics.shapes.drawBar(Settings2.bufferWidth, 738 - Settings2.bufferHeight,
				240 - Settings2.bufferWidth - titleWidth - 5, 15, titleColor);
		graphics.shapes.drawBar(240 + titleWidth + 5, 738 - Settings2.bufferHeight, 240 - Settings2.bufferWidth
				- titleWidth - 5, 15, titleColor);
		graphics.shapes.end();
		batch.begin();
	}

	@Override
	protected void updateContent(float delta) {
		
		list.update(delta);
		
		if (tutorialPending) {
			// Delta is capped at 16 ms so a long frame cannot make the tutorial scroll jump; for
			// the first 0.5 s velocity is -310 * delta, e.g. -4.96 at 16 ms.
			if (delta > 0.016f) {
				delta = 0.016f;
			}
			elapsed += delta;
			if (elapsed < 0.5f) {
				list.setVelocityY(-31 * 10 * delta);
			}
		}
		speechBox.setScale(delta);
	}

	@Override
	protected void touchDown(float x, float y, int pointer, int button) {
		// All three touch handlers pass y as the screen height - y. Keep them matching, or taps and
		// drags land on different rows.
		list.touchDown(x, Gdx.graphics.getHeight() - y, pointer, button);
	}
	
	@Override
	public void touchDragged(float x, float y, int pointer) {
		list.touchDragged(x, Gdx.graphics.getHeight() - y, pointer);
	}
	
	@Override
	protected void touchUp(float x, float y, int pointer, int button) {
		list.touchUp(x, Gdx.graphics.getHeight() - y, pointer, button);
	}
	

	@Override
	protected void onClose() {
		// Only ReinforcementPanel items own a background to dispose; other layouts in the list are
		// skipped.
		speechBox.dispose();
		
		for (ScreenLayout l : list) {
			if (l instanceof ReinforcementPanel) {
				((ReinforcementPanel)l).disposeBackground();
			}
		}
	}
	
	
	
	/**
	 * Reinforcement kinds with their price; getCost is what purchase subtracts from the balance.
	 */
	public enum Type {
		Marines(1500), Pilots(1500), MissileShip(5500), Battleship(6500), Carrier(7000), Capital(15000);
		private final int cost;
		
		private Type(int cost) {
			this.cost = cost;
		}
		
		public int getCost() {
			return cost;
		}
	}
}
