// Stand-in for Fabric Loader's main entrypoint type (host part, not shipped in the mod's jar).
package net.fabricmc.api;

public interface ModInitializer {
	void onInitialize();
}
