/*
 * Maps an input from 0 to 1 onto a table of evenly spaced samples. Inputs outside that range
 * return 0 or 1. Otherwise it finds the segment the input falls in and the fraction through it,
 * and passes both ends of that segment to Easing.step.
 */
package animation;

import android.support.v4.app.Easing;
import android.view.animation.Interpolator;

abstract class TableInterpolator implements Interpolator
{
	private final float[] values;
	private final float step;
	
	public TableInterpolator(final float[] values)
	{
		this.values = values;
		this.step = 1.0f / (this.values.length - 1);
	}
	
	@Override
	public float getInterpolation(final float input)
	{
		if (input >= 1.0f) return 1.0f;
		if (input <= 0.0f) return 0.0f;
		
		// With five values, step is 0.25, so input 0.6 gives col 2 and fraction 0.4; the min keeps
		// col at most at the second-last index so that col + 1 stays inside the table.
		final int col = Math.min((int)((values.length - 1) * input),
				values.length - 2);
		
		return Easing.step(values[col + 1], values[col],
				(input - col * step) / step, values[col]);
	}
}
