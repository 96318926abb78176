/*
 * One circle of a GridShape: centerX/Y is its current offset, changed by rotate, while originX/Y
 * keeps the offset it was built with.
 */
package fi.braretec.framework.geometry;

class GridCell
{
	public GridCell(GridShape parent, float centerX, float centerY, float radius)
	{
		this.parent = parent;
		this.centerX = centerX;
		this.centerY = centerY;
		this.originX = centerX;
		this.originY = centerY;
		this.circle = new Circle(centerX, centerY, radius);
	}

	float centerX;
	float centerY;

	final float originX;
	final float originY;

	final GridShape parent;
	final Circle circle;
}
