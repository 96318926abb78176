package app.geom;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

/** Encapsulates a shape made up of multiple {@link Circle}s.
 *
 */
public final class CompoundShape extends Shape {

    /**
     * Parts and shapes are filled in the same order, so index i in each refers to the same circle.
     */
    private final Array<CompoundPart> cells;
    private final Array<Shape> shapes;
    // scratch vector
    private final Vector2 scratch;

    /**
     * The last position passed to moveTo. getX and getY report it, and it is zero until the first
     * move.
     */
    private float lastX;
    private float lastY;

    /** Packs a grid of circles into a box of the given size.
     *
     * @param width
     * @param height
     */
    public CompoundShape(float width, float height) {
        super(COMPOUND);

        cells = new Array<CompoundPart>();
        shapes = new Array<Shape>();
        scratch = new Vector2();

        // max circle radius, using scaling factor to attempt to
        // fudge better fit inside box
        final float radius = Math.min((width / 2) * .7f, (height / 2) * .7f);
        // number of circles we can fit along each column and row
        final int numX = (int) Math.floor(width / radius);
        final int numY = (int) Math.floor(height / radius);

        // dimensions of the packed circles
        final float offsetX = numX * radius;
        final float offsetY = numY * radius;
        // so we can start building it from bottom left
        final float centerX = 0 - offsetX / 2;
        final float centerY = 0 - offsetY / 2;

        // Grid spacing equals the radius, so neighbouring circles overlap. E.g. a 100 x 60 box
        // gives radius min(35, 21) = 21, numX = 4, numY = 2, and a grid corner at (-42, -21).
        fillGrid(radius, radius, radius, numX, numY, centerX, centerY);
    }

    /**
     * Appends numCellsX * numCellsY parts, column by column. Each part sits half a radius past its
     * grid corner, as an offset from the shape center that moveTo later applies.
     */
    private void fillGrid(float radius, float gridCellX, float gridCellY, int numCellsX, int numCellsY,
            float centerX, float centerY) {
        for (int x = 0; x < numCellsX; x++) {
            for (int y = 0; y < numCellsY; y++) {
                // center positions by packing grid
                final float cellX = x * gridCellX + centerX + radius / 2;
                final float cellY = y * gridCellY + centerY + radius / 2;

                final CompoundPart part = new CompoundPart(cellX, cellY, radius);
                cells.add(part);
                shapes.add(part.circle);
            }
        }
    }

    /** Sets the center position of this compound shape.
     * 
     * @param position
     */
    @Override
    public final void moveTo(final Vector2 position) {
        // Each circle is placed at the center plus its part offset. Rotate only changes the
        // offsets, so a rotation shows up on the next moveTo.
        lastX = position.x;
        lastY = position.y;

        for (final CompoundPart cell : cells) {
            scratch.x = position.x + cell.centerX;
            scratch.y = position.y + cell.centerY;
            cell.circle.moveTo(scratch);
        }
    }

    @Override
    public final float getX() {
        return lastX;
    }

    @Override
    public final float getY() {
        return lastY;
    }

    @Override
    public final boolean contains(final float x, final float y) {
        // True if any part circle contains the point. A shape with no parts contains nothing.
        for (final CompoundPart cell : cells) {
            if (cell.circle.contains(x, y)) {
                return true;
            }
        }
        return false;
    }

    /** Determine if this shape overlaps another.
     * 
     * @param shape
     * @return
     */
    @Override
    public final boolean overlaps(final Shape shape) {
        for (final CompoundPart cell : cells) {
            // Each part is tested on its own and the first hit returns true.
            if (shape.type == RECTANGLE) {
                if (Intersector.circleOverlapsRect(cell.circle, shape.getRectangle())) {
                    return true;
                }
            } else if (shape.type == CIRCLE) {
                if (Intersector.circlesOverlap(cell.circle, shape.getCircle())) {
                    return true;
                }
            } else if (shape.type == COMPOUND) {
                // A COMPOUND-typed shape that is not a CompoundShape matches nothing. Otherwise
                // every pair of parts is compared, so cost grows with the product of the part
                // counts.
                if (shape instanceof CompoundShape) {
                    final CompoundShape otherCompound = (CompoundShape) shape;
                    for (final CompoundPart otherCell : otherCompound.cells) {
                        if (Intersector.circlesOverlap(cell.circle, otherCell.circle)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /** Rotates this compound shape about its center. */
    public final void rotate(final float degrees) {
        // Rotation is absolute, from the initial offsets: rotate(90) twice leaves the shape at 90
        // degrees, not 180. E.g. offset (1, 0) rotated by 90 becomes (0, 1).
        final float cos = MathUtils.cosDeg(degrees);
        final float sin = MathUtils.sinDeg(degrees);
        for (final CompoundPart cell : cells) {
            final float xp = cell.initialX * cos - cell.initialY * sin;
            final float yp = cell.initialX * sin + cell.initialY * cos;
            cell.centerX = xp;
            cell.centerY = yp;
        }
    }

    /**
     * Builds a grid with explicit spacing and origin. Offsets are relative to the shape center.
     */
    public CompoundShape(float radius, float cellX, float cellY, int numX, int numY,
            float centerX, float centerY) {
        super(COMPOUND);

        cells = new Array<CompoundPart>();
        shapes = new Array<Shape>();
        scratch = new Vector2();

        fillGrid(radius, cellX, cellY, numX, numY, centerX, centerY);
    }

    /**
     * A shape with no parts: contains and overlaps always return false.
     */
    public CompoundShape() {
        super(COMPOUND);
        cells = new Array<CompoundPart>();
        shapes = new Array<Shape>();
        scratch = new Vector2();
    }

    /**
     * Returns the live list, holding the part circles in grid order.
     */
    public final Array<Shape> getShapes() {
        return shapes;
    }
}
