// Stand-in for a client key binding (host part, not shipped in the mod's jar).
package net.minecraft.client;

import net.minecraft.client.input.KeyEvent;

public final class KeyMapping {
	private final int key;

	public KeyMapping(int key) {
		this.key = key;
	}

	public boolean matches(KeyEvent event) {
		return event.key() == this.key;
	}
}
