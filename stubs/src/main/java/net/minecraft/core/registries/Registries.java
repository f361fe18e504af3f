// Stand-in for the keys of Minecraft's world registries (host part, not shipped in the mod's jar).
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.equipment.trim.TrimMaterial;
import net.minecraft.world.item.equipment.trim.TrimPattern;
import net.minecraft.world.level.block.entity.BannerPattern;

/**
 * Only three of Minecraft's many world registry keys are declared in this stub.
 */
public final class Registries {
	public static final ResourceKey<Registry<BannerPattern>> BANNER_PATTERN = key("banner_pattern");
	public static final ResourceKey<Registry<TrimPattern>> TRIM_PATTERN = key("trim_pattern");
	public static final ResourceKey<Registry<TrimMaterial>> TRIM_MATERIAL = key("trim_material");

	private Registries() {}

	private static <T> ResourceKey<Registry<T>> key(String path) {
		return new ResourceKey<>(Identifier.withDefaultNamespace(path));
	}
}
