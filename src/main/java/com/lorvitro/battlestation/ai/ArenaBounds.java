/*
 * Arena rectangle that the AI handlers clamp steering targets into; the values are mutable.
 */
package com.lorvitro.battlestation.ai;

public class ArenaBounds {
	public static float minX = 50;
	public static float minY = 20;
	public static float maxX = 430;
	public static float maxY = 780;
	
}
