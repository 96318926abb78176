/*
 * Owns the app's shared SpriteBatch and a ShapeRenderer drawing through it, and publishes itself
 * as instance so ScreenView can reuse the batch. setupCamera must run before beginBatch or
 * drawFade, since both use the projection it builds from a camera offset by the screen offset.
 * beginBatch starts the batch with a white packed colour. drawFade covers the screen with a black
 * box at the given alpha under alpha blending.
 */
package app.display;

import android.opengl.GLES20;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.RandomXS128;

import app.core2.GameApplication;
import app.core2.GameSettings;

import animdata.Frame;

import fi.braretec.framework.graphics.ShapeRenderer;

public final class GlRenderer
{
  public static GlRenderer instance;
  public Matrix4 projection;
  public final SpriteBatch batch;
  public final ShapeRenderer effects;
  public static Color fadeColor = new Color(0.5f, 0.5f, 1.0f, 0.4f);

  public GlRenderer()
  {
    // The batch holds up to 500 sprites before it flushes.
    this.batch = new SpriteBatch(500);
    this.effects = new ShapeRenderer(this.batch);
    // The last constructed renderer is the one used; ScreenView reads instance.batch when it is
    // created, so a renderer must exist first.
    instance = this;
  }

  public final SpriteBatch beginBatch()
  {
    this.batch.setProjectionMatrix(this.projection);
    this.batch.begin();
    this.batch.setPackedColor(Frame.whiteBits);
    return this.batch;
  }

  public final void endBatch()
  {
    this.batch.end();
  }

  public final void drawFade(float alpha)
  {
    // Standard alpha blending, so an alpha of 0.4 keeps 60 percent of the scene beneath the black
    // box.
    GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    GLES20.glEnable(GLES20.GL_BLEND);
    // The shared fadeColor is overwritten on every call, so its initial value never reaches the
    // screen here.
    fadeColor.r = 0.0f;
    fadeColor.g = 0.0f;
    fadeColor.b = 0.0f;
    fadeColor.a = alpha;
    this.effects.setTransform(this.projection);
    // screenHeight is passed as the box width and screenWidth as its height, the same pairing
    // ScreenView uses for its camera and bounds.
    this.effects.drawBox(GameSettings.offsetX, GameSettings.offsetY, GameSettings.screenHeight, GameSettings.screenWidth, fadeColor);
    this.effects.end();
    GLES20.glDisable(GLES20.GL_BLEND);
  }

  public final void setupCamera(float width, float height)
  {
    OrthographicCamera camera = new OrthographicCamera(width, height);
    // Centring at half the size plus the offset makes the view span offsetX to offsetX + width.
    camera.position.set(width / 2.0f + GameSettings.offsetX, height / 2.0f + GameSettings.offsetY, 0.0f);
    camera.update();
    Matrix4 src = camera.combined;
    // Only a copy of the combined matrix is kept; the camera itself is not retained.
    this.projection = new Matrix4(src);
    RandomXS128 random = GameApplication.random;
  }
}
