// Stand-in for a player's abilities (host part, not shipped in the mod's jar); instabuild is creative mode.
package net.minecraft.world.entity.player;

public final class Abilities {
	public boolean instabuild;
}
