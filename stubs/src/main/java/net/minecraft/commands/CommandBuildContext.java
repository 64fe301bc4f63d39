// Stand-in for the game's command build context: nothing the mod reads.
package net.minecraft.commands;

public class CommandBuildContext {
}
