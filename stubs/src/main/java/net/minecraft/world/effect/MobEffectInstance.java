// Stand-in for a Minecraft status effect instance (host part, not shipped in the mod's jar); a
// duration of -1 is infinite.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public record MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible) {}
