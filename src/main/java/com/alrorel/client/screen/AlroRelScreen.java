/*
 * Creative-mode screen that shows the presets of one category at a time as item stacks in a
 * chest-styled 9x6 grid, with a row of tabs above it for switching categories. Rendering, clicks,
 * scrolling and the drop key all map a mouse position to a visible cell, add scrollOffset rows to
 * get a preset index, and build the stack through PresetRegistry.createStack at the current level.
 * The level comes from a slider or, on the potions tab, from two toggle buttons, and that widget
 * is rebuilt whenever the tab changes. Chosen stacks go into the player's inventory or are dropped
 * through the creative game mode, and Export packs the whole tab into shulker boxes.
 */
package com.alrorel.client.screen;

import com.alrorel.preset.Category;
import com.alrorel.preset.Preset;
import com.alrorel.preset.PresetRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemContainerContents;

import org.lwjgl.glfw.GLFW;

public class AlroRelScreen extends Screen {

	/**
	 * Vanilla large-chest texture; only its top band and its bottom border strip are blitted to
	 * form the panel.
	 */
	private static final Identifier CHEST_TEXTURE =
			Identifier.withDefaultNamespace("textures/gui/container/generic_54.png");
	private static final Identifier SLOT_HIGHLIGHT_BACK =
			Identifier.withDefaultNamespace("container/slot_highlight_back");
	private static final Identifier SLOT_HIGHLIGHT_FRONT =
			Identifier.withDefaultNamespace("container/slot_highlight_front");

	/**
	 * The panel is 176 by 132: the chest's 125-pixel top part (6 rows of 18 plus the 17-pixel
	 * header) plus a 7-pixel border strip.
	 */
	private static final int PANEL_W = 176;
	private static final int PANEL_H = 132;
	private static final int SLOT_GRID_X = 7;
	private static final int SLOT_GRID_Y = 17;
	private static final int SLOT_SIZE = 18;
	private static final int COLS = 9;
	private static final int BROWSER_ROWS = 6;
	private static final int SLIDER_OFFSET_Y = 8;
	private static final int SLIDER_H = 20;

	/**
	 * Tabs sit edge to edge with no gap, 28 pixels wide, and overlap the panel top by TAB_Y_ADJUST
	 * pixels.
	 */
	private static final int TAB_W = 28;
	private static final int TAB_H_SELECTED = 28;
	private static final int TAB_H_UNSELECTED = 28;
	private static final int TAB_GAP = 0;
	private static final int TAB_START_X_OFFSET = 1;
	private static final int TAB_Y_ADJUST = 4;

	private static final int COLOR_TITLE = 0x404040;
	private static final int COLOR_HINT = 0xA0A0A0;

	/**
	 * Hand cursor shared by every screen instance, created on first use; 0 means it has not been
	 * created yet.
	 */
	private static long handCursorHandle = 0L;

	private final Screen parent;
	private List<Category> categories;
	private Category selected;
	private int panelLeft;
	private int panelTop;
	/**
	 * Stack level from 1 to 10 used for every created stack; it is kept across tab switches, so
	 * choosing Infinite on potions (10) leaves the slider at Lv 10 on other tabs.
	 */
	private int level = 1;
	private InsanitySlider slider;
	private Button potionToggleTimed;
	private Button potionToggleInfinite;
	/**
	 * Last mouse position seen while rendering, used by keyPressed because key events carry no
	 * cursor position.
	 */
	private int lastMouseX;
	private int lastMouseY;
	/**
	 * Scroll position in whole rows of 9 presets, clamped to the rows beyond the six visible ones.
	 */
	private int scrollOffset = 0;

	public AlroRelScreen(Screen parent) {
		super(Component.literal("AlroRel"));
		this.parent = parent;
	}

	@Override
	protected void init() {
		// Copies the registry's categories into a list; the first one is selected only if nothing
		// was selected before, so running init again keeps the current tab.
		this.categories = new ArrayList<>(PresetRegistry.categories());
		if (this.selected == null && !this.categories.isEmpty()) {
			this.selected = this.categories.get(0);
		}
		this.panelLeft = (this.width - PANEL_W) / 2;
		this.panelTop = (this.height - PANEL_H) / 2;
		// init can run again on the same screen, so old widget references are dropped before
		// refreshLevelWidget builds new ones for the selected tab.
		this.slider = null;
		this.potionToggleTimed = null;
		this.potionToggleInfinite = null;
		refreshLevelWidget();

		// The Export button sits one row below the level widget: panelTop + 132 + 8 + 20 + 4 =
		// panelTop + 164.
		int btnY = this.panelTop + PANEL_H + SLIDER_OFFSET_Y + SLIDER_H + 4;
		Button exportBtn = Button.builder(
				Component.literal("Export Category as Container"),
				b -> exportCategory())
				.bounds(this.panelLeft, btnY, PANEL_W, SLIDER_H)
				.build();
		this.addRenderableWidget(exportBtn);
	}

	@Override
	public void extractBackground(GuiGraphicsExtractor extractor, int mouseX, int mouseY, float partialTick) {
		super.extractBackground(extractor, mouseX, mouseY, partialTick);
		// Tabs are drawn before the panel so the panel's top edge covers their lower TAB_Y_ADJUST
		// pixels.
		drawTabs(extractor);
		// Draws the top 125 rows of the chest texture, then the 7-pixel bottom border from v = 215
		// directly under them, which gives the 132-pixel panel without the player inventory area.
		extractor.blit(RenderPipelines.GUI_TEXTURED, CHEST_TEXTURE,
				this.panelLeft, this.panelTop,
				0, 0, PANEL_W, BROWSER_ROWS * SLOT_SIZE + SLOT_GRID_Y, 256, 256);
		extractor.blit(RenderPipelines.GUI_TEXTURED, CHEST_TEXTURE,
				this.panelLeft, this.panelTop + BROWSER_ROWS * SLOT_SIZE + SLOT_GRID_Y,
				0, 215, PANEL_W, 7, 256, 256);
	}

	private void drawTabs(GuiGraphicsExtractor extractor) {
		int tabsStartX = this.panelLeft + TAB_START_X_OFFSET;
		for (int i = 0; i < this.categories.size(); i++) {
			Category cat = this.categories.get(i);
			boolean isSelected = cat.equals(this.selected);
			int tabX = tabsStartX + i * (TAB_W + TAB_GAP);
			// Every tab has the same 28-pixel height, so tabY is panelTop - 24 in both states and
			// only the sprite differs.
			int h = isSelected ? TAB_H_SELECTED : TAB_H_UNSELECTED;
			int tabY = this.panelTop - h + TAB_Y_ADJUST;

			Identifier sprite = tabSprite(i, isSelected);
			extractor.blitSprite(RenderPipelines.GUI_TEXTURED, sprite, tabX, tabY, TAB_W, h);

			ItemStack icon = new ItemStack(cat.icon());
			// The icon sits 6 pixels in from the tab's left edge and is centred vertically: (28 -
			// 16) / 2 = 6 pixels down.
			int iconX = tabX + 6;
			int iconY = tabY + (h - 16) / 2;
			extractor.item(icon, iconX, iconY);
		}
	}

	/**
	 * The leftmost tab uses sprite variant 1 and all later tabs use variant 2.
	 */
	private static Identifier tabSprite(int index, boolean selected) {
		int variant = index == 0 ? 1 : 2;
		return Identifier.withDefaultNamespace(
				"container/creative_inventory/tab_top_" + (selected ? "selected" : "unselected") + "_" + variant);
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor extractor, int mouseX, int mouseY, float partialTick) {
		super.extractRenderState(extractor, mouseX, mouseY, partialTick);
		this.lastMouseX = mouseX;
		this.lastMouseY = mouseY;

		// The title suffix depends on the tab: none for hats, Timed or Infinite for potions (level
		// 10 or more reads as Infinite), and the numeric level everywhere else.
		String path = (this.selected != null) ? this.selected.id().getPath() : "";
		String levelSuffix;
		if ("hats".equals(path)) {
			levelSuffix = "";
		} else if ("potions".equals(path)) {
			levelSuffix = "   \u00b7   " + (this.level >= 10 ? "\u221e Infinite" : "Timed");
		} else {
			levelSuffix = "   \u00b7   Lv " + this.level;
		}
		Component titleText = Component.literal(
				(this.selected != null ? this.selected.displayName() : "AlroRel")
						+ levelSuffix);
		extractor.text(this.font, titleText, this.panelLeft + 8, this.panelTop + 6, COLOR_TITLE);

		ItemStack tooltipStack = ItemStack.EMPTY;
		List<Preset> presets = (this.selected != null)
				? PresetRegistry.presetsIn(this.selected)
				: List.of();

		// Re-clamps the scroll here in case the preset count shrank; for example 60 presets need
		// ceil(60 / 9) = 7 rows, so maxScroll is 7 - 6 = 1.
		int browserCapacity = BROWSER_ROWS * COLS;
		int maxRows = (int) Math.ceil(presets.size() / (double) COLS);
		int maxScroll = Math.max(0, maxRows - BROWSER_ROWS);
		if (this.scrollOffset > maxScroll) this.scrollOffset = maxScroll;

		// Walks the 54 visible cells; realIdx moves by 9 per scrolled row, so with scrollOffset 1
		// cell 0 shows preset 9, and cells past the end of the list stay empty.
		for (int i = 0; i < browserCapacity; i++) {
			int col = i % COLS;
			int row = i / COLS;
			int sx = this.panelLeft + SLOT_GRID_X + col * SLOT_SIZE;
			int sy = this.panelTop + SLOT_GRID_Y + row * SLOT_SIZE;
			int realIdx = i + scrollOffset * COLS;
			ItemStack stack = (realIdx < presets.size())
					? PresetRegistry.createStack(presets.get(realIdx), this.level)
					: ItemStack.EMPTY;
			boolean hover = inSlot(mouseX, mouseY, sx, sy);

			// The highlight back is drawn under the item and the front over it, both 24 pixels
			// square starting 4 pixels up and left of the slot; only a filled slot gets the
			// highlight and becomes the tooltip source.
			if (hover && !stack.isEmpty()) {
				extractor.blitSprite(RenderPipelines.GUI_TEXTURED, SLOT_HIGHLIGHT_BACK,
						sx - 4, sy - 4, SLOT_SIZE + 6, SLOT_SIZE + 6);
			}
			if (!stack.isEmpty()) {
				extractor.item(stack, sx + 1, sy + 1);
			}
			if (hover && !stack.isEmpty()) {
				extractor.blitSprite(RenderPipelines.GUI_TEXTURED, SLOT_HIGHLIGHT_FRONT,
						sx - 4, sy - 4, SLOT_SIZE + 6, SLOT_SIZE + 6);
				tooltipStack = stack;
			}
		}

		// The hint line goes one more button row below the Export button, at panelTop + 188.
		extractor.text(this.font,
				Component.literal("Click to add  \u00b7  Q to drop  \u00b7  Export packs the whole tab into a shulker / chest"),
				this.panelLeft, this.panelTop + PANEL_H + SLIDER_OFFSET_Y + SLIDER_H + 4 + SLIDER_H + 4,
				COLOR_HINT);

		// An item tooltip takes precedence; the tab name, in the category colour, shows only when
		// no filled slot is hovered.
		int hoveredTab = hoveredTabIndex(mouseX, mouseY);
		if (tooltipStack.isEmpty() && hoveredTab >= 0 && hoveredTab < this.categories.size()) {
			Category cat = this.categories.get(hoveredTab);
			extractor.setTooltipForNextFrame(this.font,
					List.of(Component.literal(cat.displayName()).withStyle(cat.color())),
					Optional.empty(), mouseX, mouseY);
		} else if (!tooltipStack.isEmpty()) {
			extractor.setTooltipForNextFrame(this.font,
					Screen.getTooltipFromItem(this.minecraft, tooltipStack),
					Optional.empty(), mouseX, mouseY);
		}

		updateCursorIcon(mouseX, mouseY);
	}

	private boolean inSlot(int mouseX, int mouseY, int slotX, int slotY) {
		return mouseX >= slotX && mouseX < slotX + SLOT_SIZE
				&& mouseY >= slotY && mouseY < slotY + SLOT_SIZE;
	}

	/**
	 * Returns the visible cell index from 0 to 53, not the preset index; callers add scrollOffset
	 * * 9.
	 */
	private int hoveredBrowserIndex(int mouseX, int mouseY) {
		int gx = this.panelLeft + SLOT_GRID_X;
		int gy = this.panelTop + SLOT_GRID_Y;
		// Points left of or above the grid are rejected first because integer division truncates
		// toward zero: mouseX = gx - 5 would give (-5) / 18 = 0 and count as column 0.
		if (mouseX < gx || mouseY < gy) return -1;
		int col = (mouseX - gx) / SLOT_SIZE;
		int row = (mouseY - gy) / SLOT_SIZE;
		if (col < 0 || col >= COLS || row < 0 || row >= BROWSER_ROWS) return -1;
		return row * COLS + col;
	}

	/**
	 * Hit-tests the 28-pixel tab band from panelTop - 24 up to panelTop + 4. Example: mouseX =
	 * panelLeft + 61 gives rel 60, index 60 / 28 = 2, and 60 - 56 = 4 < 28, so tab 2 is hit; the
	 * final check only rejects points when TAB_GAP is positive.
	 */
	private int hoveredTabIndex(int mouseX, int mouseY) {
		int topMostY = this.panelTop - TAB_H_SELECTED + TAB_Y_ADJUST;
		int bottomY = this.panelTop + TAB_Y_ADJUST;
		if (mouseY < topMostY || mouseY >= bottomY) return -1;
		int tabsStartX = this.panelLeft + TAB_START_X_OFFSET;
		if (mouseX < tabsStartX) return -1;
		int rel = mouseX - tabsStartX;
		int i = rel / (TAB_W + TAB_GAP);
		if (i < 0 || i >= this.categories.size()) return -1;
		return rel - i * (TAB_W + TAB_GAP) < TAB_W ? i : -1;
	}

	@Override
	public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
		// Only the left button selects tabs or gives items; other buttons go straight to the
		// default handling.
		if (event.button() != 0) {
			return super.mouseClicked(event, doubleClick);
		}
		int mx = (int) event.x();
		int my = (int) event.y();
		int tab = hoveredTabIndex(mx, my);
		// Tabs are tested first; a tab click resets scrolling and rebuilds the level widget,
		// because the widget type depends on the category.
		if (tab >= 0 && tab < this.categories.size()) {
			this.selected = this.categories.get(tab);
			this.scrollOffset = 0;
			refreshLevelWidget();
			return true;
		}
		int browserSlot = hoveredBrowserIndex(mx, my);
		if (browserSlot >= 0 && this.selected != null) {
			int realIdx = browserSlot + this.scrollOffset * COLS;
			List<Preset> presets = PresetRegistry.presetsIn(this.selected);
			if (realIdx < presets.size()) {
				giveStack(PresetRegistry.createStack(presets.get(realIdx), this.level));
				return true;
			}
		}
		// Clicks outside tabs and filled slots fall through, so the slider, the toggles and the
		// Export button still receive them.
		return super.mouseClicked(event, doubleClick);
	}

	@Override
	public boolean mouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
		if (this.selected == null) return super.mouseScrolled(mouseX, mouseY, horizontalAmount, verticalAmount);
		// Scrolling only moves the grid while the cursor is over the panel.
		if (mouseX < this.panelLeft || mouseX >= this.panelLeft + PANEL_W
				|| mouseY < this.panelTop || mouseY >= this.panelTop + PANEL_H) {
			return super.mouseScrolled(mouseX, mouseY, horizontalAmount, verticalAmount);
		}
		int total = PresetRegistry.presetsIn(this.selected).size();
		int rows = (int) Math.ceil(total / (double) COLS);
		int maxScroll = Math.max(0, rows - BROWSER_ROWS);
		// Wheel up (positive) moves one row up and wheel down one row down, clamped to
		// 0..maxScroll; with 60 presets the offset only switches between 0 and 1.
		int step = verticalAmount > 0 ? -1 : (verticalAmount < 0 ? 1 : 0);
		this.scrollOffset = Math.max(0, Math.min(maxScroll, this.scrollOffset + step));
		return true;
	}

	@Override
	public boolean keyPressed(KeyEvent event) {
		// Matches the player's own drop key binding and acts on the cell under the cursor position
		// last seen while rendering.
		if (Minecraft.getInstance().options.keyDrop.matches(event)) {
			int browserSlot = hoveredBrowserIndex(this.lastMouseX, this.lastMouseY);
			if (browserSlot >= 0 && this.selected != null) {
				int realIdx = browserSlot + this.scrollOffset * COLS;
				List<Preset> presets = PresetRegistry.presetsIn(this.selected);
				if (realIdx < presets.size()) {
					dropStack(PresetRegistry.createStack(presets.get(realIdx), this.level));
					return true;
				}
			}
		}
		return super.keyPressed(event);
	}

	/**
	 * Uses the same creative check as giveStack, but passes -1 as the slot instead of an inventory
	 * index, so nothing is written into the local inventory.
	 */
	private void dropStack(ItemStack stack) {
		Minecraft mc = Minecraft.getInstance();
		if (mc.player == null) return;
		// Stacks are only handed out in creative mode, detected through the instabuild ability.
		if (!mc.player.getAbilities().instabuild) {
			mc.player.sendSystemMessage(
					Component.literal("AlroRel: creative mode required.").withStyle(ChatFormatting.RED));
			return;
		}
		MultiPlayerGameMode gm = mc.gameMode;
		if (gm == null) return;
		gm.handleCreativeModeItemAdd(stack, -1);
		mc.player.sendOverlayMessage(Component.literal("Dropped ").append(stack.getHoverName()));
	}

	@Override
	public void removed() {
		// Both removal and closing reset the cursor, because the hand cursor is set on the shared
		// game window and would otherwise stay after the screen is gone.
		super.removed();
		resetCursorIcon();
	}

	@Override
	public void onClose() {
		resetCursorIcon();
		// Closing returns to the screen that opened this one.
		Minecraft.getInstance().setScreen(this.parent);
	}

	/**
	 * Runs every frame: hand cursor over a tab or a filled cell, otherwise cursor 0, which
	 * restores the default arrow.
	 */
	private void updateCursorIcon(int mouseX, int mouseY) {
		int browserIndex = hoveredBrowserIndex(mouseX, mouseY);
		boolean interactive = hoveredTabIndex(mouseX, mouseY) >= 0
				|| browserHasItem(browserIndex);
		long window = Minecraft.getInstance().getWindow().handle();
		GLFW.glfwSetCursor(window, interactive ? getHandCursor() : 0L);
	}

	private boolean browserHasItem(int index) {
		// A cell counts as filled only when its scrolled index falls inside the category's preset
		// list; index -1 or no category means no item.
		if (index < 0 || this.selected == null) return false;
		return index + this.scrollOffset * COLS < PresetRegistry.presetsIn(this.selected).size();
	}

	private void resetCursorIcon() {
		long window = Minecraft.getInstance().getWindow().handle();
		GLFW.glfwSetCursor(window, 0L);
	}

	private static long getHandCursor() {
		if (handCursorHandle == 0L) {
			handCursorHandle = GLFW.glfwCreateStandardCursor(GLFW.GLFW_HAND_CURSOR);
		}
		return handCursorHandle;
	}

	/**
	 * Builds every preset of the tab at the current level. Up to 27 fit in one shulker; more are
	 * split into groups of 27, each in its own shulker named i/n, and those shulkers go into a
	 * named chest. Example: 60 presets give ceil(60 / 27) = 3 shulkers holding 27, 27 and 6.
	 */
	private void exportCategory() {
		if (this.selected == null) return;
		List<Preset> presets = PresetRegistry.presetsIn(this.selected);
		if (presets.isEmpty()) return;

		List<ItemStack> stacks = new ArrayList<>();
		for (Preset p : presets) {
			stacks.add(PresetRegistry.createStack(p, this.level));
		}

		ItemStack result;
		if (stacks.size() <= 27) {
			result = makeShulker(this.selected, stacks, this.selected.displayName() + " Pack");
		} else {
			int chunkCount = (int) Math.ceil(stacks.size() / 27.0);
			List<ItemStack> shulkers = new ArrayList<>();
			for (int i = 0; i < chunkCount; i++) {
				int from = i * 27;
				int to = Math.min(from + 27, stacks.size());
				// subList returns a view of stacks, so each chunk is copied into its own list
				// before makeShulker pads it.
				List<ItemStack> chunk = new ArrayList<>(stacks.subList(from, to));
				shulkers.add(makeShulker(this.selected, chunk,
						this.selected.displayName() + " " + (i + 1) + "/" + chunkCount));
			}
			result = new ItemStack(Items.CHEST);
			result.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(shulkers));
			result.set(DataComponents.CUSTOM_NAME, Component.literal(
					this.selected.displayName() + " Bundle")
					.withStyle(s ->
							s.withColor(this.selected.color()).withBold(true).withItalic(false)));
		}
		giveStack(result);
	}

	private static ItemStack makeShulker(Category cat, List<ItemStack> contents, String label) {
		// Looks up the coloured shulker box for the category; an unknown id comes back as air, and
		// then the plain shulker box is used.
		Item shulkerItem = BuiltInRegistries.ITEM.getValue(
				Identifier.fromNamespaceAndPath("minecraft", shulkerColorFor(cat) + "_shulker_box"));
		if (shulkerItem == Items.AIR) {
			shulkerItem = Items.SHULKER_BOX;
		}
		ItemStack stack = new ItemStack(shulkerItem);
		// Pads the contents with empty stacks up to the box's 27 slots, keeping the items in list
		// order from slot 0.
		List<ItemStack> padded = new ArrayList<>(contents);
		while (padded.size() < 27) padded.add(ItemStack.EMPTY);
		stack.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(padded));
		// Custom names render italic by default, so italic is turned off alongside the bold
		// category colour.
		stack.set(DataComponents.CUSTOM_NAME, Component.literal(label)
				.withStyle(s ->
						s.withColor(cat.color()).withBold(true).withItalic(false)));
		return stack;
	}

	/**
	 * Category paths not listed here, potions among them, get a white box.
	 */
	private static String shulkerColorFor(Category cat) {
		return switch (cat.id().getPath()) {
			case "movement" -> "light_blue";
			case "combat" -> "red";
			case "tools" -> "yellow";
			case "animals" -> "lime";
			case "hats" -> "orange";
			default -> "white";
		};
	}

	/**
	 * Writes the stack into the local inventory first, then sends it to the server as a creative
	 * slot change in the player menu's slot numbering.
	 */
	private void giveStack(ItemStack stack) {
		Minecraft mc = Minecraft.getInstance();
		if (mc.player == null) return;
		if (!mc.player.getAbilities().instabuild) {
			mc.player.sendSystemMessage(
					Component.literal("AlroRel: creative mode required.").withStyle(ChatFormatting.RED));
			return;
		}
		MultiPlayerGameMode gm = mc.gameMode;
		if (gm == null) return;
		Inventory inv = mc.player.getInventory();
		int target = findTargetSlot(inv);
		if (target == -1) {
			mc.player.sendSystemMessage(
					Component.literal("AlroRel: inventory full.").withStyle(ChatFormatting.RED));
			return;
		}
		inv.setItem(target, stack);
		// Hotbar slots 0-8 sit at 36-44 in the player menu; main slots keep their index
		int networkSlot = (target < 9) ? (36 + target) : target;
		gm.handleCreativeModeItemAdd(stack, networkSlot);
	}

	/**
	 * Prefers the selected hotbar slot, then the first empty hotbar slot, then the first empty
	 * main slot from 9 to 35; armour and offhand slots are never chosen, and -1 means there is no
	 * room.
	 */
	private static int findTargetSlot(Inventory inv) {
		int sel = inv.getSelectedSlot();
		if (inv.getItem(sel).isEmpty()) return sel;
		for (int i = 0; i < 9; i++) {
			if (inv.getItem(i).isEmpty()) return i;
		}
		for (int i = 9; i < 36; i++) {
			if (inv.getItem(i).isEmpty()) return i;
		}
		return -1;
	}

	/**
	 * Removes whichever level widgets exist and nulls them, so only the widgets for the current
	 * tab remain.
	 */
	private void clearLevelWidgets() {
		if (this.slider != null) {
			removeWidget(this.slider);
			this.slider = null;
		}
		if (this.potionToggleTimed != null) {
			removeWidget(this.potionToggleTimed);
			this.potionToggleTimed = null;
		}
		if (this.potionToggleInfinite != null) {
			removeWidget(this.potionToggleInfinite);
			this.potionToggleInfinite = null;
		}
	}

	/**
	 * Rebuilds the level control below the panel for the selected tab: nothing for hats, two
	 * half-width toggles for potions, and the slider for every other tab.
	 */
	private void refreshLevelWidget() {
		clearLevelWidgets();
		int widgetY = this.panelTop + PANEL_H + SLIDER_OFFSET_Y;
		String path = (this.selected != null) ? this.selected.id().getPath() : "";
		if ("hats".equals(path)) {
			return;
		}
		if ("potions".equals(path)) {
			int halfW = PANEL_W / 2;
			// Timed sets level 1 and Infinite sets level 10, the value the title and labels read
			// as Infinite; the labels are updated in place instead of rebuilding the buttons.
			this.potionToggleTimed = Button.builder(
					Component.literal(this.level < 10 ? ">> Timed <<" : "Timed"),
					b -> { this.level = 1; refreshPotionToggleLabels(); })
					.bounds(this.panelLeft, widgetY, halfW, SLIDER_H)
					.build();
			this.potionToggleInfinite = Button.builder(
					Component.literal(this.level >= 10 ? ">> \u221e Infinite <<" : "\u221e Infinite"),
					b -> { this.level = 10; refreshPotionToggleLabels(); })
					.bounds(this.panelLeft + halfW, widgetY, PANEL_W - halfW, SLIDER_H)
					.build();
			this.addRenderableWidget(this.potionToggleTimed);
			this.addRenderableWidget(this.potionToggleInfinite);
			return;
		}
		// The slider position maps level 1..10 onto 0..1: level 1 is 0.0, level 10 is 1.0, and
		// level 5 is 4 / 9, about 0.44.
		this.slider = new InsanitySlider(this.panelLeft, widgetY, PANEL_W, SLIDER_H,
				(this.level - 1) / 9.0);
		this.addRenderableWidget(this.slider);
	}

	private void refreshPotionToggleLabels() {
		if (this.potionToggleTimed != null) {
			this.potionToggleTimed.setMessage(
					Component.literal(this.level < 10 ? ">> Timed <<" : "Timed"));
		}
		if (this.potionToggleInfinite != null) {
			this.potionToggleInfinite.setMessage(
					Component.literal(this.level >= 10 ? ">> \u221e Infinite <<" : "\u221e Infinite"));
		}
	}

	/**
	 * An inner (non-static) class, so it can write the enclosing screen's level as the slider
	 * moves.
	 */
	private class InsanitySlider extends AbstractSliderButton {

		InsanitySlider(int x, int y, int w, int h, double initial) {
			super(x, y, w, h, Component.literal("Insanity  Lv " + AlroRelScreen.this.level), initial);
		}

		@Override
		protected void updateMessage() {
			setMessage(Component.literal("Insanity  Lv " + readLevel()));
		}

		@Override
		protected void applyValue() {
			// Writes the level straight into the screen, so the next rendered, given or exported
			// stacks use it.
			AlroRelScreen.this.level = readLevel();
		}

		/**
		 * Maps the slider value 0..1 back to levels 1..10 by rounding; for example 0.5 gives 1 +
		 * 4.5 = 5.5, which rounds to 6.
		 */
		private int readLevel() {
			return (int) Math.round(1.0 + this.value * 9.0);
		}
	}
}
