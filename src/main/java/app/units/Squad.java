/*
 * Creates a squad of soldier fades laid out in a grid, kept both as one flat list and per row.
 */
package app.units;

import animdata.SpriteAnimation;
import app.core2.GameApplication;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.ai.Side;

public final class Squad {
    public float positionX;
    public float positionY;
    public Array<DeathFade> soldiers;
    public SpriteAnimation portrait;
    public Array<Array<DeathFade>> rows;
    public int team;

    /**
     * Builds soldierCount soldiers for the given team; side is not used. All soldiers share the two loaded
     * animations.
     */
    public static Squad create(Side side, int soldierCount, int team) {
        Squad squad = new Squad();
        squad.rows = new Array<Array<DeathFade>>();
        Array<DeathFade> soldiers = new Array<DeathFade>();
        SpriteAnimation aliveAnimation = GameApplication.engine.getAnimation("soldier1");
        SpriteAnimation dyingAnimation = GameApplication.engine.getAnimation("soldier1Dying");
        int column = 0;
        int row = 0;
        // Soldiers are laid out in rows of ten.
        for (int j1 = 0; j1 < soldierCount; j1++) {
            DeathFade soldier = new DeathFade();
            // Offsets are 15 per step, so the 24th soldier (index 23) is in row 2, column 3, at
            // offset (45, 30).
            soldier.offsetX = column * 15;
            soldier.offsetY = row * 15;
            soldier.aliveSprite = aliveAnimation;
            soldier.deadSprite = dyingAnimation;
            soldiers.add(soldier);
            // Rows are added as soldiers reach them, so rows ends with ceil(soldierCount / 10)
            // arrays, and none when the count is zero.
            if (squad.rows.size < row + 1)
                squad.rows.add(new Array<DeathFade>());
            // Each soldier is the same object in soldiers and in its row.
            squad.rows.get(row).add(soldier);
            column++;
            if (column >= 10) {
                row++;
                column = 0;
            }
        }

        // positionX, positionY and portrait are not set here.
        squad.soldiers = soldiers;
        squad.team = team;
        return squad;
    }
}
