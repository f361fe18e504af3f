// Stand-in for the client's text renderer (host part, not shipped in the mod's jar); text is recorded by
// GuiGraphicsExtractor.
package net.minecraft.client.gui;

public final class Font {}
