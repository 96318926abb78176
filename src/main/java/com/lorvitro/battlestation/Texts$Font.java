package com.lorvitro.battlestation;

/**
 * Two font choices; the constants carry no data or behaviour.
 */
public enum Texts$Font {
        Font1, Font2
    }
