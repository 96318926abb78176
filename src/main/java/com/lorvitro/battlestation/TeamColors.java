package com.lorvitro.battlestation;

import com.badlogic.gdx.graphics.Color;

public final class TeamColors {
    public TeamColors(boolean gradient) {
        if (gradient) {
            new Color(0.05882353f, 0.5176471f, 0.87058824f, 0.7f);
        } else {
            new Color(0.79607844f, 0.4509804f, 0.078431375f, 0.7f);
        }
    }

    // Returns whichever is smaller: the plain difference or the one with negative angles moved up by 360
    public static float angleDifference(float x, float y) {
        float firstAngle = x - y;

        if (x < 0.0f) {
            x += 360.0f;
        }

        if (y < 0.0f) {
            y += 360.0f;
        }

        final float secondAngle = x - y;

        // If both are the same size, the shifted one is returned. For example, x = 350 and y = -10
        // give 360 plain and 0 shifted, so 0 is returned. x = 10 and y = 350 give -340 either way.
        if (Math.abs(firstAngle) < Math.abs(secondAngle)) {
            return firstAngle;
        }

        return secondAngle;
    }
}
