// Stand-in for Minecraft's equipment slots (host part, not shipped in the mod's jar).
package net.minecraft.world.entity;

public enum EquipmentSlot {
	MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD, BODY
}
