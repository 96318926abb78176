/*
 * Draws and updates the wave HUD top bar: wave number, score, unit count, the count decoded from
 * the save game, and a wave countdown bar. It also handles a tap on the wave icon that starts the
 * next wave early for a score bonus. Colors, wave text and the overlay are static and shared, so
 * the static setters need a WaveHud to have been constructed first.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.BattleScreen;
import com.lorvitro.battlestation.Game;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.Resources;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.battlesequel.NewWave;
import fi.braretec.battlesequel.WaveGroup;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.Library;
import fi.braretec.framework.geometry.Circle;
import fi.braretec.framework.geometry.Intersections;
import fi.braretec.framework.graphics.Graphics;
import fi.braretec.framework.graphics.ShapeRenderer;
import fi.braretec.framework.input.GameInputListener;
import fi.braretec.framework.screen.Widget;
import fi.braretec.utils.MathUtil;

public class WaveHud implements GameInputListener {

	/**
	 * A public static field, so any code can read the current wave.
	 */
	public static int waveNumber = 0;

	private static Color barColor;
	private static Color alertColor;
	private static Color alertTargetColor;
	/**
	 * The last seen values let update rebuild a text string only when a number changes.
	 */
	private int lastEnemyCount;
	private int lastScore;
	private int lastStat;
	private static String waveText;
	private String enemyCountText;
	private String unitCountText;
	private String scoreText;
	private final Animation topBarImage;

	private Animation waveIconImage;

	private float waveProgress;

	private static boolean hasOverlay;
	private static Widget overlayScreen;

	private Circle earlyWaveBounds;

	public WaveHud() {
		topBarImage = Library.loadAnimation("topBar", false);

		waveIconImage = Library.loadAnimation("waveIcon", false);

		// Every construction replaces the shared static colors.
		barColor = new Color(BattleScreen.highlightColor);
		enemyCountText = "";
		waveText = "";
		unitCountText = "0";
		scoreText = "";
		alertColor = Side.makeColor(255, 0, 0, 255);
		// This is the target the alert color eases back to after setWave turns it white.
		alertTargetColor = new Color(alertColor);

		// The tap area is a circle centred on the wave icon, whose radius is taken from the icon
		// animation's frame 0.
		earlyWaveBounds = new Circle(120, 780 - Settings2.bufferHeight,
				waveIconImage.getFrameX(0));
	}

	public void render(SpriteBatch batch) {

		final float upY = 780 - Settings2.bufferHeight;

		topBarImage.draw(0, 240, upY, batch);
		batch.setColor(alertColor);
		waveIconImage.draw(0, 120, upY - 2, batch);
		batch.setColor(1, 1, 1, 1);

		Graphics.font.setColor(BattleScreen.highlightColor);
		float textY = 794 - Settings2.bufferHeight;
		Graphics.font.draw(batch, waveText, 145, textY);
		Graphics.font.draw(batch, scoreText, 214, textY);
		Graphics.font.draw(batch, unitCountText, 278, textY);

		Graphics.font.setColor(barColor);
		Graphics.font.draw(batch, enemyCountText, 350, textY);

		if (hasOverlay) {
			overlayScreen.draw(batch);
		}
	}

	public void update(float delta) {
		// update color
		barColor.r += (BattleScreen.highlightColor.r - barColor.r) * delta;
		barColor.g += (BattleScreen.highlightColor.g - barColor.g) * delta;
		barColor.b += (BattleScreen.highlightColor.b - barColor.b) * delta;
		barColor.a += (BattleScreen.highlightColor.a - barColor.a) * delta;
		alertColor.r += (alertTargetColor.r - alertColor.r) * delta;
		alertColor.g += (alertTargetColor.g - alertColor.g) * delta;
		alertColor.b += (alertTargetColor.b - alertColor.b) * delta;
		alertColor.a += (alertTargetColor.a - alertColor.a) * delta;

		// update enemy amount
		int crews = MathUtil.decode(Battlestation.saveGame.m1,
				Battlestation.saveGame.m2);
		if (lastEnemyCount != crews) {
			lastEnemyCount = crews;
			enemyCountText = Integer.toString(crews);
		}

		// update score amount
		Resources resources = Game.current.getResources();
		int score = resources.getScore();
		if (score != lastScore) {
			lastScore = score;
			scoreText = Integer.toString(score);
		}

		// update unit amount
		int stat = resources.getUnitCount();
		if (stat != lastStat) {
			lastStat = stat;
			unitCountText = Integer.toString(stat);
		}

		// update wave progress
		if (NewWave.waveGroups.b > 0) {
			WaveGroup waveGroup = NewWave.waveGroups.a(0);
			// Progress is elapsed over span, with a span 1000 shorter than timeLeft. For example,
			// timeLeft 11000 and remaining 4000 give t 10000, left 6000 and progress 0.6.
			long t = waveGroup.timeLeft - 1000;
			long left = t - waveGroup.countdown.getRemaining();
			// This clamps at 0 while more than t remains.
			if (left < 0) {
				left = 0;
			}
			waveProgress = (float) left / (float) t;
		} else {
			waveProgress = 0;
		}
	}

	/**
	 * The bar snaps to red, and update then eases it back toward the highlight color.
	 */
	public static void resetBarColor() {
		barColor.r = Color.RED.r;
		barColor.g = Color.RED.g;
		barColor.b = Color.RED.b;
		barColor.a = Color.RED.a;
	}

	public static void setBarColor(Color color) {
		barColor.r = color.r;
		barColor.g = color.g;
		barColor.b = color.b;
		barColor.a = color.a;
	}

	/**
	 * The alert color snaps to white, and update then fades it back toward alertTargetColor as a
	 * flash.
	 */
	public static void setWave(int number) {
		waveNumber = number;
		waveText = Integer.toString(number);
		alertColor.r = 1;
		alertColor.g = 1;
		alertColor.b = 1;
		alertColor.a = 1;
	}

	public void renderProgress(ShapeRenderer s) {
		// The bar is 36 units wide at full progress, so progress 0.6 draws 21.6.
		s.fillRect(69, 772 - Settings2.bufferHeight,
				waveProgress * 36, 12, Color.RED);
	}

	public static void setOverlay(boolean overlay, Widget screen) {
		hasOverlay = overlay;
		overlayScreen = screen;
	}

	@Override
	public void mouseMoved(int x, int y) {
	}

	@Override
	public void keyDown(int keycode) {
	}

	@Override
	public void touchDown(float x, float y, int pointer, int button) {
	}

	@Override
	public void touchDragged(float x, float y, int pointer) {
	}

	@Override
	public void touchUp(float x, float y, int pointer, int button) {
		// Only touchUp acts, and only when the tap is inside the icon circle and
		// NewWave.waveGroups.b is positive.
		if (Intersections.circleContainsPoint(earlyWaveBounds, x, y)
				&& NewWave.waveGroups.b > 0) {
			WaveGroup youngest = NewWave.waveGroups.a(0);
			long t = youngest.countdown.getRemaining();
			// The plans shift only when more than 500 remains; the countdown is then set to 500 in
			// every case.
			if (t > 500) {
				NewWave.shiftPlans(t);
			}
			youngest.countdown.setRemaining(500);

			// The bonus is one point per 500 skipped, clamped to 0..300. For example, 4200 gives
			// 8, 900 gives 1 and no award, and 200000 gives 400, capped to 300.
			int bonus = (int) (t / 500);
			if (bonus > 300) {
				bonus = 300;
			}
			if (bonus < 0) {
				bonus = 0;
			}
			if (bonus > 1) {
				TextBoxManager.addTextBox("Early wave\nScore +" + bonus, 240,
						600);

				// The bonus is added to the score decoded from sc1/sc2, and the result is encoded
				// back into the same pair.
				MathUtil p = MathUtil.encode(bonus
						+ MathUtil.decode(Battlestation.saveGame.sc1,
								Battlestation.saveGame.sc2));
				Battlestation.saveGame.sc1 = p.first;
				Battlestation.saveGame.sc2 = p.second;
			}
		}
	}
}
