package com.lorvitro.battlestation;

public enum Wave$Level {
    Level1, Level2;

    /**
     * Stored on the shared enum constant, so it affects every later use of that level.
     */
    protected boolean endless;

    public void setEndless(boolean endless) {
        this.endless = endless;
    }

    public boolean isEndless() {
        return this.endless;
    }
}
