// Stand-in for the game's particle types: the one the mod names.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final String BLOCK = "minecraft:block";
}
