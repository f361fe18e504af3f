// Stand-in for a Minecraft item (host part, not shipped in the mod's jar), named after its id.
package net.minecraft.world.item;

import java.util.Locale;

import net.minecraft.resources.Identifier;

public class Item {
	private final String name;

	/** minecraft:light_blue_shulker_box is named "Light Blue Shulker Box". */
	public Item(Identifier id) {
		StringBuilder sb = new StringBuilder();
		for (String word : id.getPath().split("_")) {
			if (sb.length() > 0) sb.append(' ');
			sb.append(word.substring(0, 1).toUpperCase(Locale.ROOT)).append(word.substring(1));
		}
		this.name = sb.toString();
	}

	public String getName() {
		return this.name;
	}
}
