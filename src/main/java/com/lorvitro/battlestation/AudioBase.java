/*
 * Holds a set of music tracks and a volume; the constructor calls init, which runs before any
 * subclass constructor body.
 */
package com.lorvitro.battlestation;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.utils.Array;

public class AudioBase
{
    protected Music[] tracks;
    protected float volume;

    public AudioBase()
    {
        new Array(true, 5);
        init();
    }

    protected void init()
    {
        throw null;
    }
}
