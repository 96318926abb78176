/*
 * Draws one shop entry as a screen effect: a tinted nine-patch, the item's icon, description and
 * first-requirement cost with a cash icon, and stats read from a preview unit. onUpdate derives
 * the centre from bounds and positions the buttons and background from it, and drawFrame draws
 * everything at offsets from that centre. Touch handlers mark a button dirty while the pointer is
 * over it. onTouchUp clears the mark and restarts the button. onUpdate fades out buttons that are
 * not dirty. Text is queued on the shared BaseEffect.textBatch rather than drawn directly.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.BaseStationScreen;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.items.Item;

import animdata.SpriteAnimation;
import app.assets.TextMeasure;
import app.building.BuildableItem;
import app.building.FixerUnit;
import app.building.ShuttleBay;
import app.building.UpgradeEntry;
import app.core2.GameApplication;
import app.geom.Rectangle;
import app.scroll.BaseEffect;
import app.scroll.NinePatch;
import app.scroll.SpriteActor;
import battle.units.BeamLaser;
import battle.units.Combatant;
import battle.units.HangarBase;
import battle.units.ShipStats;
import fi.braretec.battlesequel.MainGame;
import fi.braretec.battlesequel.entities.NewStation;

public final class StationInfoPanel extends BaseEffect
{
    private SpriteAnimation cashIcon = GameApplication.engine.getAnimation("cash");
    private final NinePatch background;
    private Color borderColor;
    private Color textColor;
    /**
     * Its runtime type selects which stats block drawFrame shows.
     */
    private final Combatant previewUnit;
    /**
     * drawFrame skips this button when it is null. onUpdate stops right after computing the
     * centre, so the info button and background are not repositioned. The touch handlers then do
     * nothing.
     */
    private final SpriteActor actionButton;
    private String shuttleBayText;
    private String hangarSecondaryLabel;
    private String hangarPrimaryLabel;
    private String hangarTertiaryLabel;
    private String extraBonusLabel;
    private String outputLabel;
    private String outputBonusLabel;
    private final SpriteActor infoButton;
    /**
     * A value of 0 means the description has not been measured yet.
     */
    private float descriptionWidth;
    /**
     * Stays 0 when the entity has no first requirement.
     */
    protected int cost;
    final ShopScreen screen;
    /**
     * Recomputed by each onUpdate; drawFrame reads them, so positions lag until the first update.
     */
    private float centerX;
    private float centerY;
    final BuildableItem entity;
    private String costText;

    /**
     * Stats are read from a real preview unit created by the current station for the entity's
     * type.
     */
    public StationInfoPanel(final ShopScreen screen, final BuildableItem entity, final SpriteActor actionButton) {
        super(false);
        this.background = new NinePatch("topicBox9", 34, 34, 34, 34);
        this.borderColor = Side.makeColor(119, 160, 8, 255);
        this.textColor = Side.makeColor(226, 219, 27, 255);
        this.screen = screen;
        this.entity = entity;
        this.actionButton = actionButton;
        // The preview comes from the station currently in BaseStationScreen, created from the
        // entity's type with second argument 0.
        final NewStation currentStation = BaseStationScreen.currentStation;
        currentStation.getClass();
        final Combatant created = currentStation.createItem(entity.getType(), 0);
        this.previewUnit = created;
        this.shuttleBayText = MainGame.fontSet.getText(822);
        this.hangarSecondaryLabel = MainGame.fontSet.getText(821);
        this.hangarPrimaryLabel = MainGame.fontSet.getText(819);
        this.hangarTertiaryLabel = MainGame.fontSet.getText(820);
        this.extraBonusLabel = MainGame.fontSet.getText(818);
        // Output label is text 749 with a colon, and the bonus label is the same text lowercased.
        // Fixer units switch to texts 816 and 817.
        this.outputLabel = MainGame.fontSet.getText(749) + ":";
        this.outputBonusLabel = MainGame.fontSet.getText(749).toLowerCase();
        if (created instanceof FixerUnit) {
            this.outputLabel = MainGame.fontSet.getText(816) + ":";
            this.outputBonusLabel = MainGame.fontSet.getText(817);
        }
        BaseStationScreen.currentStation.notifyObservers(created);
        (this.infoButton = new SpriteActor(0.0f, 0.0f, "infoButton")).setListener(new ActionHandler(this, screen, 0));
        this.infoButton.setVisible(true);
        actionButton.setVisible(true);
        // Cost text is the first requirement's cost as digits, or an empty string with cost 0 when
        // there is none.
        final UpgradeEntry firstRequirement = ShopScreen.getFirstRequirement(entity);
        if (firstRequirement != null) {
            this.costText = Integer.toString(firstRequirement.cost);
            this.cost = firstRequirement.cost;
        }
        else {
            this.costText = "";
        }
    }

    @Override
    protected final void drawFrame(final SpriteBatch spriteBatch) {
        // The border tint applies only to the background, and white is restored before the buttons
        // and icons.
        spriteBatch.setColor(this.borderColor);
        this.background.draw(spriteBatch);
        spriteBatch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        // The action button is not drawn while the shop screen is showing help.
        if (this.actionButton != null && !this.screen.showingHelp) {
            this.actionButton.draw(spriteBatch);
        }
        this.infoButton.draw(spriteBatch);
        spriteBatch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        this.entity.getIcon().drawAt(this.centerX - 180.0f, this.centerY - 13.0f, spriteBatch);
        // Description and cost share one baseline, 45 plus fontHeight above centre. The
        // description starts 210 left of centre and the cost starts 150 right of it.
        BaseEffect.textBatch.addText(this.entity.getDescription(), this.centerX - 210.0f, this.screen.fontHeight + (this.centerY + 45.0f), this.screen.font, this.textColor);
        BaseEffect.textBatch.addText(this.costText, this.centerX + 150.0f, this.screen.fontHeight + (this.centerY + 45.0f), this.screen.font, this.textColor);
        this.cashIcon.drawAt(this.centerX + 135.0f, this.centerY + 30.0f, spriteBatch);
        // Branch order matters: any ShipStats preview takes the first block, so the hangar check
        // applies only to other units.
        if (this.previewUnit instanceof ShipStats) {
            final ShipStats shipStats = (ShipStats)this.previewUnit;
            // For a beam, an output of 0.5 is shown as 30 per second.
            final float output = shipStats.getDamage();
            if (shipStats instanceof BeamLaser) {
                // beams report a per-frame value, shown here per second
                BaseEffect.textBatch.addText(this.outputLabel + this.screen.numberFormat.format(output * 60.0f) + " /s", this.centerX - 100.0f, this.centerY + 45.0f + this.screen.fontHeight, this.screen.font, this.textColor);
            }
            else {
                BaseEffect.textBatch.addText(this.outputLabel + this.screen.numberFormat.format(output), this.centerX - 100.0f, this.centerY + 45.0f + this.screen.fontHeight, this.screen.font, this.textColor);
            }
            final int outputBonus = shipStats.getKills();
            final int extraBonus = shipStats.getUpgrade();
            // Bonus rows start 20 + fontHeight above centre and step down 20 per shown row, so a
            // zero bonus leaves no gap. For example, fontHeight 16 puts the rows at +36 and +16.
            int bonusY = (int)(20.0f + this.screen.fontHeight);
            if (outputBonus != 0) {
                BaseEffect.textBatch.addText("+" + outputBonus + "%", this.centerX - 140.0f, this.centerY + bonusY, this.screen.font, this.screen.accentColor);
                BaseEffect.textBatch.addText(this.outputBonusLabel, this.centerX - 70.0f, this.centerY + bonusY, this.screen.font, this.screen.accentColor);
                bonusY -= 20;
            }
            if (extraBonus != 0) {
                BaseEffect.textBatch.addText("+" + extraBonus + "%", this.centerX - 140.0f, this.centerY + bonusY, this.screen.font, this.screen.accentColor);
                BaseEffect.textBatch.addText(this.extraBonusLabel, this.centerX - 70.0f, this.centerY + bonusY, this.screen.font, this.screen.accentColor);
            }
        }
        else if (this.previewUnit.getItem() == Item.Hangar) {
            // Assumes every preview with Item.Hangar is a HangarBase.
            final HangarBase hangarBase = (HangarBase)this.previewUnit;
            final int primaryBonus = hangarBase.getBonusRange();
            final int tertiaryBonus = hangarBase.getBonusSpeed();
            final int secondaryBonus = hangarBase.getBonusDamage();
            // Hangar rows start at 21 + fontHeight and step down 18 each. They run in the order
            // range, damage, speed, with labels 819, 821 and 820.
            int bonusY = (int)(21.0f + this.screen.fontHeight);
            if (primaryBonus != 0) {
                BaseEffect.textBatch.addText("+" + primaryBonus + "%", this.centerX - 140.0f, this.centerY + bonusY, this.screen.font, this.screen.accentColor);
                BaseEffect.textBatch.addText(this.hangarPrimaryLabel, this.centerX - 70.0f, this.centerY + bonusY, this.screen.font, this.screen.accentColor);
                bonusY -= 18;
            }
            if (secondaryBonus != 0) {
                BaseEffect.textBatch.addText("+" + secondaryBonus + "%", this.centerX - 140.0f, this.centerY + bonusY, this.screen.font, this.screen.accentColor);
                BaseEffect.textBatch.addText(this.hangarSecondaryLabel, this.centerX - 70.0f, this.centerY + bonusY, this.screen.font, this.screen.accentColor);
                bonusY -= 18;
            }
            if (tertiaryBonus != 0) {
                BaseEffect.textBatch.addText("+" + tertiaryBonus + "%", this.centerX - 140.0f, this.centerY + bonusY, this.screen.font, this.screen.accentColor);
                BaseEffect.textBatch.addText(this.hangarTertiaryLabel, this.centerX - 70.0f, this.centerY + bonusY, this.screen.font, this.screen.accentColor);
            }
        }
        else if (this.previewUnit instanceof ShuttleBay) {
            // measured lazily so the note can follow the description text
            if (this.descriptionWidth == 0.0f) {
                // The note starts 20 pixels past where the description ends, because the
                // description begins at centreX - 210 and the note at centreX - 190 + width.
                this.descriptionWidth = TextMeasure.measure(this.screen.font, this.entity.getDescription()).width;
            }
            BaseEffect.textBatch.addText(this.shuttleBayText, this.centerX - 190.0f + this.descriptionWidth, this.centerY + 45.0f + this.screen.fontHeight, this.screen.font, this.textColor);
        }
    }

    @Override
    public final void onScroll(final int amount) {
    }

    @Override
    protected final void drawMirrored() {
    }

    @Override
    protected final void onUpdate() {
        final Rectangle bounds = this.bounds;
        // Centre of bounds, for example a bound at x 0 with width 400 gives centerX 200.
        this.centerX = bounds.position.x + bounds.width * 0.5f;
        this.centerY = bounds.position.y + bounds.height * 0.5f;
        final SpriteActor actionButton = this.actionButton;
        if (actionButton == null) {
            return;
        }
        // The action button sits 170 right of centre and the info button 100 right, both 17 below
        // centre.
        actionButton.moveTo(this.centerX + 170.0f, this.centerY - 17.0f);
        actionButton.update(Gdx.graphics.getDeltaTime());
        // While a button is pressed, its group's onShow is called on every update.
        if (actionButton.getDirty() && actionButton.getGroup() != null) {
            actionButton.getGroup().onShow();
        }
        this.infoButton.moveTo(this.centerX + 100.0f, this.centerY - 17.0f);
        this.infoButton.update(Gdx.graphics.getDeltaTime());
        if (this.infoButton.getDirty() && this.infoButton.getGroup() != null) {
            this.infoButton.getGroup().onShow();
        }
        // The background is placed at the integer centre, 6 lower, and grows 10 beyond the bounds
        // in each dimension.
        this.background.setPosition((int)this.centerX, (int)this.centerY - 6);
        this.background.setSize(bounds.width + 10.0f, bounds.height + 10.0f);
        // Pressed buttons get setFading(true). Released ones get setFading(false) followed by
        // fadeOut().
        actionButton.setFading(actionButton.getDirty());
        if (!actionButton.getDirty()) {
            actionButton.fadeOut();
        }
        this.infoButton.setFading(this.infoButton.getDirty());
        if (!this.infoButton.getDirty()) {
            this.infoButton.fadeOut();
        }
    }

    @Override
    public final void onTouchDragged(final float x, final float y, final int pointer) {
        final SpriteActor actionButton = this.actionButton;
        if (actionButton == null) {
            return;
        }
        // The dirty flag follows the pointer, so dragging off a button un-presses it and dragging
        // back on presses it again.
        if (actionButton.hitTest(x, y)) {
            actionButton.setDirty(true);
        }
        else {
            actionButton.setDirty(false);
        }
        if (this.infoButton.hitTest(x, y)) {
            this.infoButton.setDirty(true);
        }
        else {
            this.infoButton.setDirty(false);
        }
    }

    @Override
    public final void onTouchDown(final float x, final float y, final int pointer, final int button) {
        final SpriteActor actionButton = this.actionButton;
        if (actionButton == null) {
            return;
        }
        // Touch-down marks only the button under the pointer and clears the other.
        if (actionButton.hitTest(x, y)) {
            actionButton.setDirty(true);
        }
        else {
            actionButton.setDirty(false);
        }
        if (this.infoButton.hitTest(x, y)) {
            this.infoButton.setDirty(true);
        }
        else {
            this.infoButton.setDirty(false);
        }
    }

    @Override
    public final void onTouchUp(final float x, final float y, final int pointer, final int button) {
        final SpriteActor actionButton = this.actionButton;
        if (actionButton == null) {
            return;
        }
        // No hit test on release: a button counts only if a down or drag event left it marked, and
        // it is then cleared and restarted.
        if (actionButton.getDirty()) {
            actionButton.setDirty(false);
            actionButton.restart();
        }
        if (this.infoButton.getDirty()) {
            this.infoButton.setDirty(false);
            this.infoButton.restart();
        }
    }
}
