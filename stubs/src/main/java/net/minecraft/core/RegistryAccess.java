// Stand-in for the registries a client world brings (host part, not shipped in the mod's jar).
package net.minecraft.core;

import java.util.Map;

import net.minecraft.resources.ResourceKey;

public final class RegistryAccess {
	private final Map<ResourceKey<?>, Registry<?>> registries;

	public RegistryAccess(Map<ResourceKey<?>, Registry<?>> registries) {
		this.registries = registries;
	}

	@SuppressWarnings("unchecked")
	public <T> Registry<T> lookupOrThrow(ResourceKey<Registry<T>> key) {
		Registry<?> registry = this.registries.get(key);
		if (registry == null) throw new IllegalStateException("Missing registry: " + key.location());
		return (Registry<T>) registry;
	}
}
