// Stand-in for Minecraft's equipment slot groups (host part, not shipped in the mod's jar).
package net.minecraft.world.entity;

public enum EquipmentSlotGroup {
	ANY, MAINHAND, OFFHAND, HAND, FEET, LEGS, CHEST, HEAD, ARMOR, BODY
}
