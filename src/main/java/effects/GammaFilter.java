/*
 * Draws the scene into an off-screen frame buffer and then puts it on the current target with
 * gamma correction. The frame buffer is made only when first needed, at the window size.
 * setBufferActive(true) starts drawing into it and publishes it in CurrentFrameBuffer.current.
 * render ends the buffer and draws its colour texture through a shader that raises rgb to the
 * power 1/gamma. releaseFrameBuffer disposes of the buffer, so the next getFrameBuffer builds a
 * new one at the current window size.
 */
package effects;

import android.opengl.GLES20;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.GLFrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.RandomXS128;

import app.core2.GameApplication;
import app.core2.GameSettings;

/**
 * Renders the scene through an off-screen frame buffer and applies a gamma
 * correction shader when drawing it.
 */
public final class GammaFilter
{
	private ShaderProgram shader;
	private FrameBuffer frameBuffer;
	
	public GammaFilter()
	{
		// The vertex shader copies positions unchanged, so the mesh it draws must already be in
		// clip coordinates, -1 to 1, to cover the target.
		shader = new ShaderProgram(
			"attribute vec4 a_position;\n" +
			"attribute vec2 a_texCoord0;\n" +
			"varying vec2 v_texCoords;\n" +
			"\n" +
			"void main()\n" +
			"{\n" +
			" v_texCoords = a_texCoord0;\n" +
			" gl_Position =  a_position;\n" +
			"}\n",
			
			"#ifdef GL_ES\n" +
			"#define LOWP lowp\n" +
			"precision mediump float;\n" +
			"#else\n" +
			"#define LOWP \n" +
			"#endif\n" +
			"varying vec2 v_texCoords;\n" +
			"uniform sampler2D u_texture;\n" +
			"uniform float gamma;\n" +
			"void main()\n" +
			"{\n" +
			" vec4 colour = texture2D(u_texture, v_texCoords);\n" +
			" colour.rgb = pow(colour.rgb, vec3(1.0/gamma));\n" +
			" gl_FragColor = colour;\n" +
			"}");
		
		final RandomXS128 r = GameApplication.random;
	}
	
	public final void render(final float gamma)
	{
		final GLFrameBuffer fbo = getFrameBuffer();
		// Returns null while the window is under 5 pixels on a side; in that case nothing is
		// drawn.
		if (fbo == null) return;
		
		// Ending the buffer first makes the draw below go to the previous target instead of into
		// the texture being sampled.
		fbo.end();
		
		// With blending off, the buffer's alpha does not mix the image with what was already on
		// the target.
		GLES20.glDisable(GLES20.GL_BLEND);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		
		((Texture) fbo.getColorBufferTexture()).bind();
		shader.bind();
		// With gamma 2.2, a channel of 0.5 becomes 0.5^(1/2.2), about 0.73, which brightens the
		// mid tones; alpha is left as it is.
		shader.setUniformf("gamma", gamma);
		YesAction.mesh.render(shader, 4);
	}
	
	public final FrameBuffer getFrameBuffer()
	{
		if (frameBuffer == null)
		{
			final int w = Gdx.graphics.getWidth();
			final int h = Gdx.graphics.getHeight();
			
			if (w < 5 || h < 5)
			{
				// avoid creating invalid frame buffers
				return null;
			}
			
			CurrentFrameBuffer.current = frameBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, w, h, false);
		}
		
		return frameBuffer;
	}
	
	public final void releaseFrameBuffer()
	{
		final GLFrameBuffer fbo = frameBuffer;
		if (fbo != null)
		{
			// Clears the shared reference only when it still points at this buffer, so another
			// buffer published there is kept.
			if (CurrentFrameBuffer.current == fbo)
			{
				CurrentFrameBuffer.current = null;
			}
			
			fbo.dispose();
			frameBuffer = null;
		}
	}
	
	public final void setBufferActive(final boolean active)
	{
		if (!active)
		{
			CurrentFrameBuffer.current = null;
			
			final GLFrameBuffer fbo = frameBuffer;
			if (fbo != null)
			{
				fbo.end();
			}
		}
		else
		{
			// When getFrameBuffer returns null, the shared reference is cleared and begin is
			// skipped, so drawing goes to the screen.
			CurrentFrameBuffer.current = getFrameBuffer();
			
			final GLFrameBuffer fbo = frameBuffer;
			if (fbo != null)
			{
				fbo.begin();
			}
		}
		
		// The viewport is reset to the game grid size in both branches, whether drawing goes into
		// the buffer or not.
		GLES20.glViewport(0, 0, GameSettings.gridX,
			GameSettings.gridY);
	}
}
