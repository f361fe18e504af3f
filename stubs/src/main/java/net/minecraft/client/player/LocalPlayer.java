// Stand-in for the client's player (host part, not shipped in the mod's jar): abilities, inventory
// and the chat and overlay messages it was sent.
package net.minecraft.client.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.entity.player.Inventory;

public final class LocalPlayer {
	public final List<Component> chat = new ArrayList<>();
	public final List<Component> overlay = new ArrayList<>();
	private final Abilities abilities = new Abilities();
	private final Inventory inventory = new Inventory();

	public LocalPlayer(boolean creative) {
		this.abilities.instabuild = creative;
	}

	public Abilities getAbilities() {
		return this.abilities;
	}

	public Inventory getInventory() {
		return this.inventory;
	}

	public void sendSystemMessage(Component message) {
		this.chat.add(message);
	}

	public void sendOverlayMessage(Component message) {
		this.overlay.add(message);
	}
}
