// Stand-in for Minecraft's registry holder (host part, not shipped in the mod's jar): a value and its id.
package net.minecraft.core;

import net.minecraft.resources.Identifier;

public record Holder<T>(Identifier id, T value) {}
