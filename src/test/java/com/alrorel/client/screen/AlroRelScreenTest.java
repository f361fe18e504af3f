/*
 * Drives the preset screen end to end through input lines. start writes a presets file with sixty
 * movement presets, one potion and one hat into a temporary config folder and opens the screen.
 * Each test then feeds click, scroll and key lines to Main.handle and checks the drawn lines it
 * returns, or the player's inventory, chat, overlay and sent slot list. The positions in the
 * checks follow the grid: 18 px cells in nine columns and six visible rows from 160,87, tabs 28 px
 * apart on y 58, and the level widgets' text on y 215.
 */
package com.alrorel.client.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Main;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each job of the screen, started as the game starts it: the mod's entrypoint, then Mod Menu's
 * factory, then setScreen. The screen is 480x270, so the panel's top left is at 152,69.
 */
class AlroRelScreenTest {
	/**
	 * Middle of the top left cell: items are drawn 16 px square from 160,87, so 168,95 is 8 px in
	 * on each axis. The next cells along the row are at x 186 and 204.
	 */
	private static final String FIRST_SLOT = "168 95";
	/**
	 * Tab centres lie 28 px apart on y 58, above the panel top at 69, with Movement at 167
	 * followed by Potions and Hats.
	 */
	private static final String POTIONS_TAB = "195 58";
	private static final String HATS_TAB = "223 58";
	private static final String EXPORT = "240 243";

	/**
	 * Each test gets an empty folder, so start writes a new presets file every time.
	 */
	@TempDir
	Path configDir;

	/** Movement holds m0..m59, potions one potion and hats one hat. */
	private Screen start(boolean creative) throws IOException {
		// The closing quotes sit right after the hat entry, so the block ends without a newline
		// and the loop's ", \"mN\": {...}" entries follow it directly.
		StringBuilder presets = new StringBuilder("""
				"pot": {"item": "minecraft:potion", "name": "Pot", "effects": [{"effect": "minecraft:speed"}]},
				"hat": {"item": "minecraft:carved_pumpkin", "name": "Hat", "no_level": true}""");
		StringBuilder movement = new StringBuilder();
		for (int i = 0; i < 60; i++) {
			presets.append(", \"m").append(i).append("\": {\"item\": \"minecraft:stone\", \"name\": \"M").append(i).append("\"}");
			// The first id gets no leading comma, which keeps the array valid JSON.
			movement.append(i == 0 ? "" : ", ").append("\"m").append(i).append('"');
		}
		// The mod finds its config folder through this property, so it must be set before
		// Main.start reads the file written below.
		System.setProperty("fabric.configDir", configDir.toString());
		Path file = configDir.resolve("alrorel/presets.json");
		Files.createDirectories(file.getParent());
		// Sixty movement presets fill seven rows of nine, one more row than the six shown, which
		// leaves the grid exactly one row of scroll. Movement's colour aqua comes back in the
		// export test.
		Files.writeString(file, "{\"presets\": {" + presets + "}, \"categories\": ["
				+ "{\"id\": \"movement\", \"name\": \"Movement\", \"color\": \"aqua\", \"presets\": [" + movement + "]},"
				+ "{\"id\": \"potions\", \"name\": \"Potions\", \"presets\": [\"pot\"]},"
				+ "{\"id\": \"hats\", \"name\": \"Hats\", \"presets\": [\"hat\"]}]}");
		return Main.start(creative);
	}

	private static List<String> handle(String line) {
		// Feeds one input line and returns the frame drawn after it, with one entry for each thing
		// drawn.
		return Main.handle(line).lines();
	}

	private static String firstItemInGrid(List<String> frame) {
		// Gives an empty string instead of throwing when no item sits in the top left cell, so a
		// failed check shows both values.
		return frame.stream().filter(l -> l.endsWith(" at 160,87")).findFirst().orElse("");
	}

	private static Inventory inventory() {
		return Minecraft.getInstance().player.getInventory();
	}

	/**
	 * Slot changes the game mode was asked to send, in order. A drop shows up as slot -1.
	 */
	private static List<MultiPlayerGameMode.Sent> sent() {
		return Minecraft.getInstance().gameMode.sent;
	}

	private static List<String> strings(List<Component> messages) {
		return messages.stream().map(Component::getString).toList();
	}

	@Test
	void theGridShowsTheTabsPresetsAtTheLevelUnderATitle() throws IOException {
		start(true);
		// An amount of 0 moves the pointer onto the first cell without scrolling, so the frame
		// carries that cell's tooltip.
		List<String> frame = handle("scroll " + FIRST_SLOT + " 0");

		assertTrue(frame.contains("text Movement   \u00b7   Lv 1 at 160,75"));
		assertTrue(frame.contains("item M0  [Lv 1] at 160,87"));
		// Cell 53 is the ninth column of the sixth row: 160 + 8·18 = 304 and 87 + 5·18 = 177. M54
		// would start the seventh row, which is out of view.
		assertTrue(frame.contains("item M53  [Lv 1] at 304,177"));
		assertFalse(frame.stream().anyMatch(l -> l.startsWith("item M54 ")));
		assertTrue(frame.contains("tooltip at 168,95: M0  [Lv 1]"));
	}

	@Test
	void aTabClickSwitchesTheCategoryResetsTheScrollAndSwapsTheLevelWidget() throws IOException {
		start(true);
		// Scrolls down one row first, so the tab click below has a scroll to reset.
		handle("scroll " + FIRST_SLOT + " -1");
		assertEquals("item M0  [Lv 1] at 160,87", firstItemInGrid(handle("click 167 58")));

		List<String> potions = handle("click " + POTIONS_TAB);
		assertTrue(potions.contains("text Potions   \u00b7   Timed at 160,75"));
		// Potions get a Timed/Infinite pair of buttons instead of the slider, and the chosen
		// button's text is wrapped in >> <<.
		assertTrue(potions.contains("text >> Timed << at 156,215"));
		assertTrue(potions.contains("text \u221e Infinite at 244,215"));
		assertFalse(potions.stream().anyMatch(l -> l.contains("widget/slider")));

		List<String> hats = handle("click " + HATS_TAB);
		assertTrue(hats.contains("text Hats at 160,75"));
		// Hats are no_level, so the title loses its level part and only one widget sprite is
		// drawn.
		assertEquals(1, hats.stream().filter(l -> l.contains("widget/")).count());

		assertTrue(handle("click 167 58").stream().anyMatch(l -> l.contains("widget/slider")));
	}

	@Test
	void theWheelOverThePanelScrollsOneRowWithinBounds() throws IOException {
		start(true);
		// A negative amount scrolls down: one row of nine brings M9 to the top left.
		assertEquals("item M9  [Lv 1] at 160,87", firstItemInGrid(handle("scroll " + FIRST_SLOT + " -1")));
		// Seven rows with six shown allow one row of scroll, so -5 stops at the same place.
		assertEquals("item M9  [Lv 1] at 160,87", firstItemInGrid(handle("scroll " + FIRST_SLOT + " -5")));
		// The pointer at 10,10 is off the panel, so the wheel does nothing there.
		assertEquals("item M9  [Lv 1] at 160,87", firstItemInGrid(handle("scroll 10 10 1")));
		// Scrolling up stops at the first row.
		assertEquals("item M0  [Lv 1] at 160,87", firstItemInGrid(handle("scroll " + FIRST_SLOT + " 3")));
		assertEquals("item M0  [Lv 1] at 160,87", firstItemInGrid(handle("scroll " + FIRST_SLOT + " 1")));
	}

	@Test
	void theSliderAndThePotionPairSetTheLevelTheStacksAreBuiltAt() throws IOException {
		start(true);
		// Slider clicks set the level the grid's stacks are built at: x 240 gives Lv 6 and x 327
		// gives Lv 10.
		assertEquals("item M0  [Lv 6] at 160,87", firstItemInGrid(handle("click 240 219")));
		assertEquals("item M0  [Lv 10] at 160,87", firstItemInGrid(handle("click 327 219")));

		handle("click " + POTIONS_TAB);
		// Timed gives Lv 1 and Infinite gives Lv 10, and the >> << marker moves to the chosen
		// button.
		assertEquals("item Pot  [Lv 1] at 160,87", firstItemInGrid(handle("click 196 219")));
		List<String> infinite = handle("click 284 219");
		assertEquals("item Pot  [Lv 10] at 160,87", firstItemInGrid(infinite));
		assertTrue(infinite.contains("text >> \u221e Infinite << at 244,215"));
	}

	@Test
	void aClickGivesThePresetToTheSelectedSlotElseTheFirstFreeOne() throws IOException {
		start(true);
		inventory().setSelectedSlot(4);
		// The empty selected slot 4 takes the first preset.
		handle("click " + FIRST_SLOT);
		// Slot 4 is now full, so the second preset falls back to the first free slot, 0.
		handle("click 186 95");
		assertEquals("M0  [Lv 1]", inventory().getItem(4).getHoverName().getString());
		assertEquals("M1  [Lv 1]", inventory().getItem(0).getHoverName().getString());

		for (int i = 0; i < 9; i++) inventory().setItem(i, new ItemStack(Items.CHEST));
		handle("click 204 95");
		// With the hotbar full, the first free slot is 9.
		assertEquals("M2  [Lv 1]", inventory().getItem(9).getHoverName().getString());
		// Hotbar slot i is sent as 36 + i (4 becomes 40 and 0 becomes 36), while slot 9 keeps its
		// index.
		assertEquals(List.of(40, 36, 9), sent().stream().map(MultiPlayerGameMode.Sent::slot).toList());

		for (int i = 0; i < 36; i++) inventory().setItem(i, new ItemStack(Items.CHEST));
		handle("click " + FIRST_SLOT);
		// With all 36 slots full nothing is given or sent, and a chat line says so.
		assertEquals(List.of("AlroRel: inventory full."), strings(Minecraft.getInstance().player.chat));
		assertEquals(3, sent().size());
	}

	@Test
	void aPlayerNotInCreativeModeGetsNothing() throws IOException {
		start(false);
		handle("click " + FIRST_SLOT);
		// The click and the drop key are both refused, and each adds the same chat line.
		handle("key q");

		assertTrue(inventory().getItem(0).isEmpty());
		assertEquals(List.of(), sent());
		assertEquals(List.of("AlroRel: creative mode required.", "AlroRel: creative mode required."),
				strings(Minecraft.getInstance().player.chat));
	}

	@Test
	void qOverAPresetDropsIt() throws IOException {
		start(true);
		// An amount of 0 only moves the pointer onto the third cell, M2, so q acts on that preset.
		handle("scroll 204 95 0");
		handle("key q");

		// Slot -1 marks a drop, so the stack is thrown and the inventory stays empty.
		assertEquals(-1, sent().get(0).slot());
		assertEquals("M2  [Lv 1]", sent().get(0).stack().getHoverName().getString());
		assertEquals(List.of("Dropped M2  [Lv 1]"), strings(Minecraft.getInstance().player.overlay));
		assertTrue(inventory().getItem(0).isEmpty());
	}

	@Test
	void exportPacksTheTabIntoAShulkerBoxOrAChestOfShulkerBoxes() throws IOException {
		start(true);
		handle("click " + POTIONS_TAB);
		handle("click " + EXPORT);
		ItemStack pack = inventory().getItem(0);
		assertEquals("Potions Pack", pack.getHoverName().getString());
		// Potions has no colour, and the box comes out white.
		assertEquals("White Shulker Box", pack.getItem().getName());
		List<ItemStack> packed = pack.get(DataComponents.CONTAINER).items();
		assertEquals(27, packed.size());
		assertEquals("Pot  [Lv 1]", packed.get(0).getHoverName().getString());

		handle("click 167 58");
		handle("click " + EXPORT);
		// Slot 0 holds the first pack, so the bundle lands in slot 1.
		ItemStack bundle = inventory().getItem(1);
		assertEquals("Movement Bundle", bundle.getHoverName().getString());
		assertSame(Items.CHEST, bundle.getItem());
		List<ItemStack> shulkers = bundle.get(DataComponents.CONTAINER).items();
		// Sixty presets split into boxes of 27: 27 + 27 + 6, each box named n/3.
		assertEquals(List.of("Movement 1/3", "Movement 2/3", "Movement 3/3"),
				shulkers.stream().map(s -> s.getHoverName().getString()).toList());
		// The tab colour aqua gives light blue boxes.
		assertEquals("Light Blue Shulker Box", shulkers.get(0).getItem().getName());
		assertEquals(List.of(27L, 27L, 6L), shulkers.stream()
				.map(s -> s.get(DataComponents.CONTAINER).items().stream().filter(i -> !i.isEmpty()).count()).toList());
	}

	@Test
	void escapeGoesBackToTheParentScreen() throws IOException {
		// Main.start returns the screen the preset screen was opened from, and Escape must make
		// that screen current again.
		Screen modMenu = start(true);
		handle("key escape");
		assertSame(modMenu, Minecraft.getInstance().screen);
	}
}
