// Stand-in for the client's render pipelines (host part, not shipped in the mod's jar).
package net.minecraft.client.renderer;

public enum RenderPipelines {
	GUI_TEXTURED
}
