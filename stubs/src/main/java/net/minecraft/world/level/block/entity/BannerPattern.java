// Stand-in for a Minecraft banner pattern (host part, not shipped in the mod's jar); its id is on its holder.
package net.minecraft.world.level.block.entity;

public class BannerPattern {}
