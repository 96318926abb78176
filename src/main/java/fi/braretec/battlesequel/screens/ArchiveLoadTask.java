/*
 * Runnable that does one of two jobs, chosen by the mode given at construction. Mode 0 tries to
 * redeem the promo code held in MainGame, if one is set. Any other mode saves the data object as
 * the encrypted "archives" config.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.math.RandomXS128;

import app.core2.GameApplication;
import fi.braretec.battlesequel.MainGame;
import fi.braretec.utils.XmlElement;
import app.util.AppHelper;

final class ArchiveLoadTask implements Runnable {
    public final int mode;
    final Object data;

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                RandomXS128 random = GameApplication.random;
                if (MainGame.promoCode != null) {
                    AppHelper temp = new AppHelper();
                    try {
                        temp.redeemPromoCode(MainGame.promoCode);
                    } catch (Exception e) {
                        // failures are ignored
                    }
                }
                break;
            default:
                // Every mode other than 0 reaches this line, so data must be an XmlElement here or
                // the cast throws ClassCastException.
                AppHelper.saveEncryptedConfig("archives", (XmlElement) data);
                break;
        }
    }

    public ArchiveLoadTask(Object data, int mode) {
        this.mode = mode;
        this.data = data;
    }
}
