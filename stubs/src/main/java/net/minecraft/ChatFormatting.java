// Stand-in for Minecraft's text colours (host part, not shipped in the mod's jar).
package net.minecraft;

import java.util.Locale;

public enum ChatFormatting {
	BLACK, DARK_BLUE, DARK_GREEN, DARK_AQUA, DARK_RED, DARK_PURPLE, GOLD, GRAY,
	DARK_GRAY, BLUE, GREEN, AQUA, RED, LIGHT_PURPLE, YELLOW, WHITE;

	/** "dark_red" gives DARK_RED; an unknown name gives null. */
	public static ChatFormatting getByName(String name) {
		for (ChatFormatting f : values()) {
			if (f.name().equals(name.toUpperCase(Locale.ROOT))) return f;
		}
		return null;
	}
}
