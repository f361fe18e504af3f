// Stand-in for a GUI widget (host part, not shipped in the mod's jar): bounds, a message and a
// sprite.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public abstract class AbstractWidget {
	protected final int x;
	protected final int y;
	protected final int width;
	protected final int height;
	private final Identifier sprite;
	private Component message;

	protected AbstractWidget(int x, int y, int width, int height, Component message, String sprite) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.message = message;
		this.sprite = Identifier.withDefaultNamespace(sprite);
	}

	public void setMessage(Component message) {
		this.message = message;
	}

	/**
	 * Only the bounds are checked here, while the game's widget also has to be active and visible
	 * to count as under the mouse.
	 */
	public boolean isMouseOver(double mouseX, double mouseY) {
		return mouseX >= this.x && mouseX < this.x + this.width && mouseY >= this.y && mouseY < this.y + this.height;
	}

	public abstract void onClick(MouseButtonEvent event);

	public void extractRenderState(GuiGraphicsExtractor extractor) {
		extractor.blitSprite(RenderPipelines.GUI_TEXTURED, this.sprite, this.x, this.y, this.width, this.height);
		extractor.text(Minecraft.getInstance().font, this.message, this.x + 4, this.y + (this.height - 8) / 2, 0xFFFFFF);
	}
}
