/*
 * Click handler for the free token button. It shows an ad on the "play" placement when one is
 * ready, with the owning panel as the callback.
 */
package com.lorvitro.battlestation;

import fi.braretec.framework.BaseGame;
import fi.braretec.framework.screen.ClickListener;

 class FreeTokenAdListener implements ClickListener{

    final FreeTokenPanel owner;

    FreeTokenAdListener(FreeTokenPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        if(BaseGame.getInstance().platform.getAds().isAvailable("play")){
            BaseGame.getInstance().platform.getAds().showAd(owner, "play", true);
        } else {
            // The retry message spans two lines, so the wrap width grows from the panel's default
            // of 150 to 250.
            owner.label = "No ad available\n" + "Try later";
            owner.textWidth = 250;
        }
    }
}
