package app.popup;

import app.core.BitInterleaver;
import app.game.GameScreen;
import effects.Particle;
import effects2.EffectRenderer;
import fi.braretec.battlesequel.MainGame;
import fi.braretec.battlesequel.NewWave;
import fi.braretec.battlesequel.NewWave.Difficulty;
import fi.braretec.battlesequel.SaveGame;

public final class CostPopup extends EffectRenderer {
    /**
     * Shows a particle offset from (x, y) with the adjusted amount, then adds that same amount to
     * the saved total.
     */
    public final void showCost(float x, float y, int cost) {
        float amount;
        float scale;
        // Large amounts are reduced, then scaled down by difficulty.
        if (GameScreen.episode.getDifficulty() == NewWave.Difficulty.Easy) {
            amount = cost > 1000 ? cost - 200 : cost;
            scale = 0.75F;
        } else {
            amount = cost > 1000 ? cost - 400 : cost;
            scale = 0.5F;
        }
        // Example: 1500 on Easy gives 1300 * 0.75 = 975, otherwise 1100 * 0.5 = 550. Exactly 1000
        // is not reduced.
        cost = (int) (amount * scale);
        Particle particle = pooled.obtain();
        particle.resetAt(x + 30F, y - 5F);
        particle.index = cost;
        particle.tint.a = 1.0F;
        particle.setUpdater(glowSprite);
        // The saved value is kept split across two fields.
        SaveGame saveGame = MainGame.saveGame;
        // The two fields are joined, the amount is added, and the sum is split back, so both
        // fields must be written together.
        BitInterleaver bitinterleaver = BitInterleaver.splitBits(BitInterleaver.interleaveBits(saveGame.m1, saveGame.m2) + cost);
        SaveGame saveGame1 = MainGame.saveGame;
        saveGame1.m1 = bitinterleaver.evenBits;
        saveGame1.m2 = bitinterleaver.oddBits;
    }
}
