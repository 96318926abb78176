/*
 * Click handler for locked level rows. With at least one token it starts the level and spends one
 * token; with none it tints the popup red.
 */
package com.lorvitro.battlestation;

import com.badlogic.gdx.graphics.Color;
import fi.braretec.framework.screen.ClickListener;

class TokenPlayListener implements ClickListener{

    final LevelButton owner;

    TokenPlayListener(LevelButton owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        if(Battlestation.profile.tokens > 0){
            owner.startLevel();
            Battlestation.profile.tokens -= 1;
        } else {
            owner.popup.applyTint(Color.RED);
        }
    }
}
