/*
 * Loads the preset configuration from a JSON file in the Fabric config directory and fills
 * PresetRegistry with Preset and Category records. load creates the folder and copies the bundled
 * default from the classpath when the file is absent or has a "_version" below BUNDLED_VERSION. It
 * then reads the file and passes the root object to parse. parse clears the registry and registers
 * each entry of the "presets" object through parsePreset, then each element of the "categories"
 * array. A preset or category whose fields fail to parse is logged and left out. Most string
 * helpers fall back to a default on unknown input, while an unknown equipment slot gives null.
 */
package com.alrorel.preset;

import com.alrorel.AlroRelFabric;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;

/**
 * Reads presets + categories from
 * config/alrorel/presets.json. On first run, writes a default file.
 */
public final class PresetLoader {
    private PresetLoader() {}

    private static final String CONFIG_FILE = "presets.json";
    /**
     * The leading slash makes getResourceAsStream resolve this from the classpath root, not
     * relative to this class's package.
     */
    private static final String DEFAULT_RESOURCE = "/assets/alrorel/default_presets.json";
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /** Absolute path to the config file. */
    public static Path configFile() {
        // Resolves to config/alrorel/presets.json under the Fabric config directory.
        return FabricLoader.getInstance().getConfigDir().resolve("alrorel").resolve(CONFIG_FILE);
    }

    /**
     * Bundled default presets version. A config on disk with a lower "_version"
     * is backed up and replaced by the bundled default on load.
     */
    private static final int BUNDLED_VERSION = 23;

    /** Load (and if needed write) the config, then populate the registries. */
    public static void load() {
        // Every exception is caught below and only logged. A failure before parse runs leaves the
        // registry as it was, which is empty after reload because reload clears it first.
        try {
            Path file = configFile();
            // Creates the alrorel folder on first run so that the copy in writeDefault has a
            // parent directory.
            Files.createDirectories(file.getParent());

            if (!Files.exists(file)) {
                writeDefault(file);
            } else {
                // Only a file that already exists is checked for an older version.
                maybeMigrate(file);
            }

            // The file is read after any migration, so the newly written default is parsed, not
            // the backed-up copy.
            try (Reader r = Files.newBufferedReader(file)) {
                // Gson returns null for an empty file, and root.has in parse then throws into the
                // catch below, so nothing is registered.
                JsonObject root = GSON.fromJson(r, JsonObject.class);
                parse(root);
            }

            // The counts cover only entries that parsed and registered successfully.
            AlroRelFabric.LOGGER.info(
                    "Loaded {} presets across {} categories",
                    PresetRegistry.all().size(),
                    PresetRegistry.categories().size()
            );
        } catch (Exception e) {
            AlroRelFabric.LOGGER.error("Failed to load AlroRel presets", e);
        }
    }

    /**
     * If presets.json is from an older bundled version, move it aside
     * and write the current default in its place.
     */
    private static void maybeMigrate(Path file) throws IOException {
        int fileVersion;
        try (Reader r = Files.newBufferedReader(file)) {
            JsonObject root = GSON.fromJson(r, JsonObject.class);
            // Files without a "_version" are left alone.
            if (root == null || !root.has("_version") || root.get("_version").isJsonNull()) return;
            // A value that is not numeric makes getAsInt throw, and the exception reaches load's
            // catch, which ends the whole load.
            fileVersion = root.get("_version").getAsInt();
        }
        // Example: a file at version 22 is migrated, while 23 or any higher value is kept as it
        // is.
        if (fileVersion >= BUNDLED_VERSION) return; // already current

        // The old version is part of the backup name, so version 22 gives presets.json.v22.bak
        // beside the config. A later migration from the same version overwrites that backup.
        Path backup = file.resolveSibling("presets.json.v" + fileVersion + ".bak");
        // The file is moved, not copied. If writeDefault then fails, only the backup is left on
        // disk.
        Files.move(file, backup, StandardCopyOption.REPLACE_EXISTING);
        AlroRelFabric.LOGGER.info(
                "Migrating presets.json (v{} -> v{}). Old file saved as {}",
                fileVersion, BUNDLED_VERSION, backup.getFileName());
        writeDefault(file);
    }

    /**
     * Clearing first means stale presets do not survive a load that fails before parse runs.
     */
    public static void reload() {
        PresetRegistry.clear();
        load();
    }

    private static void writeDefault(Path target) throws IOException {
        try (InputStream in = PresetLoader.class.getResourceAsStream(DEFAULT_RESOURCE)) {
            if (in == null) {
                throw new IOException("Bundled default presets resource missing: " + DEFAULT_RESOURCE);
            }
            // REPLACE_EXISTING overwrites any file already at the target path.
            Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
        }
        AlroRelFabric.LOGGER.info("Wrote default presets to {}", target);
    }

    private static void parse(JsonObject root) {
        // Cleared here as well, so a direct call to load replaces earlier entries instead of
        // merging with them.
        PresetRegistry.clear();

        if (root.has("presets")) {
            // If "presets" is not an object, this throws outside the per-entry try, and load's
            // catch reports it.
            JsonObject presetsObj = root.getAsJsonObject("presets");
            for (Map.Entry<String, JsonElement> e : presetsObj.entrySet()) {
                try {
                    PresetRegistry.register(parsePreset(e.getKey(), e.getValue().getAsJsonObject()));
                } catch (Exception ex) {
                    // Only the message is logged, without a stack trace, and the preset is not
                    // registered.
                    AlroRelFabric.LOGGER.error("Failed to load preset '{}': {}", e.getKey(), ex.getMessage());
                }
            }
        }

        if (root.has("categories")) {
            JsonArray cats = root.getAsJsonArray("categories");
            for (JsonElement el : cats) {
                // This cast is outside the try, so an element that is not an object stops parsing
                // of the remaining categories and surfaces in load's catch.
                JsonObject c = el.getAsJsonObject();
                try {
                    // Both the category id and its preset references get the alrorel namespace,
                    // so "presets" must list bare preset keys.
                    Identifier id = Identifier.fromNamespaceAndPath("alrorel", c.get("id").getAsString());
                    // "name" is required; a category without it throws here and is skipped.
                    String name = c.get("name").getAsString();
                    ChatFormatting color = parseColor(getString(c, "color", "white"));
                    // The icon id is not validated; the category gets whatever the item registry
                    // returns for that key.
                    Item icon = BuiltInRegistries.ITEM.getValue(Identifier.parse(getString(c, "icon", "minecraft:stone")));
                    List<Identifier> presetIds = new ArrayList<>();
                    if (c.has("presets")) {
                        for (JsonElement p : c.getAsJsonArray("presets")) {
                            // These ids are not checked against registered presets.
                            // PresetRegistry.presetsIn drops any id that does not resolve.
                            presetIds.add(Identifier.fromNamespaceAndPath("alrorel", p.getAsString()));
                        }
                    }
                    PresetRegistry.register(new Category(id, name, color, icon, presetIds));
                } catch (Exception ex) {
                    AlroRelFabric.LOGGER.error("Failed to load category: {}", ex.getMessage());
                }
            }
        }
    }

    /**
     * Builds a Preset from one JSON entry. "item" and "name" are required, and an unknown item or
     * a malformed field throws, so parse drops the whole preset. An attribute entry that fails is
     * skipped on its own.
     */
    private static Preset parsePreset(String shortId, JsonObject o) {
        // The JSON key becomes the path, for example "sword" becomes alrorel:sword.
        Identifier id = Identifier.fromNamespaceAndPath("alrorel", shortId);

        // A bare id such as "diamond_sword" parses into the minecraft namespace.
        Identifier itemId = Identifier.parse(o.get("item").getAsString());
        Item item = BuiltInRegistries.ITEM.getValue(itemId);
        // An air result for any id other than minecraft:air is treated as an unknown item.
        if (item == Items.AIR && !itemId.equals(Identifier.fromNamespaceAndPath("minecraft", "air"))) {
            throw new IllegalArgumentException("Unknown item: " + itemId);
        }

        ChatFormatting nameColor = parseColor(getString(o, "name_color", "white"));
        boolean nameBold = getBool(o, "name_bold", false);
        MutableComponent displayName = Component.literal(o.get("name").getAsString())
                .withStyle(s -> s.withColor(nameColor).withBold(nameBold).withItalic(false));

        List<Component> lore = new ArrayList<>();
        if (o.has("lore")) {
            for (JsonElement le : o.getAsJsonArray("lore")) lore.add(parseLore(le));
        }

        Rarity rarity = null;
        if (o.has("rarity")) {
            // The match ignores case, so "epic" becomes EPIC. An unknown name leaves rarity null,
            // and createStack then sets no rarity component.
            try { rarity = Rarity.valueOf(o.get("rarity").getAsString().toUpperCase(Locale.ROOT)); }
            catch (Exception ignored) { }
        }

        boolean glint = getBool(o, "glint", false);

        EquipmentSlot equippable = null;
        if (o.has("equippable")) {
            // An unrecognized slot name yields null, which createStack treats like an absent
            // field.
            equippable = parseEquipmentSlot(o.get("equippable").getAsString());
        }

        // 0 = no contribution; N = flight duration multiplied by level
        int fireworkBoost = 0;
        if (o.has("firework_boost") && !o.get("firework_boost").isJsonNull()) {
            // Example: 3 at level 4 gives a flight duration of 12 in createStack, which caps it at
            // 255. Zero or negative values add nothing.
            fireworkBoost = o.get("firework_boost").getAsInt();
        }

        int maxLevel = 10;
        if (o.has("max_level") && !o.get("max_level").isJsonNull()) {
            // Clamped to at least 1, so createStack's level range 1..maxLevel is never empty; 0 or
            // -5 become 1.
            maxLevel = Math.max(1, o.get("max_level").getAsInt());
        }

        // trim: null = no trim
        Identifier trimPattern = null;
        Identifier trimMaterial = null;
        // A trim needs both ids; createStack applies none if either is missing.
        if (o.has("trim_pattern")) trimPattern = Identifier.parse(o.get("trim_pattern").getAsString());
        if (o.has("trim_material")) trimMaterial = Identifier.parse(o.get("trim_material").getAsString());

        List<Preset.BannerLayer> bannerLayers = new ArrayList<>();
        if (o.has("banner_patterns")) {
            for (JsonElement el : o.getAsJsonArray("banner_patterns")) {
                JsonObject lo = el.getAsJsonObject();
                Identifier pid = Identifier.parse(lo.get("pattern").getAsString());
                // An unknown dye name becomes white, but a missing "pattern" or "color" key throws
                // and drops the whole preset.
                DyeColor dye = parseDyeColor(lo.get("color").getAsString());
                bannerLayers.add(new Preset.BannerLayer(pid, dye));
            }
        }

        // potion effects
        List<Preset.EffectEntry> effects = new ArrayList<>();
        if (o.has("effects")) {
            for (JsonElement el : o.getAsJsonArray("effects")) {
                JsonObject eo = el.getAsJsonObject();
                Identifier eid = Identifier.parse(eo.get("effect").getAsString());
                // Defaults are 600 ticks, amplifier 0, particles shown and not ambient.
                int duration = eo.has("duration") ? eo.get("duration").getAsInt() : 600;
                int amplifier = eo.has("amplifier") ? eo.get("amplifier").getAsInt() : 0;
                boolean showParticles = !eo.has("show_particles") || eo.get("show_particles").getAsBoolean();
                boolean ambient = eo.has("ambient") && eo.get("ambient").getAsBoolean();
                effects.add(new Preset.EffectEntry(eid, duration, amplifier, showParticles, ambient));
            }
        }

        // modifiers (scaled by level)
        List<Preset.Modifier> modifiers = new ArrayList<>();
        if (o.has("attributes")) {
            for (JsonElement me : o.getAsJsonArray("attributes")) {
                try {
                    // Caught per modifier, so one bad attribute entry does not discard the preset.
                    modifiers.add(parseModifier(me.getAsJsonObject()));
                } catch (Exception ex) {
                    AlroRelFabric.LOGGER.error("Skipping bad modifier on '{}': {}", shortId, ex.getMessage());
                }
            }
        }

        boolean noLevel = getBool(o, "no_level", false);

        return new Preset(id, displayName, item, lore, rarity, glint, equippable,
                fireworkBoost, maxLevel, trimPattern, trimMaterial, bannerLayers,
                effects, modifiers, noLevel);
    }

    /**
     * Example: "light_blue" becomes LIGHT_BLUE, and any unknown name becomes WHITE.
     */
    private static DyeColor parseDyeColor(String s) {
        try { return DyeColor.valueOf(s.toUpperCase(Locale.ROOT)); }
        catch (Exception e) { return DyeColor.WHITE; }
    }

    /**
     * Unlike parseSlot, an unknown name here gives null rather than a default.
     */
    private static EquipmentSlot parseEquipmentSlot(String s) {
        return switch (s.toLowerCase(Locale.ROOT)) {
            case "head" -> EquipmentSlot.HEAD;
            case "chest" -> EquipmentSlot.CHEST;
            case "legs" -> EquipmentSlot.LEGS;
            case "feet" -> EquipmentSlot.FEET;
            case "body" -> EquipmentSlot.BODY;
            case "mainhand" -> EquipmentSlot.MAINHAND;
            case "offhand" -> EquipmentSlot.OFFHAND;
            default -> null;
        };
    }

    /** Lore line = null (empty), plain string (no italic) or full object. */
    private static Component parseLore(JsonElement el) {
        // A JSON null lore entry becomes a blank line.
        if (el.isJsonNull()) return Component.empty();
        if (el.isJsonPrimitive()) {
            return Component.literal(el.getAsString())
                    .withStyle(Style.EMPTY.withItalic(false));
        }
        JsonObject o = el.getAsJsonObject();
        // An object with no text or empty text is also a blank line, and its style keys are
        // ignored.
        if (!o.has("text") || o.get("text").getAsString().isEmpty()) {
            return Component.empty();
        }
        String text = o.get("text").getAsString();
        // Object lines default to gray and non-italic; plain strings only have italic switched off
        // and keep the default lore color.
        ChatFormatting color = parseColor(getString(o, "color", "gray"));
        boolean italic = getBool(o, "italic", false);
        boolean bold = getBool(o, "bold", false);
        return Component.literal(text).withStyle(s -> s.withColor(color).withItalic(italic).withBold(bold));
    }

    private static Preset.Modifier parseModifier(JsonObject o) {
        Identifier attrId = Identifier.parse(o.get("attribute").getAsString());
        // An unknown attribute throws, and parsePreset catches that per modifier.
        Holder<Attribute> entry = BuiltInRegistries.ATTRIBUTE.get(attrId)
                .orElseThrow(() -> new IllegalArgumentException("Unknown attribute: " + attrId));
        // "amount" is required and is the base value for one level.
        double amount = o.get("amount").getAsDouble();
        AttributeModifier.Operation op = parseOperation(getString(o, "operation", "add_value"));
        EquipmentSlotGroup slot = parseSlot(getString(o, "slot", "any"));
        return new Preset.Modifier(entry, amount, op, slot);
    }

    private static AttributeModifier.Operation parseOperation(String s) {
        return switch (s.toLowerCase(Locale.ROOT)) {
            case "add_multiplied_base" -> AttributeModifier.Operation.ADD_MULTIPLIED_BASE;
            case "add_multiplied_total" -> AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL;
            // Any other string, including the default "add_value" or a typo, gives ADD_VALUE.
            default -> AttributeModifier.Operation.ADD_VALUE;
        };
    }

    private static EquipmentSlotGroup parseSlot(String s) {
        return switch (s.toLowerCase(Locale.ROOT)) {
            case "mainhand" -> EquipmentSlotGroup.MAINHAND;
            case "offhand" -> EquipmentSlotGroup.OFFHAND;
            case "hand" -> EquipmentSlotGroup.HAND;
            case "head" -> EquipmentSlotGroup.HEAD;
            case "chest" -> EquipmentSlotGroup.CHEST;
            case "legs" -> EquipmentSlotGroup.LEGS;
            case "feet" -> EquipmentSlotGroup.FEET;
            case "armor" -> EquipmentSlotGroup.ARMOR;
            case "body" -> EquipmentSlotGroup.BODY;
            // Unknown names, including the default "any", map to ANY, so the modifier applies in
            // any slot.
            default -> EquipmentSlotGroup.ANY;
        };
    }

    private static ChatFormatting parseColor(String s) {
        ChatFormatting f = ChatFormatting.getByName(s);
        // An unknown name falls back to white instead of leaving the color unset.
        return f != null ? f : ChatFormatting.WHITE;
    }

    private static String getString(JsonObject o, String k, String d) {
        // A missing key and a JSON null both give the default, but an object or array value still
        // throws from getAsString.
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : d;
    }

    private static boolean getBool(JsonObject o, String k, boolean d) {
        // getAsBoolean parses a string value, so "true" reads as true and "yes" reads as false.
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsBoolean() : d;
    }
}
