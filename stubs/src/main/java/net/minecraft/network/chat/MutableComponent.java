// Stand-in for Minecraft's mutable chat component (host part, not shipped in the mod's jar): text,
// appended parts and a style.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

import net.minecraft.ChatFormatting;

public final class MutableComponent implements Component {
	private final String text;
	private final List<Component> siblings = new ArrayList<>();
	private Style style = Style.EMPTY;

	MutableComponent(String text) {
		this.text = text;
	}

	public MutableComponent append(Component sibling) {
		this.siblings.add(sibling);
		return this;
	}

	public MutableComponent withStyle(UnaryOperator<Style> change) {
		this.style = change.apply(this.style);
		return this;
	}

	public MutableComponent withStyle(Style style) {
		this.style = style;
		return this;
	}

	/**
	 * Every formatting, bold or italic too, is stored as the colour in this stub, whereas
	 * Minecraft applies those as their own style flags.
	 */
	public MutableComponent withStyle(ChatFormatting color) {
		return withStyle(this.style.withColor(color));
	}

	@Override
	public String getString() {
		StringBuilder sb = new StringBuilder(this.text);
		for (Component sibling : this.siblings) sb.append(sibling.getString());
		return sb.toString();
	}

	@Override
	public String toString() {
		return getString();
	}
}
