// Stand-in for the game's blocks, each its own default state: the one the mod names.
package net.minecraft.world.level.block;

public enum Blocks {
    IRON_BLOCK;

    public Blocks defaultBlockState() {
        return this;
    }
}
