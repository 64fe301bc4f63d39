/*
 * Runs the stub dedicated server end to end: each test feeds console lines to Main.main through
 * System.in, captures what it prints on System.out, and checks the mod's status and scan output,
 * the config file and the saved world. freshServer deletes both files and reloads
 * MortalGolemsConfig before every test, and write() reloads after writing, so no setting carries
 * over between tests. run() swaps the process-wide standard streams, so these tests must not run
 * concurrently.
 */
package com.ixnonor.mortalgolems;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.server.Main;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MortalGolemsTest {
    /**
     * Relative to the working directory, matching the config directory FabricLoader creates and
     * the world folder Main loads from and saves to.
     */
    private static final Path CONFIG = Path.of("config", "mortal_golems.json");
    private static final Path WORLD = Path.of("world", "level.json");
    private static final String SUMMON = "summon minecraft:iron_golem 0 64 0";
    private static final String SCAN = "mortalgolems scan";

    @BeforeEach
    void freshServer() throws Exception {
        Files.deleteIfExists(CONFIG);
        Files.deleteIfExists(WORLD);
        MortalGolemsConfig.reload();
    }

    /**
     * Each call boots a fresh server that loads world/level.json if present, runs the lines until
     * input ends or a "stop" line, then saves the world; with no lines it only boots and shuts
     * down.
     */
    private static String run(String... lines) throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes(StandardCharsets.UTF_8)));
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            Main.main(new String[0]);
        } finally {
            // Restored in finally so a failing server run does not leave later output captured;
            // System.in is not restored.
            System.setOut(console);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    private static void write(Path file, String text) throws Exception {
        Files.createDirectories(file.getParent());
        Files.writeString(file, text);
        MortalGolemsConfig.reload();
    }

    /**
     * Keeps only scan rows and splits on either "§f" or " §8| ": "  §7#1 §f100§7/§f100 HP §8|
     * §7~25.0 days left §8| §aNo cracks §8| …" gives column 1 "100§7/" (current health) and column
     * 4 "§aNo cracks".
     */
    private static List<String> scanColumn(String out, int i) {
        return out.lines().filter(line -> line.contains(" HP ")).map(line -> line.split("§f| §8\\| ")[i]).toList();
    }

    @Test
    void startWritesDefaultConfigAndRegistersCommand() throws Exception {
        assertTrue(run("/mortalgolems").contains("Mortal Golems v1.0.0"));
        assertTrue(Files.readString(CONFIG).contains("\"damagePerDay\": 4.0,\n  \"maxCatchupDays\": 5,"));
    }

    @Test
    void statusShowsEditedConfig() throws Exception {
        write(CONFIG, "{\"damagePerDay\": 2.5, \"maxCatchupDays\": 3, \"enableFallDamage\": false}");

        // Life expectancy 40 is 100 max HP divided by 2.5 HP per day; drowning and aging are
        // absent from the file and show as enabled.
        assertTrue(run("mortalgolems").contains("Damage per day: §f2.5 HP\n  §7Max catch-up: §f3 days\n"
                + "  §7Life expectancy: §f40 in-game days\n  §7Fall damage: §c✘ Disabled\n"
                + "  §7Drowning: §a✔ Enabled\n  §7Aging: §a✔ Enabled"));
    }

    @Test
    void scanListsGolemsInsideTheBoxOnly() throws Exception {
        assertTrue(run(SCAN).contains("No Iron Golems found within 50 blocks."));

        // The console sits at 0, 64, 0, so the golem at x 200 falls outside the 50-block scan and
        // the other two are listed in spawn order.
        assertTrue(run("summon minecraft:iron_golem 3 64 0", "summon minecraft:iron_golem 10 64 5",
                "summon minecraft:iron_golem 200 64 0", SCAN).contains("Found §f2 §7Iron Golem(s) nearby:\n"
                + "  §7#1 §f100§7/§f100 HP §8| §7~25.0 days left §8| §aNo cracks §8| §7Pos: 3, 64, 0\n"
                + "  §7#2 §f100§7/§f100 HP §8| §7~25.0 days left §8| §aNo cracks §8| §7Pos: 10, 64, 5\n"));
    }

    @Test
    void crackStateBucketsAtTheirEdges() throws Exception {
        write(CONFIG, "{\"damagePerDay\": 25}");

        // At 25 HP a day the sprints land health exactly on 75, 50 and 25, the edges between crack
        // labels; the first sprint runs one tick past a full day.
        String out = run(SUMMON, SCAN, "tick sprint 24001", SCAN, "tick sprint 24000", SCAN, "tick sprint 24000", SCAN);

        assertEquals(List.of("100§7/", "75§7/", "50§7/", "25§7/"), scanColumn(out, 1));
        assertEquals(List.of("§aNo cracks", "§eMinor cracks", "§6Moderate cracks", "§cHeavily damaged"), scanColumn(out, 4));
    }

    @Test
    void reloadRereadsTheFileWhileRunning() throws Exception {
        run();
        // Written without write(), so no reload happens: the first status still shows the default
        // 4.0 until the reload command rereads the file.
        Files.writeString(CONFIG, "{\"damagePerDay\": 8, \"maxCatchupDays\": 2}");

        String out = run("mortalgolems", "mortalgolems reload", "mortalgolems");

        assertTrue(out.contains("Damage per day: §f4.0 HP"), out);
        assertTrue(out.contains("Config reloaded. §7Damage/day: 8.0, Catch-up: 2 days"), out);
        assertTrue(out.contains("Damage per day: §f8.0 HP"), out);
    }

    @Test
    void brokenConfigFallsBackToDefaultsAndIsKept() throws Exception {
        write(CONFIG, "{ not json");

        String out = run("mortalgolems", "mortalgolems reload");
        assertTrue(out.contains("Damage per day: §f4.0 HP") && out.contains("§cError reading config"), out);
        // The unreadable file is left untouched rather than replaced with defaults.
        assertEquals("{ not json", Files.readString(CONFIG));
    }

    @Test
    void golemDrownsUnderWaterUnlessDrowningIsOff() throws Exception {
        String water = "setblock 0 66 0 minecraft:water";
        // Eye height 64 + 2.7 × 0.85 ≈ 66.3 puts the golem's head in the water at y 66, and the
        // stub golem never loses air itself. Health holds for 319 ticks, drops 2 at tick 320, and
        // 49 hits by tick 1299 leave 2 HP, which fits a 2 HP hit every 20 ticks; the 50th hit
        // kills it, so the last scan adds no row.
        String out = run(SUMMON, water, "tick sprint 319", SCAN, "tick sprint 1", SCAN, "tick sprint 979", SCAN,
                "tick sprint 1", SCAN);

        assertEquals(List.of("100§7/", "98§7/", "2§7/"), scanColumn(out, 1));
        assertTrue(out.contains("IronGolem died (drown)") && out.contains("No Iron Golems found"), out);

        write(CONFIG, "{\"enableDrowning\": false}");
        assertEquals(List.of("100§7/"), scanColumn(run(SUMMON, water, "tick sprint 1300", SCAN), 1));
    }

    @Test
    void golemAgesEachDayAndKeepsItsTimeUnlessAgingIsOff() throws Exception {
        String out = run(SUMMON, "tick sprint 48100", SCAN, "stop");

        // Default 4 HP a day over two full days leaves 92.
        assertEquals(List.of("92§7/"), scanColumn(out, 1));
        assertTrue(out.contains("IRON_BLOCK"), out);
        assertTrue(Files.readString(WORLD).contains("\"MortalGolems_LastUpdateTime\":48001}"));

        write(CONFIG, "{\"enableAging\": false}");
        // Removed so the saved golem from the first run does not load into the second.
        Files.delete(WORLD);
        assertEquals(List.of("100§7/"), scanColumn(run(SUMMON, "tick sprint 48100", SCAN), 1));
    }

    @Test
    void savedTimeTenDaysBackCostsOnlyTheCatchUpCapAcrossPasses() throws Exception {
        write(WORLD, "{\"gameTime\":241000,\"golems\":[{\"uuid\":\"0-0-0-0-1\",\"pos\":[0,64,0],\"health\":100,"
                + "\"MortalGolems_LastUpdateTime\":1000}]}");

        // The saved update time is 240000 ticks, ten days, behind the world clock; at 4 HP a day
        // with the default 5-day cap the golem loses 20 once, and the second scan shows no further
        // loss.
        assertEquals(List.of("80§7/", "80§7/"), scanColumn(run("tick sprint 20", SCAN, "tick sprint 20", SCAN), 1));
    }
}
