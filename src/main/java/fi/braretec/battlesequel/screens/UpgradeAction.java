/*
 * Serves several option-screen actions in one class, chosen by kind, with owner, target and item
 * held as plain Objects and cast per kind. Each kind needs matching types, and a wrong type fails
 * with a ClassCastException only when perform or update runs.
 */
package fi.braretec.battlesequel.screens;

import app.scroll.Updatable;
import battle.units.HangarBase;
import battle.units.ShieldGenerator;
import fi.braretec.battlesequel.MainGame;
import speech.SpeechBox;
import battle.units.HangarBase.Hangar;
import battle.units.ShieldGenerator.Shield;

final class UpgradeAction implements Action, Updatable
{
    public final int kind;
    final Object owner;
    final Object target;
    final Object item;
    
    public UpgradeAction(final Object owner, final Object target, final Object item, final int kind) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
        this.item = item;
    }
    
    @Override
    public void perform() {
        switch (this.kind) {
            case 0: {
                ((ShieldGenerator)this.target).setShieldType((Shield.ShieldType)this.item);
                final Shield.ShieldType shieldType = (Shield.ShieldType)this.item;
                final SpeechBox speech = ((ItemConfigScreen)this.owner).speech;
                final int ordinal = shieldType.ordinal();
                // Shield ordinal 1 uses text 672, 2 uses 673, and every other ordinal keeps 671.
                int textId = 671;
                if (ordinal == 1) {
                    textId = 672;
                }
                else if (ordinal == 2) {
                    textId = 673;
                }
                final String text = MainGame.fontSet.getText(textId);
                if (text != null) {
                    speech.setText(text, 295.0f);
                }
                break;
            }
            case 1: {
                ((HangarBase)this.target).setPiloting((Hangar.Piloting)this.item);
                final Hangar.Piloting piloting = (Hangar.Piloting)this.item;
                final SpeechBox speech = ((ItemConfigScreen)this.owner).speech;
                final int ordinal = piloting.ordinal();
                // Piloting ordinal 0 maps to 660, 1 to 658, 2 to 659, and any other to 0; the text
                // is shown only when the lookup is non-null.
                final int textId = ordinal != 0 ? (ordinal != 1 ? (ordinal != 2 ? 0 : 659) : 658) : 660;
                final String text = MainGame.fontSet.getText(textId);
                if (text != null) {
                    speech.setText(text, 295.0f);
                }
                break;
            }
            // Any other kind runs the target action, then marks item as the selected entry of the
            // ActionPopup owner.
            default: {
                ((Action)this.target).perform();
                ((ActionPopup)this.owner).setSelectedEntry((FadingLabel)this.item);
                break;
            }
        }
    }
    
    /**
     * Casts differently from perform: target must be Updatable and item a DialogSequence, which is
     * finished after the target updates.
     */
    @Override
    public void update() {
        ((Updatable)this.target).update();
        ((DialogSequence)this.item).finish();
    }
}
