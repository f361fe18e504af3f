// Stand-in for a GUI slider (host part, not shipped in the mod's jar): a click sets its value from
// 0 to 1 across the track, then applies it and updates the message.
package net.minecraft.client.gui.components;

import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton extends AbstractWidget {
	protected double value;

	protected AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
		super(x, y, width, height, message, "widget/slider");
		this.value = value;
	}

	protected abstract void updateMessage();

	protected abstract void applyValue();

	@Override
	public void onClick(MouseButtonEvent event) {
		// The 4 px at each end are taken by the handle.
		this.value = Math.max(0.0, Math.min(1.0, (event.x() - (this.x + 4)) / (this.width - 8)));
		applyValue();
		updateMessage();
	}
}
