/*
 * Holds one preset as PresetLoader.parsePreset builds it from JSON and as
 * PresetRegistry.createStack turns it into an item stack at a chosen level. The loader leaves
 * rarity and equippable null when the JSON omits them or names an unknown value. It leaves
 * trimPattern and trimMaterial null when they are absent, and always fills the four lists, which
 * may be empty.
 */
package com.alrorel.preset;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

/**
 * A preset loaded from presets.json. Describes the base item, its
 * cosmetic/gameplay tweaks, and the stat modifiers that get scaled by
 * the preset's level.
 */
public record Preset(
        Identifier id,
        Component displayName,
        Item item,
        List<Component> lore,
        Rarity rarity,
        boolean glint,
        EquipmentSlot equippable,
        int fireworkBoost,
        int maxLevel,
        Identifier trimPattern,
        Identifier trimMaterial,
        List<BannerLayer> bannerLayers,
        List<EffectEntry> effects,
        List<Modifier> modifiers,
        boolean noLevel
) {

    public record BannerLayer(Identifier patternId, DyeColor color) {}

    public record EffectEntry(Identifier effectId, int duration, int amplifier, boolean showParticles, boolean ambient) {}

    /**
     * amount is the base for one level; createStack multiplies it by the clamped level, so 2.0 at
     * level 3 becomes 6.0.
     */
    public record Modifier(
            Holder<Attribute> attribute,
            double amount,
            AttributeModifier.Operation operation,
            EquipmentSlotGroup slot
    ) {}
}
