// Stand-in for Minecraft's built-in registries (host part, not shipped in the mod's jar), with a
// modest list of vanilla ids: every one the bundled default presets and the screen name.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.Item;

public final class BuiltInRegistries {
	/** Air comes first, so unknown ids give air. */
	public static final Registry<Item> ITEM = new Registry<>(Item::new,
			"air", "stone", "chest", "shulker_box", "white_shulker_box", "orange_shulker_box",
			"light_blue_shulker_box", "yellow_shulker_box", "lime_shulker_box", "red_shulker_box",
			"feather", "firework_rocket", "elytra", "leather_boots", "netherite_sword", "netherite_chestplate",
			"shield", "diamond_pickaxe", "diamond_shovel", "lead", "carrot_on_a_stick",
			"white_banner", "carved_pumpkin", "potion");
	public static final Registry<MobEffect> MOB_EFFECT = new Registry<>(id -> new MobEffect(),
			"speed", "jump_boost", "night_vision", "regeneration", "strength");
	public static final Registry<Attribute> ATTRIBUTE = new Registry<>(id -> new Attribute(),
			"movement_speed", "attack_damage", "attack_speed", "armor", "armor_toughness",
			"block_break_speed", "jump_strength", "max_health", "safe_fall_distance");

	private BuiltInRegistries() {}
}
