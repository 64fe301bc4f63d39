// Stand-in for the game's dedicated server: mods, console lines, world/.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.animal.golem.IronGolem;
import net.minecraft.world.phys.Vec3;

public final class Main {
    public static void main(String[] args) throws Exception {
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        Path world = Path.of("world");
        ServerLevel level = ServerLevel.load(world);
        Commands commands = new Commands();
        CommandSourceStack console = new CommandSourceStack(level, new Vec3(0, 64, 0));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // Summon, setblock and tick sprint lines are handled here, with fixed word counts, instead
        // of as game commands; only lines matching none of them reach the dispatcher.
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            String[] words = line.strip().replaceFirst("^/", "").split("\\s+");
            if (words[0].equals("stop")) {
                break;
            } else if (words.length == 5 && words[0].equals("summon") && words[1].equals("minecraft:iron_golem")) {
                level.addFreshEntity(new IronGolem(level, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])));
                System.out.printf("Summoned new Iron Golem at %s, %s, %s%n", words[2], words[3], words[4]);
            } else if (words.length == 5 && words[0].equals("setblock") && words[4].equals("minecraft:water")) {
                level.setWater(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
                System.out.printf("Changed the block at %s, %s, %s to water%n", words[1], words[2], words[3]);
            } else if (words.length == 3 && words[0].equals("tick") && words[1].equals("sprint")) {
                for (int i = Integer.parseInt(words[2]); i > 0; i--) {
                    level.tick();
                }
                System.out.printf("Sprinted %s ticks, game time %d%n", words[2], level.getGameTime());
            } else {
                commands.performPrefixedCommand(console, line);
            }
        }
        level.save(world);
    }
}
