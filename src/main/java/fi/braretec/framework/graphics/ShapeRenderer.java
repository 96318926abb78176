/*
 * Draws filled rectangles and circles with a libGDX ImmediateModeRenderer20, using the transform
 * taken from the sprite batch or set through setTransform. The `drawing` and `mode` fields record
 * which primitive batch is open, so consecutive drawBox calls share one begin/end pair. Drawing a
 * circle, calling end or setTransform, or dispose closes an open batch. drawRect and drawCircle
 * flush their own vertices at once.
 */
package fi.braretec.framework.graphics;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ImmediateModeRenderer20;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.Array;

import app.display.MetricsClient;

public final class ShapeRenderer {
	private boolean drawing;
	private ShapeRenderer.rendering mode;
	/**
	 * Holds up to 10000 vertices with per-vertex colors, no normals and no texture coordinates.
	 */
	public final ImmediateModeRenderer20 renderer = new ImmediateModeRenderer20(10000, false, true, 0);
	SpriteBatch batch;
	private Matrix4 transform;
	
	public ShapeRenderer(SpriteBatch batch) {
		this.batch = batch;
		transform = batch.getTransformMatrix();
		new Array<MetricsClient>(false, 50, MetricsClient.class);
	}
		
	/**
	 * Clears the state first so drawBox begins a fresh batch with the batch's current transform,
	 * then ends it at once.
	 */
	public final void drawRect (float x, float y, float width, float height, Color color) {
		mode = null;
		drawing = false;
		transform = batch.getTransformMatrix();
		drawBox(x, y, width, height, color);
		renderer.end();
		drawing = false;
		mode = null;
	}
	
	public final void drawBox(float x, float y, float width, float height, Color color) {
		if(mode != ShapeRenderer.rendering.box) {
			if(drawing) renderer.end();
			// Primitive type 4 is GL_TRIANGLES, so each six vertices form two separate triangles.
			renderer.begin(transform, 4);
			mode = ShapeRenderer.rendering.box;
			drawing = true;
		}
		float y2 = y + height;
		float x2 = x + width;
		float packedColor = color.toFloatBits();		
		// two triangles covering the rectangle
		renderer.color(packedColor);
		renderer.vertex(x, y, 0);
		renderer.color(packedColor);
		renderer.vertex(x, y2, 0);
		renderer.color(packedColor);
		renderer.vertex(x2, y2, 0);
		renderer.color(packedColor);
		renderer.vertex(x2, y2, 0);
		renderer.color(packedColor);
		renderer.vertex(x2, y, 0);
		renderer.color(packedColor);
		renderer.vertex(x, y, 0);
	}
	
	
	public final void drawCircle (float x, float y, Color color) {
		if(mode != ShapeRenderer.rendering.circle) {
			if(drawing) renderer.end();
			// Primitive type 6 is GL_TRIANGLE_FAN: the first vertex is the center and each later
			// vertex extends the fan.
			renderer.begin(transform, 6);
			mode = ShapeRenderer.rendering.circle;
			drawing = true;
		}
		float packedColor = color.toFloatBits();		
		renderer.color(packedColor);
		renderer.vertex(x, y, 0);
		// Steps 0 to 360 inclusive in 5-degree steps, 73 rim points, so the last repeats the first
		// and closes the ring; radius is fixed at 300, starting at (x, y + 300).
		for(int i = 0; i <= 360; i = i + 5) {
			renderer.color(packedColor);
			renderer.vertex(x + (300*MathUtils.sinDeg(i)), y + (300*MathUtils.cosDeg(i)), 0);
		}
		mode = null;
		drawing = false;
		renderer.end();
	}
	
	
	public final void end() {
		if(drawing) {
			drawing = false;
			mode = null;
			renderer.end();
		}
	}
	

	/**
	 * Ends any open batch because the matrix is only applied at begin, so the next shape starts
	 * with the new transform.
	 */
	public final void setTransform (Matrix4 transformM) {
		if(drawing) renderer.end();
		drawing = false;
		mode = null;		
		transform = transformM;
	}
	
	public final void resetTransform() {
		setTransform(batch.getTransformMatrix());
	}

	/**
	 * Releases the immediate mode renderer; the shape renderer can't draw afterwards.
	 */
	public final void dispose() {
		end();
		renderer.dispose();
	}

	/**
	 * The kind of shape the renderer is set up for.
	 */
	enum rendering {
		box,
		circle
	}
}
