package com.alrorel.preset;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.component.Fireworks;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.item.equipment.Equippable;
import net.minecraft.world.item.equipment.trim.ArmorTrim;
import net.minecraft.world.item.equipment.trim.TrimMaterial;
import net.minecraft.world.item.equipment.trim.TrimPattern;
import net.minecraft.world.level.block.entity.BannerPattern;
import net.minecraft.world.level.block.entity.BannerPatternLayers;

/**
 * Static, insertion-ordered maps, so all() and categories() follow file order.
 */
public final class PresetRegistry {
    private PresetRegistry() {}

    private static final Map<Identifier, Preset> PRESETS = new LinkedHashMap<>();
    private static final Map<Identifier, Category> CATEGORIES = new LinkedHashMap<>();

    public static void clear() {
        PRESETS.clear();
        CATEGORIES.clear();
    }

    public static void register(Preset preset) {
        // A duplicate id replaces the earlier preset but keeps its original position.
        PRESETS.put(preset.id(), preset);
    }

    public static void register(Category category) {
        CATEGORIES.put(category.id(), category);
    }

    public static Preset get(Identifier id) { return PRESETS.get(id); }

    /**
     * This returns a live view, so it reflects later clears and reloads.
     */
    public static Collection<Preset> all() { return PRESETS.values(); }

    public static Collection<Category> categories() { return CATEGORIES.values(); }

    /** Presets belonging to a category, in the category's listed order. */
    public static List<Preset> presetsIn(Category cat) {
        List<Preset> list = new ArrayList<>();
        for (Identifier id : cat.presetIds()) {
            Preset p = PRESETS.get(id);
            if (p != null) list.add(p);
        }
        return list;
    }

    /**
     * Build a fully-baked ItemStack for a preset at a given level.
     *
     * The level is clamped to 1..maxLevel and controls how strong the preset is:
     *   - Attribute modifiers and firework flight are multiplied by the level
     *   - Effects become infinite at max level
     *   - A gray "[Lv N]" suffix is appended to the name unless the preset has no level
     */
    public static ItemStack createStack(Preset preset, int level) {
        // For example, with maxLevel 10, level 0 becomes 1 and level 15 becomes 10.
        int eff = Math.max(1, Math.min(level, preset.maxLevel()));

        ItemStack stack = new ItemStack(preset.item());

        // base name. The gray "[Lv N]" suffix is skipped for no-level presets.
        MutableComponent name = preset.noLevel()
                ? Component.empty().append(preset.displayName())
                : Component.empty().append(preset.displayName())
                    .append(Component.literal("  [Lv " + eff + "]")
                            .withStyle(s -> s.withColor(ChatFormatting.GRAY).withItalic(false).withBold(false)));
        stack.set(DataComponents.CUSTOM_NAME, name);

        if (!preset.lore().isEmpty()) {
            stack.set(DataComponents.LORE, new ItemLore(preset.lore()));
        }
        if (preset.rarity() != null) {
            stack.set(DataComponents.RARITY, preset.rarity());
        }
        if (preset.glint()) {
            stack.set(DataComponents.ENCHANTMENT_GLINT_OVERRIDE, true);
        }
        if (preset.equippable() != null) {
            stack.set(DataComponents.EQUIPPABLE, Equippable.builder(preset.equippable()).build());
        }

        // firework flight duration — scaled by level like modifiers, capped at 255
        if (preset.fireworkBoost() > 0) {
            // For example, a boost of 3 at level 5 gives 15, while 60 at level 10 gives 600, which
            // is capped to 255.
            int duration = Math.min(255, preset.fireworkBoost() * eff);
            stack.set(DataComponents.FIREWORKS, new Fireworks(duration, List.of()));
        }

        applyTrim(stack, preset);

        applyBannerPatterns(stack, preset);

        applyPotionEffects(stack, preset, eff);

        // modifiers — amounts multiplied by level
        ItemAttributeModifiers.Builder builder = ItemAttributeModifiers.builder();
        // Ids must differ per modifier, for example alrorel:sword_mod_0 and
        // alrorel:sword_mod_1. They follow list order, so reordering the JSON changes them.
        int i = 0;
        for (Preset.Modifier mod : preset.modifiers()) {
            Identifier modId = Identifier.fromNamespaceAndPath(
                    preset.id().getNamespace(),
                    preset.id().getPath() + "_mod_" + (i++)
            );
            builder.add(
                    mod.attribute(),
                    new AttributeModifier(modId, mod.amount() * eff, mod.operation()),
                    mod.slot()
            );
        }
        // This is always set, so a preset without modifiers replaces the base item's default
        // attributes with an empty set.
        stack.set(DataComponents.ATTRIBUTE_MODIFIERS, builder.build());

        return stack;
    }

    private static void applyPotionEffects(ItemStack stack, Preset preset, int level) {
        if (preset.effects().isEmpty()) return;
        // At max level the effects persist forever (duration -1); below max they
        // expire after their configured duration.
        boolean infinite = level >= preset.maxLevel();
        List<MobEffectInstance> instances = new ArrayList<>();
        for (Preset.EffectEntry e : preset.effects()) {
            Holder<MobEffect> entry = BuiltInRegistries.MOB_EFFECT.get(e.effectId()).orElse(null);
            // Unknown effect ids are skipped.
            if (entry == null) continue;
            // Only effects with a duration above 1 tick become infinite; amplifier is capped at 127.
            int dur = (infinite && e.duration() > 1) ? -1 : e.duration();
            instances.add(new MobEffectInstance(entry, dur, Math.min(127, e.amplifier()), e.ambient(), e.showParticles()));
        }
        if (!instances.isEmpty()) {
            // Only custom effects are stored, with no base potion, color or name.
            stack.set(DataComponents.POTION_CONTENTS, new PotionContents(Optional.empty(), Optional.empty(), instances, Optional.empty()));
        }
    }

    private static void applyBannerPatterns(ItemStack stack, Preset preset) {
        if (preset.bannerLayers().isEmpty()) return;
        Minecraft mc = Minecraft.getInstance();
        // Without a loaded client world there is no banner registry, so the stack gets no
        // patterns.
        if (mc.level == null) return;
        try {
            Registry<BannerPattern> reg =
                    mc.level.registryAccess().lookupOrThrow(Registries.BANNER_PATTERN);
            List<BannerPatternLayers.Layer> layerList = new ArrayList<>();
            for (Preset.BannerLayer l : preset.bannerLayers()) {
                Holder<BannerPattern> entry = reg.get(l.patternId()).orElse(null);
                if (entry != null) {
                    layerList.add(new BannerPatternLayers.Layer(entry, l.color()));
                }
            }
            // This is set even if every pattern id was unknown, giving an empty layer list.
            stack.set(DataComponents.BANNER_PATTERNS, new BannerPatternLayers(layerList));
        } catch (Exception ignored) {
            // Registry unavailable: skip the banner patterns.
        }
    }

    private static void applyTrim(ItemStack stack, Preset preset) {
        if (preset.trimPattern() == null || preset.trimMaterial() == null) return;
        Minecraft mc = Minecraft.getInstance();
        // Without a loaded client world, the trim is skipped.
        if (mc.level == null) return;
        try {
            Registry<TrimPattern> patternReg =
                    mc.level.registryAccess().lookupOrThrow(Registries.TRIM_PATTERN);
            Registry<TrimMaterial> materialReg =
                    mc.level.registryAccess().lookupOrThrow(Registries.TRIM_MATERIAL);

            Holder<TrimPattern> pattern = patternReg.get(preset.trimPattern()).orElse(null);
            Holder<TrimMaterial> material = materialReg.get(preset.trimMaterial()).orElse(null);

            if (pattern != null && material != null) {
                stack.set(DataComponents.TRIM, new ArmorTrim(material, pattern));
            }
        } catch (Exception ignored) {
            // Registry unavailable: skip the trim.
        }
    }

}
