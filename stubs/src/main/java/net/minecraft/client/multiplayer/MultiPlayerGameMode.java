// Stand-in for the game's server side of creative item adds (host part, not shipped in the mod's
// jar): it keeps what it was sent, an inventory slot or -1 for a drop into the world.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public final class MultiPlayerGameMode {
	public record Sent(ItemStack stack, int slot) {}

	public final List<Sent> sent = new ArrayList<>();

	public void handleCreativeModeItemAdd(ItemStack stack, int slot) {
		this.sent.add(new Sent(stack, slot));
	}
}
