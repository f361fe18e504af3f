// Stand-in for Minecraft's fireworks component (host part, not shipped in the mod's jar).
package net.minecraft.world.item.component;

import java.util.List;

public record Fireworks(int flightDuration, List<?> explosions) {}
