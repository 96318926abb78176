/*
 * Stand-in (tests and the start command only) for the GPU: the renderer is not rebuilt. The GL20
 * reports success for shader compile and program link, hands out fresh ids for gen/create calls
 * and for uniform and attribute locations, reports framebuffers complete and glGetError 0, and
 * draws nothing. The GL10 answers the version queries that the libGDX backend makes in
 * onSurfaceCreated.
 */
package standin;

import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

import com.badlogic.gdx.graphics.GL20;

/**
 * Answers GL20 and GL10 calls through dynamic proxies with no GPU behind them: draw calls do
 * nothing, and queries get fixed or default answers, unlike a real driver.
 */
public final class GlStandIn {
    private GlStandIn() {
    }

    public static GL20 gl20() {
        final AtomicInteger ids = new AtomicInteger(1);
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class},
            (proxy, method, args) -> {
                String name = method.getName();
                switch (name) {
                    case "glGenTexture": case "glGenBuffer": case "glGenFramebuffer": case "glGenRenderbuffer":
                    case "glCreateShader": case "glCreateProgram":
                    // Unlike a real driver, which gives -1 for an unknown uniform or attribute
                    // name, every name here gets a new positive id from the shared counter.
                    case "glGetUniformLocation": case "glGetAttribLocation":
                        return ids.getAndIncrement();
                    case "glGenTextures": case "glGenBuffers": case "glGenFramebuffers": case "glGenRenderbuffers": {
                        IntBuffer out = (IntBuffer) args[1];
                        for (int i = 0; i < (Integer) args[0]; i++) out.put(out.position() + i, ids.getAndIncrement());
                        return null;
                    }
                    case "glGetShaderiv": case "glGetProgramiv": {
                        int pname = (Integer) args[1];
                        // Compile, link and validate always report success whatever the shader
                        // source, where a real driver reports failures.
                        boolean status = pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS
                            || pname == GL20.GL_VALIDATE_STATUS;
                        ((IntBuffer) args[2]).put(((IntBuffer) args[2]).position(), status ? 1 : 0);
                        return null;
                    }
                    case "glGetIntegerv": {
                        int pname = (Integer) args[0];
                        int v = pname == GL20.GL_MAX_TEXTURE_SIZE ? 4096 : pname == GL20.GL_MAX_VERTEX_ATTRIBS ? 16 : 0;
                        ((IntBuffer) args[1]).put(((IntBuffer) args[1]).position(), v);
                        return null;
                    }
                    case "glGetFloatv":
                        ((FloatBuffer) args[1]).put(((FloatBuffer) args[1]).position(), 0f);
                        return null;
                    case "glCheckFramebufferStatus":
                        return GL20.GL_FRAMEBUFFER_COMPLETE;
                    case "glGetString":
                        return version((Integer) args[0]);
                    case "glGetShaderInfoLog": case "glGetProgramInfoLog":
                        return "";
                    case "glIsEnabled": case "glIsTexture": case "glIsBuffer": case "glIsProgram": case "glIsShader":
                    case "glIsFramebuffer": case "glIsRenderbuffer":
                        return Boolean.TRUE;
                    default:
                        return defaultValue(method.getReturnType());
                }
            });
    }

    public static GL10 gl10() {
        return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
            (proxy, method, args) -> "glGetString".equals(method.getName())
                ? version((Integer) args[0]) : defaultValue(method.getReturnType()));
    }

    private static String version(int name) {
        switch (name) {
            case GL20.GL_VERSION: return "OpenGL ES 2.0 stand-in";
            case GL20.GL_VENDOR: return "stand-in";
            case GL20.GL_RENDERER: return "stand-in";
            case GL20.GL_SHADING_LANGUAGE_VERSION: return "OpenGL ES GLSL ES 1.00";
            default: return "";
        }
    }

    private static Object defaultValue(Class<?> type) {
        if (type == boolean.class) return Boolean.FALSE;
        if (type == int.class) return 0;
        if (type == float.class) return 0f;
        if (type == long.class) return 0L;
        return null;
    }
}
