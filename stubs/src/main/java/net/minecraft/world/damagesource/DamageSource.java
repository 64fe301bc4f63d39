// Stand-in for the game's damage source: its name only.
package net.minecraft.world.damagesource;

public record DamageSource(String msgId) {
}
