/*
 * Degree-based helpers for angle differences, directions between points, and moving a vector along
 * an angle.
 */
package fi.braretec.framework.math;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

public final class Angles
{
	private static float normalizeAngle(float degrees)
	{
		// Adds 360 once: -30 becomes 330, but values below -360 stay negative.
		if(degrees < 0)
			return degrees+360;
		return degrees;
	}

	/**
	 * Returns the smaller of the raw and normalized differences: target -170, origin 170 gives
	 * -340 raw and 190 - 170 = 20, so 20.
	 */
	public static float angleDelta(float target, float origin)
	{
		float norm0 = target - origin;
		float norm1 = normalizeAngle(target) - normalizeAngle(origin);
		if(Math.abs(norm0) < Math.abs(norm1))
			return norm0;
		else
			return norm1;
	}

	public static float angleBetween(float fromX, float fromY, float toX, float toY)
	{
		return atan2Degrees(toX-fromX, toY-fromY);
	}

	public static float angleTo(Vector2 from, Vector2 to)
	{
		return atan2Degrees(to.x-from.x, to.y-from.y);
	}

	/**
	 * Takes x before y; result is degrees from the positive x axis.
	 */
	public static float atan2Degrees(float x, float y)
	{
		return MathUtils.atan2(y, x) * (180/MathUtils.PI);
	}

	/**
	 * With backwards, moves the opposite way; 90 degrees and value 10 add about 10 to y.
	 */
	public static void moveByAngle(Vector2 source, float degrees, boolean backwards, float value)
	{
		float radians;
		if(!backwards)
			radians = degrees * MathUtils.degRad;
		else
			radians = (degrees-180) * MathUtils.degRad;

		float vx = MathUtils.cos(radians);
		float vy = MathUtils.sin(radians);
		source.x += vx*value;
		source.y += vy*value;
	}

	public static Vector2 scratch = new Vector2();
}
