// Stand-in for the client's options (host part, not shipped in the mod's jar): the drop key.
package net.minecraft.client;

import org.lwjgl.glfw.GLFW;

public final class Options {
	public final KeyMapping keyDrop = new KeyMapping(GLFW.GLFW_KEY_Q);
}
