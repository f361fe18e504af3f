// Stand-in for a Minecraft registry (host part, not shipped in the mod's jar): holders by id, in a
// modest list of vanilla ids.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

import net.minecraft.resources.Identifier;

public final class Registry<T> {
	private final Map<Identifier, Holder<T>> entries = new LinkedHashMap<>();

	/** Registers one value per vanilla path; the first one stands in for unknown ids in getValue. */
	public Registry(Function<Identifier, T> factory, String... paths) {
		for (String path : paths) {
			Identifier id = Identifier.withDefaultNamespace(path);
			this.entries.put(id, new Holder<>(id, factory.apply(id)));
		}
	}

	public Optional<Holder<T>> get(Identifier id) {
		return Optional.ofNullable(this.entries.get(id));
	}

	public T getValue(Identifier id) {
		return get(id).orElse(this.entries.values().iterator().next()).value();
	}
}
