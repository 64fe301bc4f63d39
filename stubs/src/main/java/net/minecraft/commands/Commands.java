// Stand-in for the game's command manager: registration event, console lines.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;

public class Commands {
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public Commands() {
        for (CommandRegistrationCallback callback : CommandRegistrationCallback.EVENT.listeners()) {
            callback.register(dispatcher, new CommandBuildContext(), CommandSelection.DEDICATED);
        }
    }

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) {
        return new LiteralArgumentBuilder<>(name);
    }

    public void performPrefixedCommand(CommandSourceStack source, String line) {
        String command = line.strip().replaceFirst("^/", "");
        try {
            dispatcher.execute(command, source);
        } catch (IllegalArgumentException e) {
            // Errors go to standard output; the game sends failures back to the command source.
            System.out.println(e.getMessage());
        }
    }

    public enum CommandSelection {
        DEDICATED
    }
}
