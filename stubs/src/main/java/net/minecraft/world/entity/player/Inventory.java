// Stand-in for a player's inventory (host part, not shipped in the mod's jar): hotbar slots 0-8,
// main slots 9-35 and the selected hotbar slot.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public final class Inventory {
	private final ItemStack[] items = new ItemStack[36];
	private int selected;

	public Inventory() {
		Arrays.fill(this.items, ItemStack.EMPTY);
	}

	public ItemStack getItem(int slot) {
		return this.items[slot];
	}

	public void setItem(int slot, ItemStack stack) {
		this.items[slot] = stack;
	}

	public int getSelectedSlot() {
		return this.selected;
	}

	public void setSelectedSlot(int slot) {
		this.selected = slot;
	}
}
