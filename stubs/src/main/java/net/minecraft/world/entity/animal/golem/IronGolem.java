// Stand-in for the game's iron golem: 100 HP, 1.4 x 2.7, keeps its air.
package net.minecraft.world.entity.animal.golem;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class IronGolem extends LivingEntity {
    public IronGolem(ServerLevel level, double x, double y, double z) {
        super(level, x, y, z, 1.4f, 2.7f, 100.0f);
    }

    @Override
    protected int decreaseAirSupply(int air) {
        return air;
    }

    /**
     * Empty here; the game writes the PlayerCreated flag and anger data.
     */
    public void addAdditionalSaveData(ValueOutput output) {
    }

    public void readAdditionalSaveData(ValueInput input) {
    }
}
