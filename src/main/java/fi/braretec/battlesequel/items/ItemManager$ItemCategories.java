package fi.braretec.battlesequel.items;

import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.Player;

import fi.braretec.framework.BaseGame;
import fi.braretec.utils.XmlNode;

/**
 * Each constant carries mutable research state and item lists shared by the whole game.
 */
public enum ItemManager$ItemCategories {
		Energy,
		Projectile, Augments;
		private int level;
		int scientistsAssigned;
		private int rp;
		private int rpDone;
		private float timer;
		Array<ActiveItemDefinition> available = new Array<ActiveItemDefinition>();
		Array<ItemManager$Buildable> buildables = new Array<ItemManager$Buildable>();
		private ItemManager$ItemCategories() {
			reset();
		}
		public void setScientistsAssigned(int scientists){scientistsAssigned = scientists;}
		public int getScientistsAssigned(){return scientistsAssigned;}
		public float getResearchFraction() {
			// Guards against division by zero; reset always gives rp at least 800, but load can
			// set it to 0.
			return rp == 0 ? 0 : (float) rpDone / (float) rp;
		}
		public int getRpDone() {
			return rpDone;
		}
		public int getRp() {
			return rp;
		}
		public int getLevel() {
			return level;
		}
		public void save(XmlNode parentNode){
			XmlNode d = parentNode.getOrAddChild(this.toString());
			d.setInt("l", level);
			d.setInt("r", rp);
			d.setInt("rd", rpDone);
			d.setInt("s", scientistsAssigned);
		}
		public void load(XmlNode node){
			level = node.getInt("l", 0);
			rp = node.getInt("r", 0);
			rpDone = node.getInt("rd", 0);
			scientistsAssigned = node.getInt("s",0);
		}
		public boolean advance(float delta) {
			boolean levelUp = false;
			timer += delta;
			if (timer > 1) {
				timer = 0;
				// Runs about once per second, and overshoot past 1 is dropped. The float result is
				// truncated by the compound assignment: 3 scientists with a bonus of 50 give 4.5,
				// so 4 is added.
				rpDone += scientistsAssigned * (Player.getInstance().researchBonus+100) / 100f;
			}
			if (rpDone >= rp) {
				levelUp();
				levelUp = true;
			}
			return levelUp;
		}
		private void levelUp() {
			// The item is granted for the level just completed, before the increment.
			ItemManager.grantItem(this, level);// EntityBuildable is returned if
												// no available items exist
			level++;
			rollResearchTarget();
		}

		private void rollResearchTarget() {
			// Level 1 needs 800..899 points and level 2 needs 1600..1699.
			rp = level * 500 + BaseGame.random.nextInt(100) + level * 300;
			rpDone = 0;
		}

		public void reset() {
			level = 1;
			rollResearchTarget();
			scientistsAssigned = 0;
		}
		public ActiveItemDefinition pickItem() {
			// Offers a buff half the time even when items remain; a null buff falls back to the
			// item pool.
			if (available.size == 0||BaseGame.random.nextBoolean()) {
				ActiveItemDefinition aid = ItemManager.randomBuffFor(this);
				if(aid != null || available.size == 0) return aid;
			}
				int i = BaseGame.random.nextInt(available.size);
				ActiveItemDefinition activeItem = available.b(i);
				return activeItem;
		}
	}
