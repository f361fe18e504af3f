// Stand-in for Minecraft's lore component (host part, not shipped in the mod's jar).
package net.minecraft.world.item.component;

import java.util.List;

import net.minecraft.network.chat.Component;

public record ItemLore(List<Component> lines) {}
