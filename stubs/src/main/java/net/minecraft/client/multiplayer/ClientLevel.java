// Stand-in for the client's world (host part, not shipped in the mod's jar), with the banner and
// trim registries a world brings, in a modest list of vanilla ids.
package net.minecraft.client.multiplayer;

import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.equipment.trim.TrimMaterial;
import net.minecraft.world.item.equipment.trim.TrimPattern;
import net.minecraft.world.level.block.entity.BannerPattern;

public final class ClientLevel {
	private final RegistryAccess registryAccess = new RegistryAccess(Map.of(
			Registries.BANNER_PATTERN, new Registry<>(id -> new BannerPattern(),
					"border", "creeper", "skull", "stripe_top", "stripe_bottom"),
			Registries.TRIM_PATTERN, new Registry<>(id -> new TrimPattern(), "coast", "sentry", "silence", "ward"),
			Registries.TRIM_MATERIAL, new Registry<>(id -> new TrimMaterial(), "amethyst", "diamond", "gold", "netherite")));

	public RegistryAccess registryAccess() {
		return this.registryAccess;
	}
}
