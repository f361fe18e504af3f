// Stand-in for Minecraft's data component type (host part, not shipped in the mod's jar).
package net.minecraft.core.component;

public record DataComponentType<T>(String name) {}
