/*
 * Widget that shows a speech panel with a note. On each update it glides the panel's y toward
 * startY and fades its alpha toward scale. shrink shifts that target y by 200 and lowers scale by
 * 0.34, and the widget reports finished after 5 seconds of updates.
 */
package app.ui;

import android.support.v4.app.Easing;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import speech.SpeechBox;

public final class SlideWidget implements Widget {

    private float elapsed;
    protected float centerX = 240;
    protected float centerY = 200;
    private float startY;
    private float scale;
    protected final SpeechBox panel;
    private final String label;

    public SlideWidget(SpeechBox headBox, String noteText) {
        label = noteText;
        panel = headBox;
        startY = centerY;
        scale = 1;
    }

    @Override
    public void show() {
        panel.layout(centerX, centerY);
        panel.setText(label, 290);
    }

    @Override
    public void shrink() {
        // After three calls scale is 1 - 3 × 0.34 = -0.02, so alpha heads below 0, where isVisible
        // is false.
        startY += 200;
        scale -= 0.34f;
    }

    @Override
    public void reset() {
        // Sets both values so the panel starts at y 600 without gliding; elapsed is not cleared.
        startY = centerY = 600;
        centerX = 240;
    }

    @Override
    public void update(float delta) {
        elapsed += delta;
        // Glide into place
        centerY = Easing.stepAtSpeed(startY, centerY, delta, 2, centerY);
        panel.layout(centerX, centerY);
        float alpha = panel.getAlpha();
        alpha = Easing.stepAtSpeed(scale, alpha, delta, 2, alpha);
        panel.setAlpha(alpha);
    }

    @Override
    public void dismiss() {
        panel.clearHead();
    }

    @Override
    public boolean isFinished() {
        return elapsed > 5;
    }

    @Override
    public boolean isVisible() {
        return panel.getAlpha() > 0;
    }

    @Override
    public void draw(SpriteBatch batch) {
        panel.draw(batch);
    }
}
