/*
 * Test-side stand-in for the device's EGL (Robolectric has none): EGL10 answers that one
 * config exists and every call succeeds, so libGDX's Android backend gets through onCreate.
 * Nothing is drawn.
 */
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {
	private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(
			EGLContext.class.getClassLoader(), new Class<?>[] { EGL10.class },
			(proxy, method, args) -> {
				if (method.getName().equals("eglGetDisplay")) {
					return new EGLDisplay() {
					};
				}
				if (method.getName().equals("eglChooseConfig") && args[4] != null) {
					((int[]) args[4])[0] = 1;
				}
				Class<?> type = method.getReturnType();
				return type == boolean.class ? Boolean.TRUE : type == int.class ? 0 : null;
			});

	public static EGL getEGL() {
		return EGL_INSTANCE;
	}

	public abstract GL getGL();
}
