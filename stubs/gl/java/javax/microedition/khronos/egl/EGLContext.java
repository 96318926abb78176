/*
 * Stand-in (tests and the start command only, first on the test class path): Robolectric does not
 * instrument EGL, so this EGLContext hands out an EGL10 with no device behind it. It reports one
 * RGBA8888 config with a 16-bit depth buffer and succeeds at every call. Nothing is drawn.
 */
package javax.microedition.khronos.egl;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {
    private static final EGL EGL_INSTANCE = new StandInEgl();

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract GL getGL();

    /** The EGL10 stand-in: one config, every call succeeds. */
    static final class StandInEgl implements EGL10 {
        private final EGLDisplay display = new EGLDisplay() { };
        private final EGLConfig config = new EGLConfig() { };
        private final EGLSurface surface = new EGLSurface() { };
        private final EGLContext context = new com.google.android.gles_jni.EGLContextImpl(1);

        private static int attrib(int attribute) {
            switch (attribute) {
                case EGL_RED_SIZE: case EGL_GREEN_SIZE: case EGL_BLUE_SIZE: case EGL_ALPHA_SIZE: return 8;
                case EGL_BUFFER_SIZE: return 32;
                case EGL_DEPTH_SIZE: return 16;
                case EGL_RENDERABLE_TYPE: return 4; // EGL_OPENGL_ES2_BIT
                default: return 0;
            }
        }

        /**
         * The requested attributes are ignored and the one config is always reported, where EGL10
         * returns only configs that match them.
         */
        public boolean eglChooseConfig(EGLDisplay d, int[] attribs, EGLConfig[] configs, int size, int[] num) {
            if (configs != null && size > 0) configs[0] = config;
            if (num != null) num[0] = 1;
            return true;
        }
        public boolean eglCopyBuffers(EGLDisplay d, EGLSurface s, Object target) { return true; }
        public EGLContext eglCreateContext(EGLDisplay d, EGLConfig c, EGLContext share, int[] attribs) { return context; }
        public EGLSurface eglCreatePbufferSurface(EGLDisplay d, EGLConfig c, int[] attribs) { return surface; }
        public EGLSurface eglCreatePixmapSurface(EGLDisplay d, EGLConfig c, Object pixmap, int[] attribs) { return surface; }
        public EGLSurface eglCreateWindowSurface(EGLDisplay d, EGLConfig c, Object window, int[] attribs) { return surface; }
        public boolean eglDestroyContext(EGLDisplay d, EGLContext c) { return true; }
        public boolean eglDestroySurface(EGLDisplay d, EGLSurface s) { return true; }
        public boolean eglGetConfigAttrib(EGLDisplay d, EGLConfig c, int attribute, int[] value) {
            value[0] = attrib(attribute);
            return true;
        }
        public boolean eglGetConfigs(EGLDisplay d, EGLConfig[] configs, int size, int[] num) {
            return eglChooseConfig(d, null, configs, size, num);
        }
        public EGLContext eglGetCurrentContext() { return context; }
        public EGLDisplay eglGetCurrentDisplay() { return display; }
        public EGLSurface eglGetCurrentSurface(int readdraw) { return surface; }
        public EGLDisplay eglGetDisplay(Object nativeDisplay) { return display; }
        public int eglGetError() { return EGL_SUCCESS; }
        public boolean eglInitialize(EGLDisplay d, int[] version) {
            if (version != null && version.length >= 2) { version[0] = 1; version[1] = 4; }
            return true;
        }
        public boolean eglMakeCurrent(EGLDisplay d, EGLSurface draw, EGLSurface read, EGLContext c) { return true; }
        /**
         * Every attribute reads as 0 in this stub, unlike EGL, which gives the context's or
         * surface's actual value.
         */
        public boolean eglQueryContext(EGLDisplay d, EGLContext c, int attribute, int[] value) { value[0] = 0; return true; }
        /**
         * Every query gives an empty string, where EGL returns the vendor, version or extension
         * text.
         */
        public String eglQueryString(EGLDisplay d, int name) { return ""; }
        public boolean eglQuerySurface(EGLDisplay d, EGLSurface s, int attribute, int[] value) { value[0] = 0; return true; }
        public boolean eglReleaseThread() { return true; }
        public boolean eglSwapBuffers(EGLDisplay d, EGLSurface s) { return true; }
        public boolean eglTerminate(EGLDisplay d) { return true; }
        public boolean eglWaitGL() { return true; }
        public boolean eglWaitNative(int engine, Object bindTarget) { return true; }
    }
}
