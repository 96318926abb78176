/*
 * Drives the station upgrade page. show builds nine UpgradeBox cells from the station's
 * combatants, update eases the box colours and the popup tint, and render draws everything in
 * sprite, shape and text passes. A touch on an empty cell opens the buy screen and registers a
 * SlotSelectListener to fill the cell. A touch on a filled cell spends combined credits on the
 * next level, writes the split credits back to the profile and rechecks the mastery achievements.
 * rows stays null until buildRows runs, so show must come before render, update or touchDown.
 */
package com.lorvitro.battlestation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.items.Combatant;
import com.lorvitro.battlestation.items.Item;
import com.lorvitro.battlestation.items.Shield;

import fi.braretec.framework.BaseGame;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.Library;
import fi.braretec.framework.graphics.Fonts;
import fi.braretec.utils.MathUtil;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;

class UpgradePage implements PopupPage {
	/**
	 * Nine boxes in row-major order, index = y*3 + x; each buildRows call replaces the whole
	 * array.
	 */
	protected UpgradeBox[] rows;
	private final String title;
	private final float titleWidth;
	private final Animation font;

	/**
	 * Label pairs drawn at the top. The constructor adds a hull row and a shield row, and each
	 * shield upgrade calls addShieldStats again.
	 */
	protected final LabelPairGroup stats;
	final StationPopup popup;

	public UpgradePage(StationPopup popup, String title) {
		this.popup = popup;
		stats = new LabelPairGroup(Fonts.defaultFont);
		// Hull values are read once here and turned into a string, so this row shows the station
		// as it was at construction.
		int maxHull = popup.battle.getStation().getMaxHull();
		int hull = popup.battle.getStation().getHull();
		stats.add("Hull:", hull + " / " + maxHull, 180, 680, 160);
		addShieldStats();
		this.title = title;
		titleWidth = new GlyphLayout(Fonts.defaultFont, title).width / 2;
		font = Library.loadAnimation("upgradeStation", false);
	}

	/**
	 * Sums the current strength and the maximum capacity over all shields; with no shields or a
	 * null array it shows 0 / 0.
	 */
	protected void addShieldStats() {
		int level = 0;
		int capacity = 0;
		Array<Shield> shields = popup.battle.getStation().getShields();
		if (shields != null) {
			for (Shield shield : shields) {
				level += shield.getStrength();
				capacity += shield.getMaxCapacity();
			}
		}
		stats.add("Shield:", level + " / " + capacity, 180, 655, 160);
	}

	@Override
	public void render(SpriteBatch batch) {
		font.draw(0, 240, 370, 1, StationPopup.tabTimer, batch);
		for (UpgradeBox box : rows) {
			box.render(batch);
		}
		// The sprite batch is ended while the shape renderer draws the level bars and is restarted
		// for the text pass, because the two must not draw at the same time. Blending is enabled
		// before the shapes pass.
		batch.end();
		Gdx.gl20.glEnable(GL20.GL_BLEND);
		StationPopup.drawing.shapes.begin();
		for (UpgradeBox box : rows) {
			box.renderLevelBars(StationPopup.drawing.shapes);
		}
		StationPopup.drawing.shapes.end();
		batch.begin();

		Fonts.defaultFont.setColor(StationPopup.colorOrange);
		Fonts.defaultFont.draw(batch, title, 240 - titleWidth, 730);
		for (UpgradeBox box : rows) {
			box.renderLabels(batch);
		}
		Fonts.defaultFont.setColor(BattleScreen.highlightColor);
		stats.draw(batch);

		// The credits line uses the eased popup tint, so a refused purchase turns it red and it
		// drifts back toward the highlight colour.
		Fonts.defaultFont.setColor(popup.tint);
		Fonts.defaultFont.draw(
				batch,
				"Credits:  "
						+ MathUtil.combine(Battlestation.profile.creditsLow,
								Battlestation.profile.creditsHigh), 180, 630);
		popup.stationAtlas.draw(0, 120, 640, batch);
	}

	@Override
	public void update(float delta) {
		// tabTimer drops by 2 per second, with no lower bound in this method.
		StationPopup.tabTimer -= 2 * delta;
		for (UpgradeBox box : rows) {
			box.lerpColor(delta);
		}
		// Eases the shared tint toward BattleScreen.highlightColor by the fraction delta per call,
		// which gradually undoes setTint.
		popup.tint.r += (BattleScreen.highlightColor.r - popup.tint.r)
				* delta;
		popup.tint.g += (BattleScreen.highlightColor.g - popup.tint.g)
				* delta;
		popup.tint.b += (BattleScreen.highlightColor.b - popup.tint.b)
				* delta;
		popup.tint.a += (BattleScreen.highlightColor.a - popup.tint.a)
				* delta;
	}

	/**
	 * Creates nine empty boxes, then binds each combatant to the box whose index equals its
	 * getHealth value. That value must lie in 0..8, or the array access throws. A later combatant
	 * with the same value rebinds the same box.
	 */
	protected void buildRows(boolean upgrading) {
		rows = new UpgradeBox[9];
		for (int i = 0; i < 9; i++) {
			rows[i] = new UpgradeBox(popup, null, i, upgrading);
		}
		Array<Combatant> combatants = popup.battle.getStation()
				.getCombatants();
		for (int i = 0; i < combatants.size; i++) {
			Combatant combatant = combatants.get(i);
			int slot = combatant.getHealth();
			rows[slot].bind(combatant);
		}
		for (int y = 0; y < 3; y++) {
			for (int x = 0; x < 3; x++) {
				// Lays out a 3x3 grid with 130-unit spacing and the top row at y 515. For example,
				// index 5 is x 2, y 1, placed at (370, 385).
				rows[y * 3 + x].setPosition((x * 130 + 110), 515 - (y * 130));
			}
		}
	}

	@Override
	public void show() {
		// Selects the tab and active button in the opposite way to CommandPage.show. It then
		// rebuilds the rows in buy mode, so prices and colours reflect current credits and station
		// state.
		popup.setActiveButton(popup.upgradeButton);
		popup.switchTab(popup.sellButton);
		buildRows(false);
	}

	@Override
	public void hide() {
	}

	/**
	 * Scans the boxes for the touched one. An empty box opens the buy screen and returns at once.
	 * A filled box is refused at level 10 or when credits are below its cost; equal credits are
	 * enough. Otherwise the box is paid for and upgraded, and the scan stops.
	 */
	@Override
	public void touchDown(float x, float y, int i, int button) {
		UpgradeBox touched = null;
		boolean changed = false;
		for (UpgradeBox box : rows) {
			if (box.contains(x, y)) {
				touched = box;
				if (touched.item == null) {
					// Empty slot: pick an item, the listener fills the slot
					touched.fadeToNormal();
					BuyScreen buyScreen = new BuyScreen();
					popup.transitionTo("", 23, buyScreen);
					popup.setListener(new SlotSelectListener(this,
							touched));
					return;
				}
				int credits = MathUtil.combine(
						Battlestation.profile.creditsLow,
						Battlestation.profile.creditsHigh);
				// Every refusal flashes the box, but the tint turns red only when money is the
				// reason. For example, level 10 with ample credits only flashes, while a level-4
				// box costing 300 with 250 credits flashes and turns red.
				if (touched.level > 9 || credits < touched.cost) {
					touched.fadeToAccept();
					if ((credits < touched.cost) && (touched.level <= 9)) {
						setTint(Color.RED);
					}
				} else {
					// Credits are debited before upgrade re-prices the box, so the amount charged
					// is the price shown before the level rises.
					credits -= touched.cost;
					touched.upgrade();
					changed = true;
					// Writes the new total back as low and high parts, the reverse of
					// MathUtil.combine.
					MathUtil cash = MathUtil.split(credits);
					Battlestation.profile.creditsLow = cash.low;
					Battlestation.profile.creditsHigh = cash.high;
					setTint(Color.WHITE);
					// Only shield upgrades refresh the shield stats row.
					if (touched.item == Item.Shield) {
						addShieldStats();
					}

					// Achievements are checked after every successful purchase.
					checkAchievements();

					break;
				}
			}
		}
		// After a purchase the other boxes recompute their colours against the new total. The
		// bought box keeps its white fade and only takes the unaffordable target if its next price
		// is now out of reach, because updateColor would snap it and cancel the fade.
		if (changed) {
			for (UpgradeBox box : rows) {
				if (box != touched) {
					box.updateColor();
				}
			}
			touched.refreshAffordable();
		}
	}

	/**
	 * Looks for two distinct shields whose getMaxHealth is 10: the first match fills shield1, the
	 * second shield2, and later ones are skipped. When both are found, it stores under the
	 * achievements group whatever the HUD reports as the unlocked state of ShieldlMastery.
	 */
	private void checkShieldMastery(Array<Combatant> combatants) {
		Combatant shield1 = null;
		Combatant shield2 = null;
		for (Combatant combatant : combatants) {
			if ((combatant.getItem() == Item.Shield)
					&& (combatant.getMaxHealth() == 10)) {
				System.out.println("level 10 shield");
				if (shield1 != null) {
					if (shield2 == null) {
						shield2 = combatant;
					}
				} else {
					shield1 = combatant;
				}
			}
		}

		if (shield1 != null && shield2 != null) {
			if (shield1 != shield2) {
				boolean achievement = Battlestation.hud
						.isAchievementUnlocked(Battlestation.Achievement.ShieldlMastery);
				BaseGame
						.getInstance()
						.getStatistics()
						.setBoolean("achievements",
								Battlestation.Achievement.ShieldlMastery
										.toString(), achievement);
			}
		}
	}

	/**
	 * Same two-match scan as checkShieldMastery, for hangars with getMaxHealth 10 and the
	 * HangarMastery flag.
	 */
	private void checkHangarMastery(Array<Combatant> combatants) {
		Combatant hangar1 = null;
		Combatant hangar2 = null;
		for (Combatant combatant : combatants) {
			if ((combatant.getItem() == Item.Hangar)
					&& (combatant.getMaxHealth() == 10)) {
				System.out.println("level 10 hangar");
				if (hangar1 != null) {
					if (hangar2 == null) {
						hangar2 = combatant;
					}
				} else {
					hangar1 = combatant;
				}
			}
		}

		if (hangar1 != null && hangar2 != null) {
			if (hangar1 != hangar2) {
				boolean achievement = Battlestation.hud
						.isAchievementUnlocked(Battlestation.Achievement.HangarMastery);
				BaseGame
						.getInstance()
						.getStatistics()
						.setBoolean("achievements",
								Battlestation.Achievement.HangarMastery
										.toString(), achievement);
			}
		}
	}

	/**
	 * Same two-match scan as checkShieldMastery, for repair units with getMaxHealth 10 and the
	 * RepairDespair flag.
	 */
	private void checkRepairDespair(Array<Combatant> combatants) {
		Combatant repair1 = null;
		Combatant repair2 = null;
		for (Combatant combatant : combatants) {
			if ((combatant.getItem() == Item.Repair)
					&& (combatant.getMaxHealth() == 10)) {
				System.out.println("level 10 Repair");
				if (repair1 != null) {
					if (repair2 == null) {
						repair2 = combatant;
					}
				} else {
					repair1 = combatant;
				}
			}
		}
		
		if (repair1 != null && repair2 != null) {
			if (repair1 != repair2) {
				boolean achievement = Battlestation.hud
						.isAchievementUnlocked(Battlestation.Achievement.RepairDespair);
				BaseGame
						.getInstance()
						.getStatistics()
						.setBoolean("achievements",
								Battlestation.Achievement.RepairDespair
										.toString(), achievement);
			}
		}
	}
	
	/**
	 * Fills bolt4, then bolt3, bolt2 and bolt1 from successive bolters whose getMaxHealth is 10,
	 * so four are needed and a fifth is skipped. The stored value again comes from the HUD's
	 * unlocked state, here for MRBolt.
	 */
	private void checkBoltMastery(Array<Combatant> combatants) {
		Combatant bolt1 = null;
		Combatant bolt2 = null;
		Combatant bolt3 = null;
		Combatant bolt4 = null;
		for (Combatant combatant : combatants) {
			if ((combatant.getItem() == Item.Bolter)
					&& (combatant.getMaxHealth() == 10)) {
				System.out.println("level 10 bolt");
				if (bolt4 != null) {
					if (bolt3 != null) {
						if (bolt2 != null) {
							if (bolt1 == null) {
								bolt1 = combatant;
							}
						} else {
							bolt2 = combatant;
						}
					} else {
						bolt3 = combatant;
					}
				} else {
					bolt4 = combatant;
				}
			}
		}
		
		if (bolt4 != null && bolt3 != null && bolt2 != null && bolt1 != null) {
			if (bolt4 != bolt3) {
				boolean achievement = Battlestation.hud
						.isAchievementUnlocked(Battlestation.Achievement.MRBolt);
				BaseGame
						.getInstance()
						.getStatistics()
						.setBoolean("achievements",
								Battlestation.Achievement.MRBolt
										.toString(), achievement);
			}
		}
	}

	/**
	 * Does nothing without a HUD. Each check runs only while its achievements flag reads false,
	 * and a missing flag counts as false, so once a flag is stored as true its check is skipped
	 * from then on.
	 */
	private void checkAchievements() {
		if (Battlestation.hud != null) {
			Array<Combatant> combatants = popup.battle.getStation()
					.getCombatants();
			if (!BaseGame
					.getInstance()
					.getStatistics()
					.getBoolean(
							"achievements",
							Battlestation.Achievement.ShieldlMastery
									.toString(), false)) {
				checkShieldMastery(combatants);
			}
			if (!BaseGame
					.getInstance()
					.getStatistics()
					.getBoolean(
							"achievements",
							Battlestation.Achievement.HangarMastery
									.toString(), false)) {
				checkHangarMastery(combatants);
			}
			if (!BaseGame
					.getInstance()
					.getStatistics()
					.getBoolean(
							"achievements",
							Battlestation.Achievement.RepairDespair
									.toString(), false)) {
				checkRepairDespair(combatants);
			}
			
			if (!BaseGame
					.getInstance()
					.getStatistics()
					.getBoolean(
							"achievements",
							Battlestation.Achievement.MRBolt
									.toString(), false)) {
				checkBoltMastery(combatants);
			}
			
		}
	}

	/**
	 * Copies the channels into the shared popup tint instead of replacing the object, so update's
	 * easing never changes the colour passed in, such as Color.RED.
	 */
	protected void setTint(Color c) {
		popup.tint.r = c.r;
		popup.tint.g = c.g;
		popup.tint.b = c.b;
		popup.tint.a = c.a;
	}

	@Override
	public void touchDragged(float x, float y, int pointer) {
	}

	@Override
	public void touchUp(float x, float y, int pointer, int button) {
	}
}
