// Stand-in for Minecraft's potion contents component (host part, not shipped in the mod's jar).
package net.minecraft.world.item.alchemy;

import java.util.List;
import java.util.Optional;

import net.minecraft.world.effect.MobEffectInstance;

public record PotionContents(Optional<?> potion, Optional<Integer> customColor,
		List<MobEffectInstance> customEffects, Optional<String> customName) {}
