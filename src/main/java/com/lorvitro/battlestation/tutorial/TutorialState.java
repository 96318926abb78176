package com.lorvitro.battlestation.tutorial;

/**
 * The tutorial step shown for a wave: one per early wave, then NoMore once the tutorial is done.
 */
public enum TutorialState {
    wave1, wave2, wave3, NoMore
}
