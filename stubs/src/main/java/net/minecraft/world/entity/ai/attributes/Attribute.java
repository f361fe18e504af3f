// Stand-in for a Minecraft attribute (host part, not shipped in the mod's jar); its id is on its holder.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {}
