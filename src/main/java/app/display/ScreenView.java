/*
 * Wraps GlRenderer's shared SpriteBatch with an orthographic camera for drawing SpriteAnimation
 * frames in world space. Callers bracket drawing with beginFrame and endFrame, and the draw
 * methods pick a frame by time and pass position, scale and rotation to Frame.drawFrame.
 * moveCamera keeps the view inside bounds, then publishes the resulting offset and zoom to
 * GameInputHandler so touch input maps to the same view. resize rebuilds the camera while keeping
 * its position and zoom.
 */
package app.display;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import app.core2.GameSettings;
import app.geom.Rectangle;
import app.input.GameInputHandler;

import animdata.Frame;
import animdata.SpriteAnimation;

public final class ScreenView
{
  /**
   * Taken from GlRenderer.instance at construction, so a GlRenderer must already exist.
   */
  protected final SpriteBatch batch = GlRenderer.instance.batch;
  protected OrthographicCamera camera;
  protected final Rectangle bounds;
  protected boolean clampToBounds;

  public ScreenView()
  {
    // This runs before bounds is assigned; because camera is still null, resize skips moveCamera,
    // which reads bounds.
    resize(GameSettings.screenHeight, GameSettings.screenWidth);

    this.bounds = new Rectangle(0f, 0f, GameSettings.screenHeight, GameSettings.screenWidth);
    this.clampToBounds = true;
  }

  public final void beginFrame()
  {
    this.batch.setProjectionMatrix(this.camera.combined);
    this.batch.begin();
  }

  public final void drawFrame(SpriteAnimation animation, float x, float y)
  {
    // A time of 0 selects the animation's first frame.
    Frame.drawFrame(animation.frameAt(0.0f), x, y, 1.0f, 1.0f, 0.0f, this.batch);
  }

  public final void drawFrameRotated(SpriteAnimation animation, float x, float y, float rotation)
  {
    Frame.drawFrame(animation.frameAt(0.0f), x, y, 1.0f, 1.0f, rotation, this.batch);
  }

  public final void drawFrameScaled(SpriteAnimation animation, float x, float y, float scaleX, float scaleY)
  {
    Frame.drawFrame(animation.frameAt(0.0f), x, y, scaleX, scaleY, 0.0f, this.batch);
  }

  public final void drawFrameTransformed(SpriteAnimation animation, float time, float x, float y, float scaleX, float scaleY, float rotation)
  {
    Frame.drawFrame(animation.frameAt(time), x, y, scaleX, scaleY, rotation, this.batch);
  }

  public final void drawFrameTinted(SpriteAnimation animation, float time, Color tint, float x, float y, float scaleX, float scaleY, float rotation)
  {
    // The packed colour is saved and restored so the tint affects only this draw.
    float savedColorBits = this.batch.getPackedColor();
    this.batch.setColor(tint);
    Frame.drawFrame(animation.frameAt(time), x, y, scaleX, scaleY, rotation, this.batch);
    this.batch.setPackedColor(savedColorBits);
  }

  public final boolean isVisible(float x, float y)
  {
    OrthographicCamera cam = this.camera;
    float cx = cam.position.x;
    float cy = cam.position.y;
    // A point is visible when it lies strictly within screenHeight*zoom horizontally and
    // screenWidth*zoom vertically of the camera centre.
    float halfWidth = GameSettings.screenHeight * cam.zoom;
    float halfHeight = GameSettings.screenWidth * cam.zoom;
    return x > cx - halfWidth && x < cx + halfWidth && y < cy + halfHeight && y > cy - halfHeight;
  }

  public final void setBounds(float x, float y, float width, float height)
  {
    // moveCamera treats width and height as the right and top edges, not as sizes from x and y, so
    // with x at 100 a width of 500 puts the edge at 500.
    Rectangle r = this.bounds;
    r.width = width;
    r.height = height;
    r.position.x = x;
    r.position.y = y;
  }

  public final void moveCamera(float camX, float camY, float zoom)
  {
    float cx;

    if (this.clampToBounds)
    {
      // Vertical clamp with half-height touchScaleY*zoom; if the view is taller than the bounds,
      // the bottom edge wins. With 240, zoom 1 and bounds 0 to 400, camY 100 rises to 240, drops
      // to 160 because its top is at 480, and returns to 240 because its bottom is at -80.
      cx = camY - GameSettings.touchScaleY * zoom;
      if (cx < this.bounds.position.y)
        camY += this.bounds.position.y - cx;
      cx = camY + GameSettings.touchScaleY * zoom;
      if (cx > this.bounds.height)
      {
        camY = this.bounds.height - cx + camY;
        if (camY - GameSettings.touchScaleY * zoom < this.bounds.position.y)
          camY = this.bounds.position.y + GameSettings.touchScaleY * zoom;
      }
      // The horizontal clamp works the same way, with touchScaleX between bounds.position.x and
      // bounds.width.
      cx = camX - GameSettings.touchScaleX * zoom;
      if (cx < this.bounds.position.x)
        camX += this.bounds.position.x - cx;
      cx = camX + GameSettings.touchScaleX * zoom;
      if (cx > this.bounds.width)
      {
        camX += this.bounds.width - cx;
        if (camX - GameSettings.touchScaleX * zoom < this.bounds.position.x)
          camX = this.bounds.position.x + GameSettings.touchScaleX * zoom;
      }
    }

    this.clampToBounds = true;
    this.camera.zoom = zoom;
    this.camera.position.x = camX;
    this.camera.position.y = camY;
    this.camera.update();
    // Input offset is the camera centre in unzoomed units minus half the view and the screen
    // offset; camX 640, zoom 2, touchScaleX 240 and offsetX 0 give 80.
    GameInputHandler.offsetX = camX / zoom - (GameSettings.touchScaleX + GameSettings.offsetX);
    GameInputHandler.offsetY = camY / zoom - (GameSettings.touchScaleY + GameSettings.offsetY);
    GameInputHandler.zoom = zoom;
  }

  public final void resize(int gridX, int gridY)
  {
    // The new size is stored globally before the camera is rebuilt.
    GameSettings.gridX = gridX;
    GameSettings.gridY = gridY;

    OrthographicCamera oldCamera = this.camera;
    boolean hadCamera = (oldCamera != null);
    float prevX = hadCamera ? oldCamera.position.x : 0.0f;
    float prevY = hadCamera ? oldCamera.position.y : 0.0f;
    float prevZoom = hadCamera ? oldCamera.zoom : 1.0f;

    this.camera = new OrthographicCamera(gridX, gridY);
    // The fresh camera is centred on the screen; if a camera existed before, moveCamera then
    // restores its position and zoom, clamped.
    this.camera.position.set(GameSettings.screenHeight / 2 + GameSettings.offsetX, GameSettings.screenWidth / 2 + GameSettings.offsetY, 0.0f);

    if (hadCamera)
      moveCamera(prevX, prevY, prevZoom);
    else
      this.camera.update();
  }

  public final void endFrame()
  {
    this.batch.end();
  }

  public final float getCameraX()
  {
    return this.camera.position.x;
  }

  public final float getCameraY()
  {
    return this.camera.position.y;
  }

  public final float getZoom()
  {
    return this.camera.zoom;
  }
}
