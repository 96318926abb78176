/*
 * Handles the options screen's three buttons, chosen by the action code given at construction.
 * Code 0 flips the global game-sound flag and rebuilds the sound button so its icon shows the new
 * state. Code 1 pushes a credits screen, and any other code pushes a language screen.
 */
package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.CreditsScreen;
import fi.braretec.framework.library.Audio;
import fi.braretec.framework.library.Audio.SoundType;
import app.scroll.SpriteActor;
import app.scroll.Updatable;

final class ActionListener2 implements Updatable {
   public final int action;
   final OptionsScreen parent;

   @Override
   public final void update() {
      switch(this.action) {
      case 0:
         Audio.SoundType soundType = Audio.SoundType.Game;
         soundType.enabled ^= true;
         this.parent.removeActor(this.parent.soundButton);
         String iconName;
         if(soundType.enabled) {
            iconName = "sound";
         } else {
            iconName = "soundOff";
         }

         // The new sprite is built at the old button's position and reuses the parent's sound
         // listener, so it stays clickable in the same place. The old actor was removed first, so
         // only one sound button remains on the stage.
         this.parent.soundButton = new SpriteActor(this.parent.soundButton.getX(), this.parent.soundButton.getY(), iconName);
         this.parent.soundButton.setListener(this.parent.soundListener);
         this.parent.soundButton.load();
         this.parent.soundButton.setVisible(true);
         this.parent.addActor(this.parent.soundButton);
         return;
      case 1:
         CreditsScreen creditsScreen = new CreditsScreen();
         this.parent.push("", 1, creditsScreen);
         return;
      default:
         LanguageScreen languageScreen = new LanguageScreen();
         this.parent.push("", 12931, languageScreen);
      }
   }

   public ActionListener2(OptionsScreen parent, int action) {
      this.action = action;
      this.parent = parent;
   }
}
