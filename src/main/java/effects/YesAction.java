package effects;

import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes;

/**
 * Holds the full-screen quad GammaFilter draws its frame buffer with: positions already in clip
 * space (-1 to 1) under "a_position", texture coordinates 0 to 1 under "a_texCoord0", indexed as
 * two triangles (GL_TRIANGLES). Built on first use, once a GL context exists.
 */
public final class YesAction
{
	public static final Mesh mesh = createQuad();
	
	private static Mesh createQuad()
	{
		final Mesh quad = new Mesh(true, 4, 6,
			new VertexAttribute(VertexAttributes.Usage.Position, 2, "a_position"),
			new VertexAttribute(VertexAttributes.Usage.TextureCoordinates, 2, "a_texCoord0"));
		quad.setVertices(new float[] {
			-1f, -1f, 0f, 0f,
			1f, -1f, 1f, 0f,
			1f, 1f, 1f, 1f,
			-1f, 1f, 0f, 1f });
		quad.setIndices(new short[] { 0, 1, 2, 2, 3, 0 });
		return quad;
	}
	
	private YesAction()
	{
	}
}
