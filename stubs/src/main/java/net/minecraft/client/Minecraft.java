// Stand-in for the Minecraft client (host part, not shipped in the mod's jar): the player, the
// world, the game mode, the current screen and a real GLFW window.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;

public final class Minecraft {
	private static final Minecraft INSTANCE = new Minecraft();

	public final Options options = new Options();
	public final Font font = new Font();
	public LocalPlayer player;
	public MultiPlayerGameMode gameMode;
	public ClientLevel level;
	public Screen screen;
	private Window window;

	private Minecraft() {}

	public static Minecraft getInstance() {
		return INSTANCE;
	}

	public Window getWindow() {
		if (this.window == null) this.window = new Window();
		return this.window;
	}

	/** Calls removed() on the old screen, then sizes, clears and inits the new one. */
	public void setScreen(Screen screen) {
		if (this.screen != null) this.screen.removed();
		this.screen = screen;
		if (screen != null) screen.init(this, getWindow().getGuiScaledWidth(), getWindow().getGuiScaledHeight());
	}
}
