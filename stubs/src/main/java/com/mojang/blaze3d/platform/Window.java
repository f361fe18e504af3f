// Stand-in for the game window (host part, not shipped in the mod's jar): a real GLFW window on
// GLFW's null platform, so no display is needed.
package com.mojang.blaze3d.platform;

import static org.lwjgl.glfw.GLFW.*;

public final class Window {
	private final long handle;

	public Window() {
		glfwInitHint(GLFW_PLATFORM, GLFW_PLATFORM_NULL);
		if (!glfwInit()) throw new IllegalStateException("GLFW could not start");
		glfwWindowHint(GLFW_CLIENT_API, GLFW_NO_API);
		glfwWindowHint(GLFW_VISIBLE, GLFW_FALSE);
		this.handle = glfwCreateWindow(1920, 1080, "Minecraft", 0L, 0L);
	}

	public long handle() {
		return this.handle;
	}

	/** 1920x1080 at GUI scale 4. */
	public int getGuiScaledWidth() {
		return 480;
	}

	public int getGuiScaledHeight() {
		return 270;
	}
}
