// Stand-in for Minecraft's text style (host part, not shipped in the mod's jar): colour, bold and
// italic, each null while unset.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(ChatFormatting color, Boolean bold, Boolean italic) {
	public static final Style EMPTY = new Style(null, null, null);

	public Style withColor(ChatFormatting color) {
		return new Style(color, this.bold, this.italic);
	}

	public Style withBold(Boolean bold) {
		return new Style(this.color, bold, this.italic);
	}

	public Style withItalic(Boolean italic) {
		return new Style(this.color, this.bold, italic);
	}
}
