/*
 * Builds a squad grid with ten soldiers per row and 15 units of spacing. All soldiers share one
 * alive animation and one dying animation. create leaves x, y and sprite unset.
 */
package fi.braretec.battlesequel.entities;

import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.ai.Side;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.Library;

/**
 * A squad of soldiers laid out in rows of 10
 * with uniform spacing and look.
 *
 */

public class Formation {
	public float x, y;
	public int rank;
	public Array<Soldier> soldiers;
	/**
	 * The same soldiers as soldiers, grouped by row index.
	 */
	public Array<Array<Soldier>> rows;
	public Animation sprite;

	public static Formation create(Side side, int number, int rank, int health) {
		Formation squad = new Formation();
		squad.rows = new Array<Array<Soldier>>();
		Array<Soldier> squadies = new Array<Soldier>();

		Animation soldierAnim = Library.loadAnimation("soldier1", true);
		Animation soldierDeathAnim = Library.loadAnimation("soldier1Dying", true);

		int col = 0;
		int row = 0;
		// A number of zero leaves both soldiers and rows empty.
		for (int i = 0; i < number; i++) {
			Soldier soldier = new Soldier(side, health);

			soldier.offsetX = col * 15;
			soldier.offsetY = row * 15;
			soldier.aliveSprite = soldierAnim;
			soldier.dyingSprite = soldierDeathAnim;
			squadies.add(soldier);
			// A new row list is added on the first soldier of each row. For 23 soldiers the rows
			// hold 10, 10 and 3, and the last soldier sits at offset (30, 30).
			if (squad.rows.size < row + 1)
				squad.rows.add(new Array<Soldier>());
			squad.rows.get(row).add(soldier);
			col++;
			if (col >= 10) {
				row++;
				col = 0;
			}
		}
		squad.soldiers = squadies;
		squad.rank = rank;
		return squad;
	}
}
