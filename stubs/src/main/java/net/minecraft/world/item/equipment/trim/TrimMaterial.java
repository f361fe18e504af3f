// Stand-in for a Minecraft armor trim material (host part, not shipped in the mod's jar); its id is on its holder.
package net.minecraft.world.item.equipment.trim;

public class TrimMaterial {}
