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
     * Builds i soldiers for team j; side is not used. All soldiers share the two loaded
     * animations.
     */
    public static Squad create(Side side, int i, int j) {
        Squad squad = new Squad();
        squad.rows = new Array<Array<DeathFade>>();
        Array<DeathFade> soldiers = new Array<DeathFade>();
        SpriteAnimation spriteanimation = GameApplication.engine.getAnimation("soldier1");
        SpriteAnimation spriteanimation1 = GameApplication.engine.getAnimation("soldier1Dying");
        int k = 0;
        int i1 = 0;
        // Soldiers are laid out in rows of ten.
        for (int j1 = 0; j1 < i; j1++) {
            DeathFade deathfade = new DeathFade();
            // Spacing is 15 units: soldier 23 sits at column 3, row 2, offset (45, 30).
            deathfade.offsetX = k * 15;
            deathfade.offsetY = i1 * 15;
            deathfade.aliveSprite = spriteanimation;
            deathfade.deadSprite = spriteanimation1;
            soldiers.add(deathfade);
            // A row is added on the first soldier of each row, so rows.size equals the number of
            // rows begun.
            if (squad.rows.size < i1 + 1)
                squad.rows.add(new Array<DeathFade>());
            squad.rows.get(i1).add(deathfade);
            k++;
            if (k >= 10) {
                i1++;
                k = 0;
            }
        }

        squad.soldiers = soldiers;
        squad.team = j;
        return squad;
    }
}
