/*
 * Sends setWantsBestResolutionOpenGLSurface: with true to a GLCanvas's native Cocoa view, enabling
 * a full-resolution OpenGL surface.
 */
package org.eclipse.swt.opengl;

import org.eclipse.swt.internal.cocoa.OS;

public final class GLCanvasInitializer {
	/**
	 * Registered once at class load and reused by every initialize call.
	 */
	private static final long sel_setWantsBestResolutionOpenGLSurface_ = OS.sel_registerName("setWantsBestResolutionOpenGLSurface:");

	private GLCanvasInitializer() {}

	public static void initialize(GLCanvas canvas) {
		// enable best resolution flag on the canvas view
		OS.objc_msgSend(canvas.view.id, GLCanvasInitializer.sel_setWantsBestResolutionOpenGLSurface_, true);
	}
}
