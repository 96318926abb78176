/*
 * Owns the shared SpriteBatch and ShapeRenderer and publishes itself through the static instance,
 * which Scene's constructor reads. A Renderer must therefore exist before any Scene. updateCamera
 * must run before beginBatch or fillScreen, since both use viewMatrix.
 */
package fi.braretec.framework.graphics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;

import fi.braretec.framework.Settings2;

public class Renderer
{
	public static Renderer instance;

	/**
	 * Shared mutable color; fillScreen overwrites it on every call.
	 */
	public static Color tint = new Color(0.5f, 0.5f, 1.0f, 0.4f);

	public Matrix4 viewMatrix;

	public static GradientGenerator gradients;
	private final Gradient sunsetGradient;
	private final Gradient skyGradient;

	public final SpriteBatch batch = new SpriteBatch(500);
	public final ShapeRenderer shapeRenderer = new ShapeRenderer(batch);

	public Renderer()
	{
		instance = this;

		gradients = new GradientGenerator();
		sunsetGradient = gradients.createGradient(GradientGenerator.GradientType.sunset);
		skyGradient = gradients.createGradient(GradientGenerator.GradientType.sky);
	}

	/**
	 * Translates the camera so its view starts at the buffer offsets: 800x480 with zero buffers
	 * centers it at (400, 240). The matrix is copied because the camera is local and discarded.
	 */
	public void updateCamera(float width, float height)
	{
		OrthographicCamera camera = new OrthographicCamera(width, height);
		camera.translate(width/2f + Settings2.bufferWidth, height/2f + Settings2.bufferHeight, 0);
		camera.update();
		viewMatrix = camera.combined.cpy();
	}

	public SpriteBatch beginBatch()
	{
		batch.setProjectionMatrix(viewMatrix);
		batch.begin();
		return batch;
	}

	public void dispose()
	{
		if(batch != null)
			batch.dispose();
		if(shapeRenderer != null)
			shapeRenderer.dispose();
	}

	public void endBatch()
	{
		batch.end();
	}

	public void fadeScreen(float alpha)
	{
		fillScreen(0, 0, 0, alpha);
	}

	public void fillScreen(float red, float green, float blue, float alpha)
	{
		// Blending lets the alpha show through the box; it is switched off afterwards.
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		Gdx.gl.glEnable(GL20.GL_BLEND);

		tint.r = red;
		tint.g = green;
		tint.b = blue;
		tint.a = alpha;

		shapeRenderer.setTransform(viewMatrix);

		// Covers the virtual area, shifted by the buffer offsets.
		shapeRenderer.drawBox(Settings2.bufferWidth, Settings2.bufferHeight,
				Settings2.virtualWidth, Settings2.virtualHeight, tint);

		shapeRenderer.end();

		Gdx.gl.glDisable(GL20.GL_BLEND);
	}
}
