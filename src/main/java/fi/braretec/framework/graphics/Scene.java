/*
 * Base for drawing targets that share Renderer's batch and keep a camera clamped to a bounds
 * rectangle. resize rebuilds the camera and, when one already existed, restores its position and
 * zoom through setCamera. setCamera keeps the view inside bounds and publishes the resulting
 * offset to Screen.screenX/screenY. Subclasses supply begin, flush and the drawing methods.
 */
package fi.braretec.framework.graphics;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.Settings2;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.geometry.Rectangle2;
import fi.braretec.framework.screen.Screen;

public abstract class Scene
{
	protected OrthographicCamera camera;
	protected final SpriteBatch batch;
	protected final Rectangle2 bounds;

	public Scene()
	{
		this.batch = Renderer.instance.batch;
		// resize runs before bounds is assigned. This works because camera is still null, so the
		// branch that calls setCamera and reads bounds is skipped.
		resize(Settings2.virtualHeight, Settings2.virtualWidth);
		this.bounds = new Rectangle2(0, 0, Settings2.virtualHeight, Settings2.virtualWidth);
	}
	public abstract void begin();
	public abstract void flush();

	public void resize(int width, int height)
	{
		float prevX;
		float prevY;
		boolean create = false;
		float prevZoom = 1;
		if(camera != null)
		{
			create = true;
			prevX = camera.position.x;
			prevY = camera.position.y;
			prevZoom = camera.zoom;
		}
		else
		{
			prevX = 0; prevY = 0;
		}
		camera = new OrthographicCamera(width, height);
		// The new camera is translated by half the virtual size plus the buffer offsets before any
		// restore.
		camera.translate(Settings2.virtualHeight/2 + Settings2.bufferWidth, Settings2.virtualWidth/2 + Settings2.bufferHeight, 0);
		if(create)
		{
			setCamera(prevX, prevY, prevZoom);
		}
		else
			camera.update();
	}

	public float getCameraX()
	{
		return camera.position.x;
	}

	public float getCameraY()
	{
		return camera.position.y;
	}

	/**
	 * Strict test against a box around the camera scaled by zoom, so a point exactly on the edge
	 * is not visible.
	 */
	public boolean isVisible(float x, float y)
	{
		float rx = camera.position.x;
		float ry = camera.position.y;
		float halfWidth = Settings2.virtualHeight * camera.zoom;
		float halfHeight = Settings2.virtualWidth * camera.zoom;
		return  (x > rx-halfWidth && x < rx+halfWidth &&
				 y < ry+halfHeight && y > ry-halfHeight);
	}

	public void setBounds(float x, float y, float width, float height)
	{
		bounds.width = width;
		bounds.height = height;
		bounds.corner.x = x;
		bounds.corner.y = y;
	}

	/**
	 * Clamps bottom, top, left, then right. With bounds y 0 to 1000, centerY 240, zoom 1 and
	 * cameraY 100, the bottom would be -140, so cameraY becomes 240. When bounds are smaller than
	 * the view, the top and right clamps win.
	 */
	public void setCamera(float cameraX, float cameraY, float cameraZoom)
	{
		float attemptedY = cameraY - Settings2.centerY*cameraZoom;
		if(attemptedY < bounds.corner.y)
			cameraY += bounds.corner.y - attemptedY;

		attemptedY = cameraY + Settings2.centerY*cameraZoom;
		if(attemptedY > bounds.corner.y + bounds.height)
			cameraY += bounds.corner.y + bounds.height - attemptedY;

		float attemptedX = cameraX - Settings2.centerX*cameraZoom;
		if(attemptedX < bounds.corner.x)
			cameraX += bounds.corner.x - attemptedX;

		attemptedX = cameraX + Settings2.centerX*cameraZoom;
		if(attemptedX > bounds.corner.x + bounds.width)
			cameraX += bounds.corner.x + bounds.width - attemptedX;

		camera.zoom = cameraZoom;
		camera.position.x = cameraX;
		camera.position.y = cameraY;
		camera.update();
		// Camera position minus centerX plus bufferWidth, and the same in y.
		Screen.screenX = cameraX-(Settings2.centerX+Settings2.bufferWidth);
		Screen.screenY = cameraY-(Settings2.centerY+Settings2.bufferHeight);
	}

	public abstract void drawRegion(Animation animation, float stateTime, float x, float y);
	public abstract void drawRegionScaled(Animation animation, float stateTime, float x, float y, float scale);
	public abstract void drawRegionRotated(Animation animation, float stateTime, float x, float y, float scale, float angle);
	public abstract void drawRegionFull(Animation animation, float stateTime, float x, float y, float scalex, float scaley, float angle);
	public abstract void drawRegionTinted(Animation animation, float stateTime, Color tint, float x, float y, float scalex, float scaley, float angle);
}
