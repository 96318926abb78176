/*
 * Shows a language picker as a full-screen overlay: a tinted box holding twelve locale buttons in
 * two columns, with an OK button below them. enter builds and lays out the boxes, so it must run
 * before prepare, touch or update use them. Touching or dragging over a box writes its locale
 * straight into GameApplication.locale and moves the highlight. OK applies that locale and
 * reloads. update only advances each box's highlight fade.
 */
package fi.braretec.battlesequel.screens;

import animdata.Bone;
import app.core2.GameApplication;
import app.core2.GameSettings;
import app.scroll.Level;
import app.scroll.NinePatch;
import app.scroll.Screen;
import app.scroll.SpriteActor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.NumberUtils;
import fi.braretec.battlesequel.MainGame;
import fi.braretec.framework.library.Locale;

public final class LanguageScreen extends Level {

    private NinePatch topicBox;
    private Color backColor;
    private Array<LabelBox> languages;
    private SpriteActor okButton = new SpriteActor(0, 0, "okButton");

    public LanguageScreen() {
        this.okButton.setListener(new ActionRunnable(this, 8));
        this.okButton.setVisible(true);
    }

    @Override
    public final void prepare() {
        // Draws in one batch: the fade first, then the box tinted with backColor, the language
        // boxes, and last the stage actors such as OK on top.
        Screen.renderer.drawFade(0.9f);
        SpriteBatch batch = Screen.renderer.beginBatch();
        batch.setColor(backColor);
        topicBox.draw(batch);

        for (LabelBox language : languages) {
            language.draw(batch);
        }

        drawStage();

        Screen.renderer.endBatch();
    }

    @Override
    protected final void onTouchDown2(float x, float y, int pointer, int button) {
        // The box under the point becomes the current locale; the second check re-lights the
        // selected box when the touch falls between boxes.
        for (LabelBox box : languages) {
            if (box.contains(x, y)) {
                GameApplication.locale = box.locale;
                box.setHighlighted(true);
            }
            else {
                box.setHighlighted(false);
            }
            if (box.locale == GameApplication.locale) {
                box.setHighlighted(true);
            }
        }
    }

    @Override
    protected final void onTouchDragged2(float x, float y, int pointer) {
        // The same selection as touch-down, so sliding a finger across the grid changes the choice
        // as it goes.
        for (LabelBox box : languages) {
            if (box.contains(x, y)) {
                GameApplication.locale = box.locale;
                box.setHighlighted(true);
            }
            else {
                box.setHighlighted(false);
            }
            if (box.locale == GameApplication.locale) {
                box.setHighlighted(true);
            }
        }
    }

    @Override
    public final void enter(String enterGame, int flags) {
        super.enter(enterGame, flags);
        addActor(okButton);
        topicBox = new NinePatch("topicBox9", 34, 34, 34, 34);
        topicBox.setSize(450, 730);
        this.backColor = Bone.toColor(NumberUtils.intToFloatColor(-17642211));

        languages = new Array<LabelBox>();
        Locale ll;
        languages.add(new LabelBox(ll = Locale.EN, "english1", MainGame.fontSet.getString(ll)));
        languages.add(new LabelBox(ll = Locale.DE, "german1", MainGame.fontSet.getString(ll)));
        languages.add(new LabelBox(ll = Locale.ES, "spanish1", MainGame.fontSet.getString(ll)));
        languages.add(new LabelBox(ll = Locale.PT, "portugese1", MainGame.fontSet.getString(ll)));
        languages.add(new LabelBox(ll = Locale.RU, "russian1", MainGame.fontSet.getString(ll)));
        languages.add(new LabelBox(ll = Locale.FR, "french1", MainGame.fontSet.getString(ll)));
        languages.add(new LabelBox(ll = Locale.IT, "italian1", MainGame.fontSet.getString(ll)));
        languages.add(new LabelBox(ll = Locale.NL, "dutch1", MainGame.fontSet.getString(ll)));
        languages.add(new LabelBox(ll = Locale.FI, "finnish1", MainGame.fontSet.getString(ll)));
        languages.add(new LabelBox(ll = Locale.SV, "swedish1", MainGame.fontSet.getString(ll)));
        languages.add(new LabelBox(ll = Locale.NO, "norwegian1", MainGame.fontSet.getString(ll)));
        languages.add(new LabelBox(ll = Locale.DA, "danish1", MainGame.fontSet.getString(ll)));

        // px and py are the box centre; the grid and OK are placed relative to them.
        float px = GameSettings.touchScaleX + GameSettings.offsetX;
        float py = GameSettings.touchScaleY + GameSettings.offsetY + 25;

        // The box is 730 tall, so the first row sits at py + 365 - 80 = py + 285.
        float startY = py + topicBox.getHeight() / 2.0F - 80;
        // Two columns, a new row every second language
        for (int i = 0; i < languages.size; i++) {
            // Example: index 5 is odd, so x is px+100, and 5/2 is 2, so y is startY-200; twelve
            // entries fill six rows.
            float x = px - 100;
            if (i % 2 == 1) {
                x = px + 100;
            }
            languages.get(i).setPosition(x, startY - (i / 2) * 100);
            // The box for the current locale starts lit, so the picker opens showing the active
            // choice.
            if (languages.get(i).locale == GameApplication.locale) {
                languages.get(i).setHighlighted(true);
            }
            else {
                languages.get(i).setHighlighted(false);
            }
        }
        this.topicBox.setPosition((int) px, (int) py);
        // OK is centred horizontally, 50 above the box's bottom edge.
        this.okButton.moveTo(this.topicBox.getPosX(), this.topicBox.getPosY() - this.topicBox.getHeight() / 2.0F + 50);
    }

    @Override
    protected final void onTouchUp2(float x, float y, int pointer, int button) {
        // The base handler runs first and the language selection is then repeated for the release
        // point.
        super.onTouchUp2(x, y, pointer, button);
        for (LabelBox box : languages) {
            if (box.contains(x, y)) {
                GameApplication.locale = box.locale;
                box.setHighlighted(true);
            }
            else {
                box.setHighlighted(false);
            }
            if (box.locale == GameApplication.locale) {
                box.setHighlighted(true);
            }
        }
    }

    /**
     * OK: applies the locale picked with the boxes, so the texts follow it, and closes the picker.
     */
    final void nextLanguage() {
        GameApplication.setLocale(GameApplication.locale);
        load();
    }

    @Override
    protected final void update(float dt) {
        // Only the highlight fades advance; layout stays as enter set it.
        for (LabelBox language : languages) {
            language.updateFade(dt);
        }
    }
}
