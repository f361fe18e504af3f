package com.alrorel.preset;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

/**
 * A named group of presets with a display color and icon.
 */
public record Category(
        Identifier id,
        String displayName,
        ChatFormatting color,
        Item icon,
        List<Identifier> presetIds
) {}
