// Stand-in for Minecraft's item rarity (host part, not shipped in the mod's jar).
package net.minecraft.world.item;

public enum Rarity {
	COMMON, UNCOMMON, RARE, EPIC
}
