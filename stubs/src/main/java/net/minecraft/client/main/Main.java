// Plays the host's part, and no more, so that the mod can be started here: Fabric Loader creates
// the entrypoints, Minecraft joins a world, Mod Menu opens the mod's screen, and then each line of
// standard input is handed to the screen as the game would. Not shipped in the mod's jar.
//
// Arguments: "survival" joins in survival mode instead of creative.
// Input lines: "click X Y [BUTTON]", "scroll X Y AMOUNT", "key q" or "key escape".
// After each line it prints what the frame drew, the inventory slots that changed, what gameMode
// was sent, and the chat and overlay messages.
package net.minecraft.client.main;

import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import org.lwjgl.glfw.GLFW;

public final class Main {
	private static int mouseX;
	private static int mouseY;

	private Main() {}

	public static void main(String[] args) throws IOException {
		start(!Arrays.asList(args).contains("survival"));
		Minecraft mc = Minecraft.getInstance();
		print(frame());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null; ) {
			if (line.isBlank()) continue;
			System.out.println("> " + line);
			ItemStack[] before = new ItemStack[36];
			for (int i = 0; i < 36; i++) before[i] = mc.player.getInventory().getItem(i);
			int sent = mc.gameMode.sent.size();
			int chat = mc.player.chat.size();
			int overlay = mc.player.overlay.size();

			print(handle(line));

			for (int i = 0; i < 36; i++) {
				ItemStack now = mc.player.getInventory().getItem(i);
				if (now != before[i]) System.out.println("slot " + i + ": " + now.getHoverName().getString());
			}
			for (MultiPlayerGameMode.Sent s : mc.gameMode.sent.subList(sent, mc.gameMode.sent.size())) {
				System.out.println("sent " + (s.slot() < 0 ? "drop" : "slot " + s.slot()) + ": " + s.stack().getHoverName().getString());
			}
			for (Component c : mc.player.chat.subList(chat, mc.player.chat.size())) System.out.println("chat: " + c.getString());
			for (Component c : mc.player.overlay.subList(overlay, mc.player.overlay.size())) System.out.println("overlay: " + c.getString());
		}
	}

	/**
	 * Initializes the mod, joins a world and opens the mod's screen over Mod Menu's own. Returns
	 * Mod Menu's screen.
	 */
	public static Screen start(boolean creative) {
		FabricLoader loader = FabricLoader.getInstance();
		for (ModInitializer mod : loader.getEntrypoints("main", ModInitializer.class)) mod.onInitialize();
		List<ModMenuApi> menus = loader.getEntrypoints("modmenu", ModMenuApi.class);

		Minecraft mc = Minecraft.getInstance();
		mc.level = new ClientLevel();
		mc.player = new LocalPlayer(creative);
		mc.gameMode = new MultiPlayerGameMode();

		Screen modMenu = new Screen(Component.literal("Mods")) {};
		mc.setScreen(modMenu);
		mc.setScreen(menus.get(0).getModConfigScreenFactory().create(modMenu));
		mouseX = 0;
		mouseY = 0;
		return modMenu;
	}

	/** Gives one input line to the current screen, then draws a frame. */
	public static GuiGraphicsExtractor handle(String line) {
		String[] words = line.trim().split("\\s+");
		Screen screen = Minecraft.getInstance().screen;
		if (screen == null) return new GuiGraphicsExtractor();
		switch (words[0]) {
			case "click" -> {
				mouseX = Integer.parseInt(words[1]);
				mouseY = Integer.parseInt(words[2]);
				int button = words.length > 3 ? Integer.parseInt(words[3]) : 0;
				screen.mouseClicked(new MouseButtonEvent(mouseX, mouseY, button), false);
			}
			case "scroll" -> {
				mouseX = Integer.parseInt(words[1]);
				mouseY = Integer.parseInt(words[2]);
				screen.mouseScrolled(mouseX, mouseY, 0, Double.parseDouble(words[3]));
			}
			case "key" -> screen.keyPressed(new KeyEvent(switch (words[1]) {
				case "q" -> GLFW.GLFW_KEY_Q;
				case "escape" -> GLFW.GLFW_KEY_ESCAPE;
				default -> throw new IllegalArgumentException("Unknown key: " + words[1]);
			}));
			default -> throw new IllegalArgumentException("Unknown input: " + line);
		}
		return frame();
	}

	private static GuiGraphicsExtractor frame() {
		GuiGraphicsExtractor frame = new GuiGraphicsExtractor();
		Screen screen = Minecraft.getInstance().screen;
		if (screen != null) screen.extractRenderState(frame, mouseX, mouseY, 0);
		return frame;
	}

	private static void print(GuiGraphicsExtractor frame) {
		for (String line : frame.lines()) System.out.println("  " + line);
	}
}
