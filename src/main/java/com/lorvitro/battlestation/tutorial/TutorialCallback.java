/*
 * Forwards a click on the Understood button to Tutorial.beginFadeOut, which starts the fade.
 */
package com.lorvitro.battlestation.tutorial;

import fi.braretec.framework.screen.ClickListener;

class TutorialCallback implements ClickListener {

    final Tutorial tutorial;

    TutorialCallback(Tutorial tutorial) {
        this.tutorial = tutorial;
    }

    @Override
    public void onClick() {
        tutorial.beginFadeOut();

    }
}
