// Stand-in for the client's GUI renderer (host part, not shipped in the mod's jar): it draws
// nothing, and keeps in order one line for each thing drawn, so that a run can read what a frame
// shows.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public final class GuiGraphicsExtractor {
	private final List<String> lines = new ArrayList<>();

	public List<String> lines() {
		return this.lines;
	}

	public void blit(RenderPipelines pipeline, Identifier texture, int x, int y, float u, float v,
			int width, int height, int textureWidth, int textureHeight) {
		this.lines.add("texture " + texture + " at " + x + "," + y + " " + width + "x" + height);
	}

	public void blitSprite(RenderPipelines pipeline, Identifier sprite, int x, int y, int width, int height) {
		this.lines.add("sprite " + sprite + " at " + x + "," + y + " " + width + "x" + height);
	}

	public void item(ItemStack stack, int x, int y) {
		this.lines.add("item " + stack.getHoverName().getString() + " at " + x + "," + y);
	}

	public void text(Font font, Component text, int x, int y, int color) {
		this.lines.add("text " + text.getString() + " at " + x + "," + y);
	}

	public void setTooltipForNextFrame(Font font, List<Component> tooltip, Optional<?> image, int x, int y) {
		List<String> texts = new ArrayList<>();
		for (Component line : tooltip) texts.add(line.getString());
		this.lines.add("tooltip at " + x + "," + y + ": " + String.join(" | ", texts));
	}
}
