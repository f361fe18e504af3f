/*
 * Checks how the presets file in the config folder is created, version-checked, parsed and
 * reloaded into PresetRegistry. Each test points the config folder at a fresh temporary directory.
 * It then starts the mod through its main entrypoint, or calls PresetLoader.load or reload
 * directly, and reads the result from the registry's static lists and from the file on disk. The
 * registry is shared, so the checks rely on each load replacing whatever an earlier one left.
 */
package com.alrorel.preset;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.block.entity.BannerPatternLayers;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PresetLoaderTest {
    @TempDir
    Path configDir;
    Path file;

    @BeforeEach
    void useTempConfigDir() {
        // Set for each test, so that load and the entrypoint read and write under this test's
        // folder.
        System.setProperty("fabric.configDir", configDir.toString());
        file = configDir.resolve("alrorel/presets.json");
    }

    /** Starts the mod the way Fabric Loader does, through its "main" entrypoint. */
    private static void startMod() {
        // Runs every class listed under main in each fabric.mod.json on the class path, as happens
        // at launch.
        for (ModInitializer mod : FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class)) {
            mod.onInitialize();
        }
    }

    private static String bundled() throws IOException {
        // The default shipped in the mod's resources, which the first start must copy byte for
        // byte.
        try (InputStream in = PresetLoader.class.getResourceAsStream("/assets/alrorel/default_presets.json")) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private void writeUserFile(String json) throws IOException {
        Files.createDirectories(file.getParent());
        Files.writeString(file, json);
    }

    private static List<String> loadedIds() {
        // Ids in registry order, which the checks compare with the order of the file's keys.
        return PresetRegistry.all().stream().map(p -> p.id().getPath()).toList();
    }

    private static int count(JsonObject preset, String key) {
        // A missing list counts as 0, so a preset without effects expects no potion effects.
        return preset.has(key) ? preset.getAsJsonArray(key).size() : 0;
    }

    @Test
    void firstStartWritesTheBundledDefaultAndLoadsAllOfIt() throws IOException {
        startMod();

        assertEquals(bundled(), Files.readString(file));
        JsonObject presets = JsonParser.parseString(bundled()).getAsJsonObject().getAsJsonObject("presets");
        // Every preset in the default loads, with none dropped, in file order.
        assertEquals(List.copyOf(presets.keySet()), loadedIds());
        assertEquals(List.of("movement", "combat", "tools", "animals", "hats", "potions"),
                PresetRegistry.categories().stream().map(c -> c.id().getPath()).toList());
        for (Category category : PresetRegistry.categories()) {
            // Each category's ids all resolve to presets.
            assertEquals(category.presetIds().size(), PresetRegistry.presetsIn(category).size());
        }
        // Every modifier, effect, banner layer and trim the file names resolves.
        Minecraft.getInstance().level = new ClientLevel();
        for (Preset preset : PresetRegistry.all()) {
            JsonObject o = presets.getAsJsonObject(preset.id().getPath());
            ItemStack stack = PresetRegistry.createStack(preset, 1);
            PotionContents potion = stack.get(DataComponents.POTION_CONTENTS);
            BannerPatternLayers banner = stack.get(DataComponents.BANNER_PATTERNS);
            // The modifiers component is read without a null check, so every stack is expected to
            // carry it, even when it holds no modifiers.
            assertEquals(count(o, "attributes"), stack.get(DataComponents.ATTRIBUTE_MODIFIERS).modifiers().size());
            assertEquals(count(o, "effects"), potion == null ? 0 : potion.customEffects().size());
            assertEquals(count(o, "banner_patterns"), banner == null ? 0 : banner.layers().size());
            assertEquals(o.has("trim_pattern"), stack.get(DataComponents.TRIM) != null);
        }
    }

    @Test
    void anOlderFileIsBackedUpAndReplacedWhileACurrentOrUnversionedOneIsKept() throws IOException {
        // Version 22 counts as older: the file is copied to presets.json.v22.bak, then the default
        // overwrites it.
        String old = "{\"_version\": 22, \"presets\": {}}";
        writeUserFile(old);
        PresetLoader.load();
        assertEquals(old, Files.readString(configDir.resolve("alrorel/presets.json.v22.bak")));
        assertEquals(bundled(), Files.readString(file));

        // A file at version 23, or one with no _version, is kept as written. Its empty presets
        // object loads nothing, which also shows that each load clears what came before.
        for (String kept : List.of("{\"_version\": 23, \"presets\": {}}", "{\"presets\": {}}")) {
            writeUserFile(kept);
            PresetLoader.load();
            assertEquals(kept, Files.readString(file));
            assertEquals(List.of(), loadedIds());
        }
    }

    @Test
    void aBadPresetIsSkippedAndABadAttributeDropsOnlyItsModifier() throws IOException {
        writeUserFile("""
                {"presets": {
                  "unknown_item": {"item": "minecraft:no_such_item", "name": "Nothing"},
                  "nameless": {"item": "minecraft:stone"},
                  "air": {"item": "minecraft:air", "name": "Air"},
                  "armored": {"item": "minecraft:stone", "name": "Armored", "attributes": [
                    {"attribute": "minecraft:no_such_attribute", "amount": 1},
                    {"attribute": "minecraft:armor", "amount": 2}
                  ]}
                }}""");
        PresetLoader.load();

        // The unknown item and the nameless preset are skipped, while air is kept.
        assertEquals(List.of("air", "armored"), loadedIds());
        // Index 1 is armored, because the order follows the file.
        List<Preset.Modifier> modifiers = PresetRegistry.all().stream().toList().get(1).modifiers();
        assertEquals(1, modifiers.size());
        // The unknown attribute drops only its own modifier, and the armor modifier keeps its
        // amount of 2.
        assertEquals(2.0, modifiers.get(0).amount());
    }

    @Test
    void reloadPicksUpAnEditMadeAfterStart() throws IOException {
        startMod();
        // Overwrites the default that startMod wrote.
        Files.writeString(file, "{\"presets\": {\"edited\": {\"item\": \"minecraft:stone\", \"name\": \"Edited\"}}}");

        PresetLoader.reload();

        assertEquals(List.of("edited"), loadedIds());
        // The edited file has no categories, so the default's categories are gone after the
        // reload.
        assertEquals(List.of(), List.copyOf(PresetRegistry.categories()));
    }
}
