/*
 * A callback with one no-argument method; RankedItem pairs one with an integer priority.
 */
package com.lorvitro.battlestation.managers;

public interface Action {
    public void execute();
}
