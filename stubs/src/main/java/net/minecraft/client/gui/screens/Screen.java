// Stand-in for a client screen (host part, not shipped in the mod's jar): its widgets, frames and
// input as the game hands them.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemLore;

import org.lwjgl.glfw.GLFW;

public abstract class Screen {
	private static final Identifier MENU_BACKGROUND = Identifier.withDefaultNamespace("textures/gui/menu_background.png");

	protected final Component title;
	public int width;
	public int height;
	protected Minecraft minecraft;
	protected Font font;
	private final List<AbstractWidget> widgets = new ArrayList<>();

	protected Screen(Component title) {
		this.title = title;
	}

	/** Sizes the screen, drops its widgets and lays it out again. */
	public final void init(Minecraft minecraft, int width, int height) {
		this.minecraft = minecraft;
		this.font = minecraft.font;
		this.width = width;
		this.height = height;
		this.widgets.clear();
		init();
	}

	protected void init() {}

	protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
		this.widgets.add(widget);
		return widget;
	}

	protected void removeWidget(AbstractWidget widget) {
		this.widgets.remove(widget);
	}

	public void extractBackground(GuiGraphicsExtractor extractor, int mouseX, int mouseY, float partialTick) {
		extractor.blit(RenderPipelines.GUI_TEXTURED, MENU_BACKGROUND, 0, 0, 0, 0, this.width, this.height, 32, 32);
	}

	public void extractRenderState(GuiGraphicsExtractor extractor, int mouseX, int mouseY, float partialTick) {
		extractBackground(extractor, mouseX, mouseY, partialTick);
		for (AbstractWidget widget : this.widgets) widget.extractRenderState(extractor);
	}

	/** A left click goes to the widget under it. */
	public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
		if (event.button() != 0) return false;
		for (AbstractWidget widget : this.widgets) {
			if (widget.isMouseOver(event.x(), event.y())) {
				widget.onClick(event);
				return true;
			}
		}
		return false;
	}

	/**
	 * Always false, so no widget gets the wheel, while the game's screen passes the scroll to the
	 * child under the pointer.
	 */
	public boolean mouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
		return false;
	}

	public boolean keyPressed(KeyEvent event) {
		// Escape always closes here, while the game's screen first asks shouldCloseOnEsc.
		if (event.key() == GLFW.GLFW_KEY_ESCAPE) {
			onClose();
			return true;
		}
		return false;
	}

	public void removed() {}

	public void onClose() {
		this.minecraft.setScreen(null);
	}

	/** The hover name, then the lore lines. */
	public static List<Component> getTooltipFromItem(Minecraft minecraft, ItemStack stack) {
		List<Component> lines = new ArrayList<>();
		lines.add(stack.getHoverName());
		ItemLore lore = stack.get(DataComponents.LORE);
		if (lore != null) lines.addAll(lore.lines());
		return lines;
	}
}
