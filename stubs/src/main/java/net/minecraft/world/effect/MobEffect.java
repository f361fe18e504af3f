// Stand-in for a Minecraft status effect (host part, not shipped in the mod's jar); its id is on its holder.
package net.minecraft.world.effect;

public class MobEffect {}
