package com.solvenor.driveintheline;

import android.opengl.GLES20;

import java.nio.IntBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Phone stand-in (tests only): the GPU is not rebuilt. Every GL call does nothing, but shaders
 * compile and link, and shaders, programs and textures get fresh ids, so that SpriteBatch,
 * textures and atlases load. Registered for every test in robolectric.properties.
 */
@Implements(GLES20.class)
public class PhoneGLES20 {

	private static int lastId;

	@Implementation
	protected static int glCreateShader(int type) {
		return ++lastId;
	}

	@Implementation
	protected static int glCreateProgram() {
		return ++lastId;
	}

	@Implementation
	protected static void glGenTextures(int n, int[] textures, int offset) {
		for (int i = 0; i < n; i++) {
			textures[offset + i] = ++lastId;
		}
	}

	@Implementation
	protected static void glGenTextures(int n, IntBuffer textures) {
		for (int i = 0; i < n; i++) {
			textures.put(textures.position() + i, ++lastId);
		}
	}

	@Implementation
	protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
		params.put(params.position(), pname == GLES20.GL_COMPILE_STATUS ? 1 : 0);
	}

	@Implementation
	protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
		params.put(params.position(), pname == GLES20.GL_LINK_STATUS ? 1 : 0);
	}

	@Implementation
	protected static String glGetString(int name) {
		return "";
	}
}
