/*
 * Makes drowning for Iron Golems depend on the config, and stores the aging tracker's last update
 * time in each golem's save data so aging resumes after a reload. The write hook copies the value
 * out of GolemAgingTracker; the read hook copies it back, using -1 when the key is absent, which
 * the aging tick treats as a first sighting.
 */
package com.ixnonor.mortalgolems.mixin;

import com.ixnonor.mortalgolems.GolemAgingTracker;
import com.ixnonor.mortalgolems.MortalGolemsConfig;

import net.minecraft.world.entity.animal.golem.IronGolem;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin enabling drowning for Iron Golems and persisting their aging timestamp.
 */
@Mixin(IronGolem.class)
public abstract class IronGolemMixin {

    @Unique
    private static final String NBT_KEY = "MortalGolems_LastUpdateTime";

    /**
     * Setting a return value at HEAD skips the original method; when the flag is off, the original
     * body runs unchanged.
     */
    @Inject(method = "decreaseAirSupply", at = @At("HEAD"), cancellable = true)
    private void mortalGolems$enableDrowning(int air, CallbackInfoReturnable<Integer> cir) {
        if (MortalGolemsConfig.get().enableDrowning) {
            // Lose one unit of air per call so the golem can run out of air and drown
            cir.setReturnValue(air - 1);
        }
    }

    @Inject(method = "addAdditionalSaveData", at = @At("RETURN"))
    private void mortalGolems$writeData(ValueOutput output, CallbackInfo ci) {
        IronGolem self = (IronGolem)(Object)this;
        long lastUpdate = GolemAgingTracker.getLastUpdate(self.getUUID());
        // A golem the tracker has never seen is written as -1.
        output.putLong(NBT_KEY, lastUpdate);
    }

    @Inject(method = "readAdditionalSaveData", at = @At("RETURN"))
    private void mortalGolems$readData(ValueInput input, CallbackInfo ci) {
        IronGolem self = (IronGolem)(Object)this;
        long lastUpdate = input.getLongOr(NBT_KEY, -1L);
        GolemAgingTracker.setLastUpdate(self.getUUID(), lastUpdate);
    }
}
