/*
 * Compound shape, type 2, made of equal circles in columns and rows around a local origin.
 * setPosition adds each cell's offset to the given position and moves that cell's circle. rotate
 * only recomputes offsets, so a rotation reaches the tests after the next setPosition. Point and
 * overlap tests succeed as soon as any one circle matches.
 */
package fi.braretec.framework.geometry;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

//Circles in a grid formation.
public class GridShape extends Shape
{
	private final Array<GridCell> cells;
	private final Array<Shape> shapes;
	private final Vector2 tmp;
	private float lastX;
	private float lastY;

	public GridShape(float width, float height, float radius)
	{
		super(2);
		// The radius argument acts as a fraction of the half size: width 100, height 60 and radius
		// 0.2 give min(10, 6) = 6, so 16 columns and 10 rows.
		radius = Math.min((width/2)*radius, (height/2)*radius);
		int columns = (int) Math.floor(width/radius);
		int rows = (int) Math.floor(height/radius);
		cells = new Array<GridCell>();
		shapes = new Array<Shape>();
		this.tmp = new Vector2();
		// Cells sit one radius apart and the start is shifted back by half the extent, so the
		// first center is (-48+3, -30+3) = (-45, -27).
		buildGrid(radius, radius, radius, columns, rows, -(columns*radius/2), -(rows*radius/2));
	}

	public GridShape(float radius, float columnInterval, float rowInterval, int columns, int rows, float startX, float startY)
	{
		super(2);
		cells = new Array<GridCell>();
		shapes = new Array<Shape>();
		tmp = new Vector2();
		buildGrid(radius, columnInterval, rowInterval, columns, rows, startX, startY);
	}

	private void buildGrid(float radius, float intervalX, float intervalY, int columns, int rows, float startX, float startY)
	{
		for(int ix=0; ix<columns; ix++)
			for(int iy=0; iy<rows; iy++)
			{
				// Offsets add half a radius to the start; cells and shapes are filled in the same
				// column-by-column order.
				GridCell cell = new GridCell(this,
						ix*intervalX + startX+(radius/2), iy*intervalY + startY+(radius/2), radius);
				cells.add(cell);
				shapes.add(cell.circle);
			}
	}

	@Override
	public void setPosition(Vector2 position)
	{
		this.lastX = position.x;
		this.lastY = position.y;
		for(GridCell c: cells)
		{
			tmp.x = position.x + c.centerX;
			tmp.y = position.y + c.centerY;
			c.circle.setPosition(tmp);
		}
	}

	/**
	 * Degrees; each call starts from the built offsets, so rotations replace rather than add up:
	 * 90 maps (a, b) to (-b, a).
	 */
	public void rotate(float angle)
	{
		float tcos = MathUtils.cosDeg(angle);
		float tsin = MathUtils.sinDeg(angle);
		for(GridCell c: cells)
		{
			c.centerX = c.originX * tcos - c.originY * tsin;
			c.centerY = c.originX * tsin + c.originY * tcos;
		}
	}

	@Override
	public boolean containsPoint(float x, float y)
	{
		for(GridCell c: cells)
			if(c.circle.containsPoint(x, y))
				return true;
		return false;
	}

	@Override
	public boolean overlaps(Shape s)
	{
		for(GridCell c: cells)
		{
			// Type 0 is tested as a rectangle, every other type as a circle.
			if(s.type == 0)
			{
				if(Intersections.circleIntersectsRect(c.circle, s.getRect()))
					return true;
			}
			else
			{
				if(Intersections.circlesOverlap(c.circle, s.getCircle()))
					return true;
			}
		}
		return false;
	}

	@Override
	public float getX()
	{
		return lastX;
	}

	@Override
	public float getY()
	{
		return lastY;
	}

	public Array<Shape> getShapes()
	{
		return shapes;
	}
}
