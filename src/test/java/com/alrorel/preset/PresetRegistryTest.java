/*
 * Pins down how createStack turns a preset and a level into an item stack. Before each test, a
 * file with two presets is written and loaded and a world is set. blade has max_level 5 and
 * carries every part that createStack sets: attributes, firework boost, effects, trim and banner
 * patterns. hat is marked no_level. Each test builds stacks through the stack helper and reads
 * their data components.
 */
package com.alrorel.preset;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.equipment.trim.ArmorTrim;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules that createStack rests on. */
class PresetRegistryTest {
    @TempDir
    Path configDir;

    @BeforeEach
    void loadPresets() throws IOException {
        // The loader finds the file through this property, so it has to be set before load.
        System.setProperty("fabric.configDir", configDir.toString());
        Path file = configDir.resolve("alrorel/presets.json");
        Files.createDirectories(file.getParent());
        Files.writeString(file, """
                {"presets": {
                  "blade": {"item": "minecraft:stone", "name": "Blade", "max_level": 5, "firework_boost": 60,
                    "attributes": [{"attribute": "minecraft:armor", "amount": 2}],
                    "effects": [
                      {"effect": "minecraft:speed", "duration": 600, "amplifier": 200},
                      {"effect": "minecraft:night_vision", "duration": 1},
                      {"effect": "minecraft:no_such_effect"}
                    ],
                    "trim_pattern": "minecraft:silence", "trim_material": "minecraft:gold",
                    "banner_patterns": [
                      {"pattern": "minecraft:stripe_top", "color": "red"},
                      {"pattern": "minecraft:no_such_pattern", "color": "blue"}
                    ]},
                  "hat": {"item": "minecraft:carved_pumpkin", "name": "Hat", "no_level": true}
                }}""");
        PresetLoader.load();
        // Trims and banner patterns only resolve with a world present, and
        // trimAndBannerPatternsAreSetOnlyInAWorld clears the world again.
        Minecraft.getInstance().level = new ClientLevel();
    }

    private static ItemStack stack(String preset, int level) {
        // Ids live in the alrorel namespace under the file's key.
        return PresetRegistry.createStack(PresetRegistry.get(Identifier.fromNamespaceAndPath("alrorel", preset)), level);
    }

    @Test
    void theLevelIsClampedAndScalesModifiersAndFlight() {
        // level, name, modifier amount, flight duration (capped at 255)
        Object[][] cases = {{0, "Blade  [Lv 1]", 2.0, 60}, {3, "Blade  [Lv 3]", 6.0, 180}, {99, "Blade  [Lv 5]", 10.0, 255}};
        for (Object[] c : cases) {
            ItemStack stack = stack("blade", (int) c[0]);
            assertEquals(c[1], stack.getHoverName().getString());
            assertEquals(c[2], stack.get(DataComponents.ATTRIBUTE_MODIFIERS).modifiers().get(0).modifier().amount());
            assertEquals(c[3], stack.get(DataComponents.FIREWORKS).flightDuration());
        }
    }

    @Test
    void effectsAreInfiniteOnlyAtMaxLevel() {
        // Below max_level the durations stay as written in the file.
        List<MobEffectInstance> timed = stack("blade", 4).get(DataComponents.POTION_CONTENTS).customEffects();
        List<MobEffectInstance> infinite = stack("blade", 5).get(DataComponents.POTION_CONTENTS).customEffects();

        assertEquals(List.of(600, 1), timed.stream().map(MobEffectInstance::duration).toList());
        // A one-tick effect stays one tick; the unknown effect is skipped.
        assertEquals(List.of(-1, 1), infinite.stream().map(MobEffectInstance::duration).toList());
        // The amplifier 200 from the file comes out as 127.
        assertEquals(127, infinite.get(0).amplifier());
    }

    @Test
    void aNoLevelPresetHasNoLevelInItsName() {
        // The level 7 is ignored and the name gets no suffix.
        assertEquals("Hat", stack("hat", 7).getHoverName().getString());
    }

    @Test
    void trimAndBannerPatternsAreSetOnlyInAWorld() {
        ItemStack inWorld = stack("blade", 1);
        ArmorTrim trim = inWorld.get(DataComponents.TRIM);
        assertEquals("minecraft:silence", trim.pattern().id().toString());
        assertEquals("minecraft:gold", trim.material().id().toString());
        // The unknown pattern is dropped, leaving only the red stripe.
        assertEquals(1, inWorld.get(DataComponents.BANNER_PATTERNS).layers().size());

        Minecraft.getInstance().level = null;
        ItemStack noWorld = stack("blade", 1);
        assertNull(noWorld.get(DataComponents.TRIM));
        assertNull(noWorld.get(DataComponents.BANNER_PATTERNS));
    }
}
