// Stand-in for a key press (host part, not shipped in the mod's jar); key is a GLFW key code.
package net.minecraft.client.input;

public record KeyEvent(int key) {}
