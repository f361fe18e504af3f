// Stand-in for Fabric Loader (host part, not shipped in the mod's jar): the config folder and the
// entrypoints that fabric.mod.json names.
package net.fabricmc.loader.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();

	private FabricLoader() {}

	public static FabricLoader getInstance() {
		return INSTANCE;
	}

	/** run/config under the working directory, unless the fabric.configDir property points elsewhere. */
	public Path getConfigDir() {
		return Path.of(System.getProperty("fabric.configDir", "run/config")).toAbsolutePath();
	}

	/** Creates every entrypoint listed under the key in each fabric.mod.json on the classpath. */
	public <T> List<T> getEntrypoints(String key, Class<T> type) {
		List<T> entrypoints = new ArrayList<>();
		try {
			for (URL url : Collections.list(getClass().getClassLoader().getResources("fabric.mod.json"))) {
				try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
					JsonObject mod = JsonParser.parseReader(r).getAsJsonObject();
					JsonArray names = mod.getAsJsonObject("entrypoints").getAsJsonArray(key);
					if (names == null) continue;
					for (JsonElement name : names) {
						entrypoints.add(type.cast(Class.forName(name.getAsString()).getConstructor().newInstance()));
					}
				}
			}
		} catch (IOException | ReflectiveOperationException e) {
			throw new IllegalStateException("Could not create the '" + key + "' entrypoints", e);
		}
		return entrypoints;
	}
}
