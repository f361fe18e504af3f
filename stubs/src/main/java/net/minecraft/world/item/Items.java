// Stand-in for Minecraft's item constants (host part, not shipped in the mod's jar).
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class Items {
	public static final Item AIR = get("air");
	public static final Item CHEST = get("chest");
	public static final Item SHULKER_BOX = get("shulker_box");

	private Items() {}

	private static Item get(String path) {
		return BuiltInRegistries.ITEM.getValue(Identifier.withDefaultNamespace(path));
	}
}
