/*
 * One row of the archive list: a nine-patch box with an icon, a title in borderColor and wrapped
 * body text in the HUD accent colour, drawn with the owner shop screen's font. onUpdate takes the
 * row centre from the bounds the scroll list assigns and makes the box 10 px larger than those
 * bounds. drawFrame places everything relative to that centre, so it depends on onUpdate having
 * run. The touch and scroll handlers are empty, so rows ignore input.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;
import com.lorvitro.battlestation.StationHud;
import com.lorvitro.battlestation.ai.Side;

import animdata.SpriteAnimation;
import app.core2.GameApplication;
import app.scroll.BaseEffect;
import app.scroll.NinePatch;

final class TopicEntry
    extends BaseEffect {

    /**
     * The centre of the row's bounds, set in onUpdate.
     */
    private float textX;
    private float textY;
    final ItemShopScreen owner;
    private SpriteAnimation iconAnim;
    private String titleText;
    private String bodyText;
    private NinePatch box;
    private Color borderColor;

    public final void refreshText() {
    }

    public TopicEntry(ItemShopScreen owner, String animationName, String titleText, String bodyText) {
        super(false);
        this.owner = owner;
        this.iconAnim = GameApplication.engine.getAnimation(animationName);
        this.titleText = titleText;
        this.bodyText = bodyText;
        this.box = new NinePatch("topicBox9", 34, 34, 34, 34);
        this.borderColor = Side.makeColor(255, 152, 4, 255);
    }

    @Override
    protected final void drawFrame(SpriteBatch spriteBatch) {
        Color color = StationHud.accentColor;
        spriteBatch.setColor(color);
        this.box.draw(spriteBatch);
        spriteBatch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        // For a 440-wide row centred on textX, the icon sits 170 px left of centre and the title
        // starts 200 px left (20 px inside the left edge). The body starts 100 px left and wraps
        // within 300 px.
        this.iconAnim.drawAt(this.textX - 170.0f, this.textY - 12.0f, spriteBatch);
        this.owner.font.setColor(this.borderColor);
        this.owner.font.draw(spriteBatch, this.titleText, this.textX - 200.0f, this.textY + 50.0f + this.owner.fontOffset);
        this.owner.font.setColor(color);
        this.owner.font.draw(spriteBatch, this.bodyText, this.textX - 100.0f, this.textY + 22.0f + this.owner.fontOffset, 300.0f, Align.left, true);
    }

    @Override
    protected final void drawMirrored() {
    }

    @Override
    protected final void onUpdate() {
        this.textX = this.bounds.position.x + this.bounds.width / 2.0f;
        this.textY = this.bounds.position.y + this.bounds.height / 2.0f;
        this.box.setPosition((int) this.textX, (int) this.textY);
        this.box.setSize(this.bounds.width + 10.0f, this.bounds.height + 10.0f);
    }

    @Override
    public final void onTouchDragged(float x, float y, int pointer) {
    }

    @Override
    public final void onTouchDown(float x, float y, int pointer, int button) {
    }

    @Override
    public final void onTouchUp(float x, float y, int pointer, int button) {
    }

    @Override
    public final void onScroll(int amount) {
    }
}
