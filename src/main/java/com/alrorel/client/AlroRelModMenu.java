/*
 * Gives Mod Menu a config screen factory that opens the AlroRel browser on top of the calling
 * screen.
 */
package com.alrorel.client;

import com.alrorel.client.screen.AlroRelScreen;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public class AlroRelModMenu implements ModMenuApi {
	@Override
	public ConfigScreenFactory<?> getModConfigScreenFactory() {
		return AlroRelScreen::new;
	}
}
