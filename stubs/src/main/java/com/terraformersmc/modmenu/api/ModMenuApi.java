// Stand-in for Mod Menu's entrypoint type (host part, not shipped in the mod's jar).
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
	ConfigScreenFactory<?> getModConfigScreenFactory();
}
