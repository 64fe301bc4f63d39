/*
 * Registers the /mortalgolems command tree and its three handlers: a status page built from the
 * current config, a scan that lists nearby Iron Golems with HP, projected days left and a crack
 * band, and a reload that drops the cached config and reads it again. Every handler reads settings
 * through MortalGolemsConfig.get(), so each sees whatever instance is cached at that moment. Each
 * returns an int that Brigadier reports as the command result.
 */
package com.ixnonor.mortalgolems;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import java.util.List;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.animal.golem.IronGolem;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Command /mortalgolems — Display mod status and controls.
 *
 * Subcommands:
 *   /mortalgolems        — Show current config and status
 *   /mortalgolems scan   — Find nearby Iron Golems and show their HP
 *   /mortalgolems reload — Reload config from JSON file
 */
public class MortalGolemsCommand {

    /**
     * The parameter list matches CommandRegistrationCallback, which is how the mod initializer
     * hooks this in by method reference.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher,
                                CommandBuildContext context,
                                Commands.CommandSelection selection) {
        // The bare literal runs showStatus, and each child literal takes no arguments, so only
        // these three forms parse.
        dispatcher.register(Commands.literal("mortalgolems")
            // /mortalgolems — show status
            .executes(MortalGolemsCommand::showStatus)
            // /mortalgolems scan — find nearby golems
            .then(Commands.literal("scan")
                .executes(MortalGolemsCommand::scanGolems))
            // /mortalgolems reload — reload config
            .then(Commands.literal("reload")
                .executes(MortalGolemsCommand::reloadConfig))
        );
    }

    /**
     * Returns 1 as a plain success count; the config is fetched once so all lines describe the
     * same instance.
     */
    private static int showStatus(CommandContext<CommandSourceStack> ctx) {
        MortalGolemsConfig config = MortalGolemsConfig.get();
        CommandSourceStack source = ctx.getSource();

        // The section-sign pairs are Minecraft formatting codes for colour and bold, and the false
        // argument keeps these lines from being broadcast to other operators.
        source.sendSuccess(() -> Component.literal("§6§l══ Mortal Golems v1.0.0 ══"), false);
        source.sendSuccess(() -> Component.literal("§7Mod loaded and active ✔"), false);
        source.sendSuccess(() -> Component.literal(""), false);
        source.sendSuccess(() -> Component.literal("§eActive configuration:"), false);
        source.sendSuccess(() -> Component.literal(String.format("  §7Damage per day: §f%.1f HP", config.damagePerDay)), false);
        source.sendSuccess(() -> Component.literal(String.format("  §7Max catch-up: §f%d days", config.maxCatchupDays)), false);
        // Lifespan is 100 divided by damage per day, so 4.0 gives 25 days; a zero or negative rate
        // gives infinity, which %.0f prints as "Infinity".
        source.sendSuccess(() -> Component.literal(String.format("  §7Life expectancy: §f%.0f in-game days", config.estimatedLifespanDays())), false);
        source.sendSuccess(() -> Component.literal(String.format("  §7Fall damage: %s",
                config.enableFallDamage ? "§a✔ Enabled" : "§c✘ Disabled")), false);
        source.sendSuccess(() -> Component.literal(String.format("  §7Drowning: %s",
                config.enableDrowning ? "§a✔ Enabled" : "§c✘ Disabled")), false);
        source.sendSuccess(() -> Component.literal(String.format("  §7Aging: %s",
                config.enableAging ? "§a✔ Enabled" : "§c✘ Disabled")), false);
        source.sendSuccess(() -> Component.literal("§7Use §f/mortalgolems scan §7to see nearby golems."), false);

        return 1;
    }

    private static int scanGolems(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack source = ctx.getSource();
        ServerLevel level = source.getLevel();
        Vec3 pos = source.getPosition();
        // The area is an axis-aligned cube of half-side 50, not a sphere, so golems out toward its
        // corners, up to about 86 blocks away, are also listed.
        double radius = 50.0;

        AABB area = new AABB(
            pos.x - radius, pos.y - radius, pos.z - radius,
            pos.x + radius, pos.y + radius, pos.z + radius
        );

        List<IronGolem> golems = level.getEntitiesOfClass(IronGolem.class, area);

        if (golems.isEmpty()) {
            source.sendSuccess(() -> Component.literal("§6[Mortal Golems] §7No Iron Golems found within 50 blocks."), false);
            // Returning 0 keeps the result equal to the number of golems listed.
            return 0;
        }

        MortalGolemsConfig config = MortalGolemsConfig.get();
        source.sendSuccess(() -> Component.literal(String.format(
                "§6[Mortal Golems] §7Found §f%d §7Iron Golem(s) nearby:", golems.size())), false);

        for (int i = 0; i < golems.size(); i++) {
            IronGolem golem = golems.get(i);
            float health = golem.getHealth();
            float maxHealth = golem.getMaxHealth();
            // Days left is current HP over the daily rate, e.g. 60 HP at 4.0 per day gives 15.0;
            // it ignores the catch-up cap and is infinite when the rate is not positive.
            float daysLeft = config.damagePerDay > 0
                    ? health / config.damagePerDay
                    : Float.POSITIVE_INFINITY;

            // Visual indicator of crack damage
            String crackState = getCrackState(health, maxHealth);

            // A fresh final copy is needed because the lambda cannot capture the changing loop
            // variable i; adding 1 numbers the list from 1.
            final int idx = i + 1;
            source.sendSuccess(() -> Component.literal(String.format(
                    "  §7#%d §f%.0f§7/§f%.0f HP §8| §7~%.1f days left §8| %s §8| §7Pos: %.0f, %.0f, %.0f",
                    idx, health, maxHealth, daysLeft, crackState,
                    golem.getX(), golem.getY(), golem.getZ())), false);
        }

        // The result is the count of golems reported.
        return golems.size();
    }

    private static int reloadConfig(CommandContext<CommandSourceStack> ctx) {
        // This drops the cache, so the get() below rereads the file. An unreadable file is
        // reported.
        MortalGolemsConfig.reload();
        MortalGolemsConfig config = MortalGolemsConfig.get();
        // The flag is set only when reading or parsing the file threw; defaults are then cached
        // until the next reload. A missing file is recreated with defaults and counts as success.
        if (config.unreadable) {
            ctx.getSource().sendFailure(Component.literal("§6[Mortal Golems] §cError reading config, using defaults."));
            return 0;
        }

        ctx.getSource().sendSuccess(() -> Component.literal(String.format(
                "§6[Mortal Golems] §aConfig reloaded. §7Damage/day: %.1f, Catch-up: %d days",
                config.damagePerDay, config.maxCatchupDays)), false);
        return 1;
    }

    /**
     * Bands use strict greater-than, so exactly 75% reads as minor cracks: 60/100 = 0.6 gives
     * minor cracks, 0.25 gives heavily damaged. A zero max health makes the ratio NaN, and since
     * every comparison is false it falls through to the last case.
     */
    private static String getCrackState(float health, float maxHealth) {
        float ratio = health / maxHealth;
        if (ratio > 0.75f) return "§aNo cracks";
        if (ratio > 0.50f) return "§eMinor cracks";
        if (ratio > 0.25f) return "§6Moderate cracks";
        return "§cHeavily damaged";
    }
}
