/*
 * Draws one sprite animation repeated on a grid of rows by columns, centred on a base position.
 * Each cell caches five floats: x, y, scaleX, scaleY and rotation. The constructor lays the cells
 * out from the base transform. update recomputes them from that base combined with incoming
 * deltas, and draw renders every cell with the packed tint and optional additive blending, then
 * restores both. Cell positions are computed through the shared VectorMath.scratch vector.
 */
package animation2;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import animdata.Frame;
import animdata.SpriteAnimation;
import geometry.VectorMath;

public class GridEffect implements Drawable, Updatable{
	
	private SpriteAnimation animationData;
	private final int columns;
	private final int rows;
	private float[][][] cells;
	protected float alpha;
	protected boolean additive, flipped;
	protected float scaleFactor;
	private final float tint;
	protected float cellWidth, cellHeight;
	protected float originX, originY, baseScaleX, baseScaleY, baseScaleZ, offsetX, offsetY;
	
	public GridEffect(SpriteAnimation animation, TransformSet baseState, ColorField tintData, BlendProperties  gridProperties){
		animationData = animation;
		additive = false;
				
		// The repeat values are truncated to int, so 2.7 gives 2 columns. A zero or negative count
		// leaves the grid empty, and nothing is drawn.
		columns = (int)((Float)gridProperties.repeatX.value).floatValue();
		rows = (int)((Float)gridProperties.repeatY.value).floatValue();
		
		cells = new float[rows][columns][];
		tint = tintData.getColorBits();
		cellWidth = animation.getWidth();
		cellHeight = animation.getHeight();
		// A zero offset keeps the animation's own width or height as the cell spacing; any other
		// value replaces it.
		if((Float)gridProperties.offsetX.value != 0.0f){
			cellWidth = (Float)gridProperties.offsetX.value;
		}
		if((Float)gridProperties.offsetY.value != 0.0f){
			cellHeight = (Float)gridProperties.offsetY.value;
		}
		// The offset centres the grid on the base point. With 3 columns of width 10, the offset is
		// 15 − 5 = 10, so the cells sit at x−10, x and x+10.
		offsetX = (columns*cellWidth)/2.0f - cellWidth/2.0f;
		offsetY = (rows*cellHeight)/2.0f - cellHeight/2.0f;
		
		float scaleX = baseState.getScaleX();
		float scaleY = baseState.getScaleY();
		float rot = baseState.getRotation();
		float originX = baseState.getX() - offsetX;
		float originY = baseState.getY() - offsetY;
		this.originX = baseState.getX();
		this.originY = baseState.getY();
		this.baseScaleX = scaleX;
		this.baseScaleY = scaleY;
		// baseScaleZ holds the base rotation, which update adds to the incoming rot.
		this.baseScaleZ = rot;
		
		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < columns; j++) {
				cells[i][j] = new float[5];
				
				float xx = originX + j*cellWidth;
				float yy = originY + i*cellHeight;
				
				// Scale multiplies the absolute coordinates before rotating, so scaling also moves
				// each cell relative to (0,0), not just relative to the grid centre.
				xx *= scaleX;
				yy *= scaleY;
				
				// VectorMath.scratch is static and shared, so the write, rotate and read sequence
				// must not be interleaved with other users of it.
				VectorMath.scratch.x = xx;
				VectorMath.scratch.y = yy;
				
				VectorMath.rotateVector(rot, VectorMath.scratch);
				
				cells[i][j][0] = VectorMath.scratch.x;
				cells[i][j][1] = VectorMath.scratch.y;
				cells[i][j][2] = scaleX;
				cells[i][j][3] = scaleY;
				cells[i][j][4] = rot;
			}
		}
	}
	
	@Override
	public void draw(SpriteBatch batch) {
		// Additive blending is switched on only for this draw and reset to standard alpha blending
		// afterwards; anything drawn in between inherits it.
		if(additive){
			batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
		}
		batch.setPackedColor(tint);
		
		float xx, yy, sx, sy, rot;
		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < columns; j++) {
				xx = cells[i][j][0];
				yy = cells[i][j][1];
				sx = cells[i][j][2];
				sy = cells[i][j][3];
				rot = cells[i][j][4];
				animationData.drawFull(alpha, xx, yy, sx, sy, rot, batch);
			}
		}
		//reset color
		batch.setPackedColor(Frame.whiteBits);
		// This restore uses the standard src-alpha, one-minus-src-alpha pair, not whatever blend
		// function was active before draw.
		if(additive){
			batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		}
	}

	@Override
	public final void update(float originDx, float originDy, float scaleX, float scaleY, float rot) {
		// Each call is relative to the construction state, not to the previous call. The deltas
		// add to the original position, the scales multiply the base scales and the rotation adds
		// to the base rotation, so repeating the same arguments gives the same cells.
		float x = originX + originDx;
		float y = originY + originDy;
		float sx = baseScaleX * scaleX;
		float sy = baseScaleY * scaleY;
		float r = baseScaleZ + rot;
		
		float startX = x - offsetX;
		float startY = y - offsetY;
	
		float xx, yy;
		
		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < columns; j++) {
				xx = (startX + j*cellWidth);
				yy = (startY + i*cellHeight);
				
				xx *= sx;
				yy *= sy;
				
				VectorMath.scratch.x = xx;
				VectorMath.scratch.y = yy;
				
				VectorMath.rotateVector(r, VectorMath.scratch);
				
				cells[i][j][0] = VectorMath.scratch.x;
				cells[i][j][1] = VectorMath.scratch.y;
				cells[i][j][2] = sx;
				cells[i][j][3] = sy;
				cells[i][j][4] = r;
			}
		}
	}
}
