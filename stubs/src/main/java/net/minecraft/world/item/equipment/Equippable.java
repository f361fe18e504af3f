// Stand-in for Minecraft's equippable component (host part, not shipped in the mod's jar).
package net.minecraft.world.item.equipment;

import net.minecraft.world.entity.EquipmentSlot;

public record Equippable(EquipmentSlot slot) {

	public static Builder builder(EquipmentSlot slot) {
		return new Builder(slot);
	}

	public record Builder(EquipmentSlot slot) {
		public Equippable build() {
			return new Equippable(this.slot);
		}
	}
}
