package fi.braretec.battlesequel.screens;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import app.core2.GameApplication;
import app.scroll.Updatable;
import fi.braretec.battleprequel.MainActivity;

/**
 * Buttons of the score screen that leave it: 0 (OK) returns to the menu state, 1 shares the score
 * of the last game with a link to this game's store page.
 */
final class GameOverListener implements Updatable {
    public final int kind;

    public GameOverListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void update() {
        switch (this.kind) {
            case 0: {
                GameApplication.getInstance().selectMenuState();
                break;
            }
            default: {
                MainActivity activity = (MainActivity) GameApplication.getInstance().platform;
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, "I just scored " + GameOverScreen.resultPanel.totalScore
                        + "! Get it: https://play.google.com/store/apps/details?id=" + activity.getPackageName());
                try {
                    activity.startActivity(Intent.createChooser(intent, "Share"));
                } catch (ActivityNotFoundException e) {
                    // nothing on the device can share text
                }
                break;
            }
        }
    }
}
