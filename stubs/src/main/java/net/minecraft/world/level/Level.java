// Stand-in for the game's level: its game time; never the client side here.
package net.minecraft.world.level;

public abstract class Level {
    protected long gameTime;

    public boolean isClientSide() {
        return false;
    }

    public long getGameTime() {
        return gameTime;
    }
}
