// Stand-in for the game's block particle option.
package net.minecraft.core.particles;

import net.minecraft.world.level.block.Blocks;

public record BlockParticleOption(String type, Blocks state) {
}
