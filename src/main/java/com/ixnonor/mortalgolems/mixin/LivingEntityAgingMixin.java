package com.ixnonor.mortalgolems.mixin;

import com.ixnonor.mortalgolems.GolemAgingTracker;
import com.ixnonor.mortalgolems.MortalGolemsConfig;

import java.util.UUID;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.golem.IronGolem;
import net.minecraft.world.level.block.Blocks;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Tracks aging days and applies proportional daily HP loss.
 *
 * Runs every `checkIntervalTicks` (default 20 = 1 second).
 * Converts ticks to in-game days (1 day = 24,000 ticks).
 * Applies damage proportional to elapsed days, with a cap.
 */
@Mixin(LivingEntity.class)
public abstract class LivingEntityAgingMixin {

    /** 1 in-game day = 24,000 ticks. */
    private static final long TICKS_PER_DAY = 24000L;

    /**
     * Injected into every LivingEntity tick. Non-golems leave at the instanceof check.
     */
    @Inject(method = "tick", at = @At("TAIL"))
    private void mortalGolems$agingTick(CallbackInfo ci) {
        // Apply only to Iron Golems
        if (!((Object) this instanceof IronGolem self)) return;

        MortalGolemsConfig config = MortalGolemsConfig.get();
        if (!config.enableAging) return;

        // Only process on server side
        if (self.level().isClientSide()) return;

        UUID id = self.getUUID();

        long lastUpdate = GolemAgingTracker.getLastUpdate(id);

        // First time seen — record current time and exit
        if (lastUpdate < 0) {
            GolemAgingTracker.setLastUpdate(id, self.level().getGameTime());
            return;
        }

        // Throttle check: only run every `checkIntervalTicks` ticks
        int counter = GolemAgingTracker.getTickCounter(id) + 1;

        // The counter is at least 1 here, so an interval of 1 or less runs the check on every
        // tick.
        if (counter < config.checkIntervalTicks) {
            GolemAgingTracker.setTickCounter(id, counter);
            return;
        }

        // Reset counter
        GolemAgingTracker.setTickCounter(id, 0);

        long currentTime = self.level().getGameTime();
        // Game time keeps advancing while the golem is unloaded, so the delta includes time spent
        // away.
        long deltaTicks = currentTime - lastUpdate;

        // Convert to elapsed days (aging)
        int missedDays = (int)(deltaTicks / TICKS_PER_DAY);

        if (missedDays >= 1) {
            // Apply catch-up cap
            int effectiveDays = Math.min(missedDays, config.maxCatchupDays);
            // Example: 2 days at 4 HP per day gives 8 HP in a single hit.
            float damage = effectiveDays * config.damagePerDay;

            // Apply proportional aging damage
            self.hurt(self.damageSources().generic(), damage);

            // Iron block particles (crack visual when losing HP)
            if (self.level() instanceof ServerLevel serverLevel) {
                BlockParticleOption particleData = new BlockParticleOption(
                    ParticleTypes.BLOCK,
                    Blocks.IRON_BLOCK.defaultBlockState()
                );
                // Five bursts per applied day with three particles each, so 2 days give 30
                // particles.
                for (int i = 0; i < effectiveDays * 5; i++) {
                    double ox = (self.getRandom().nextDouble() - 0.5) * self.getBbWidth();
                    double oy = self.getRandom().nextDouble() * self.getBbHeight();
                    double oz = (self.getRandom().nextDouble() - 0.5) * self.getBbWidth();
                    serverLevel.sendParticles(
                        particleData,
                        self.getX() + ox, self.getY() + oy, self.getZ() + oz,
                        3, 0.1, 0.1, 0.1, 0.05
                    );
                }
            }

            // Update timestamp (advance by all elapsed days: days past the cap are dropped)
            GolemAgingTracker.setLastUpdate(id, lastUpdate + missedDays * TICKS_PER_DAY);
        }
    }
}
