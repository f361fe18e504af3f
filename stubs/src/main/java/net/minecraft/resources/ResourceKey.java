// Stand-in for Minecraft's registry key (host part, not shipped in the mod's jar).
package net.minecraft.resources;

public record ResourceKey<T>(Identifier location) {}
