// Stand-in for Minecraft's chat component (host part, not shipped in the mod's jar).
package net.minecraft.network.chat;

public interface Component {

	static MutableComponent literal(String text) {
		return new MutableComponent(text);
	}

	static MutableComponent empty() {
		return new MutableComponent("");
	}

	/** The plain text of this component and its appended parts. */
	String getString();
}
