// Stand-in for the game's living entity: position, size, health, air.
package net.minecraft.world.entity;

import java.util.Random;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;

public abstract class LivingEntity {
    private final ServerLevel level;
    /**
     * Fixed at spawn: entities here never move.
     */
    private final double x, y, z;
    private final float width, height, maxHealth;
    private final Random random = new Random();
    private UUID uuid = UUID.randomUUID();
    private float health;
    private int airSupply = 300;

    protected LivingEntity(ServerLevel level, double x, double y, double z, float width, float height, float maxHealth) {
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
        this.width = width;
        this.height = height;
        this.maxHealth = maxHealth;
        this.health = maxHealth;
    }

    public void tick() {
        if (level.isWater(x, y + height * 0.85, z)) {
            airSupply = decreaseAirSupply(airSupply);
            if (airSupply == -20) {
                airSupply = 0;
                hurt(new DamageSource("drown"), 2.0f);
            }
        }
    }

    protected int decreaseAirSupply(int air) {
        return air - 1;
    }

    /**
     * Damage comes straight off health, floored at zero, with no armour, invulnerability ticks or
     * events as in the game.
     */
    public void hurt(DamageSource source, float amount) {
        if (health > 0) {
            health = Math.max(0, health - amount);
            if (health == 0) {
                System.out.printf("%s died (%s) at %.0f, %.0f, %.0f%n", getClass().getSimpleName(), source.msgId(), x, y, z);
            }
        }
    }

    public Level level() {
        return level;
    }

    public UUID getUUID() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = health;
    }

    public float getMaxHealth() {
        return maxHealth;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public float getBbWidth() {
        return width;
    }

    public float getBbHeight() {
        return height;
    }

    public Random getRandom() {
        return random;
    }

    public DamageSources damageSources() {
        return new DamageSources();
    }
}
