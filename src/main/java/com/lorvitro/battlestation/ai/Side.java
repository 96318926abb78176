/*
 * Lists the factions, each carrying mutable animation and color fields. initColors fills every
 * faction's three colors and must run before they are read. ballerAnim and boltAnim are not set
 * here.
 */
package com.lorvitro.battlestation.ai;

import com.badlogic.gdx.graphics.Color;

import fi.braretec.framework.assets.Animation;

public enum Side {
	Red, Blue, Race1, Race2, Race3, Race4;

	public static void initColors() {
		Blue.fighter = Side.makeColor(0,0,256, 256);
		Blue.bolt = Side.makeColor(34, 78, 219, 256);
		Blue.afterburner = Side.makeColor(0,0,256, 256);
		Red.fighter = Side.makeColor(256,0,0, 256);
		Red.bolt = Side.makeColor(219, 78, 34, 256);
		Red.afterburner = Side.makeColor(256,0,0, 256);
		Race1.fighter = Side.makeColor(256,256,256, 256);
		Race1.bolt = Side.makeColor(96, 119, 35, 256);
		Race1.afterburner = Side.makeColor(96, 119, 35, 256);
		Race2.fighter = Side.makeColor(256,256,256, 256);
		Race2.bolt = Side.makeColor(194, 87, 44, 256);
		Race2.afterburner = Side.makeColor(194, 87, 44, 256);
		Race3.fighter = Side.makeColor(256,256,256, 256);
		Race3.bolt = Side.makeColor(256, 256, 256, 256);
		Race3.afterburner = Side.makeColor(256, 256, 256, 256);
		Race4.fighter = Side.makeColor(256,0,0, 256);
		Race4.bolt = Side.makeColor(219, 78, 34, 256);
		Race4.afterburner = Side.makeColor(256,0,0, 256);
	}

	public static Color makeColor(int r, int g, int b, int a) {
		// Channels are divided by 256, so 256 maps to 1.0 and 219 to about 0.855; makeColor(34,
		// 78, 219, 256) gives roughly (0.133, 0.305, 0.855, 1).
		return new Color(r / 256f, g / 256f, b / 256f, a / 256f);
	}

	public Animation ballerAnim, boltAnim;
	public Color fighter, bolt, afterburner;

}
