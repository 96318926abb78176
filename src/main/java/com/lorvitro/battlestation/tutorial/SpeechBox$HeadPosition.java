package com.lorvitro.battlestation.tutorial;

/**
 * Declaration order gives Left ordinal 0 and Right ordinal 1.
 */
public enum SpeechBox$HeadPosition {
        Left,
        Right
    }
