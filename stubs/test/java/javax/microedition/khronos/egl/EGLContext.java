package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

import com.solvenor.driveintheline.Phone;

/**
 * Phone stand-in (tests only): the device's EGL is not rebuilt. Robolectric never instruments
 * javax.*, so Android's EGLContext would load its native EGLImpl; this one hands out an EGL10
 * that reports one config, so that libGDX's GL ES 2.0 check passes. Nothing is drawn.
 */
public abstract class EGLContext {

	private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(),
			new Class<?>[] { EGL10.class }, (proxy, method, args) -> {
				if (method.getName().equals("eglChooseConfig") && args[4] != null) {
					((int[]) args[4])[0] = 1;
				}
				return method.getReturnType() == boolean.class ? Boolean.TRUE : Phone.zero(method.getReturnType());
			});

	public static EGL getEGL() {
		return EGL_INSTANCE;
	}

	public abstract GL getGL();
}
