// Stand-in for Minecraft's armor trim component (host part, not shipped in the mod's jar).
package net.minecraft.world.item.equipment.trim;

import net.minecraft.core.Holder;

public record ArmorTrim(Holder<TrimMaterial> material, Holder<TrimPattern> pattern) {}
