/*
 * Holds label pairs that share one font and draws them all in one call.
 */
package com.lorvitro.battlestation;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.HashMap;

public class LabelPairGroup {

    private final HashMap<String, LabelPair> entries;
    private final BitmapFont font;

    public LabelPairGroup(BitmapFont font) {
        this.font = font;
        entries = new HashMap<String, LabelPair>();
    }

    public void add(String leftText, String rightText, float x, float y, float width) {
        LabelPair pair = new LabelPair(leftText, rightText, x, y, width);
        // Keyed by the left text, so adding a pair whose left text already exists replaces the
        // earlier pair.
        entries.put(leftText, pair);
    }

    public void draw(SpriteBatch batch){
        // HashMap order is unspecified, but each pair has its own fixed position, so the order
        // only matters where pairs overlap.
        for (LabelPair pair : entries.values()) {
            pair.draw(batch, font);
        }
    }

}
