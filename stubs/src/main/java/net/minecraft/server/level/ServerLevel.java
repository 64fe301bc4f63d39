// Stand-in for the game's server level: entities, water, ticks, particles, save and load.
package net.minecraft.server.level;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.golem.IronGolem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;

public class ServerLevel extends Level {
    private static final Gson GSON = new Gson();

    private final List<LivingEntity> entities = new ArrayList<>();
    private final Set<List<Integer>> water = new HashSet<>();

    private record SavedWorld(long gameTime, List<JsonObject> golems) {
    }

    private record SavedGolem(UUID uuid, double[] pos, float health) {
    }

    public void addFreshEntity(LivingEntity entity) {
        entities.add(entity);
    }

    public void setWater(int x, int y, int z) {
        water.add(List.of(x, y, z));
    }

    public boolean isWater(double x, double y, double z) {
        return water.contains(List.of((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)));
    }

    public void tick() {
        gameTime++;
        for (LivingEntity entity : List.copyOf(entities)) {
            entity.tick();
        }
        // Dead entities leave at once; the game keeps them through a short death animation first.
        entities.removeIf(entity -> entity.getHealth() <= 0);
    }

    /**
     * Tests only the entity's position against the box; the game selects entities whose bounding
     * boxes overlap it.
     */
    public <T extends LivingEntity> List<T> getEntitiesOfClass(Class<T> type, AABB area) {
        return entities.stream().filter(type::isInstance)
                .filter(entity -> area.contains(entity.getX(), entity.getY(), entity.getZ()))
                .map(type::cast).toList();
    }

    /**
     * Only prints; spread and speed are ignored and nothing is sent to players.
     */
    public void sendParticles(BlockParticleOption particle, double x, double y, double z,
                              int count, double spreadX, double spreadY, double spreadZ, double speed) {
        System.out.printf("Particles %s %s x%d at %.1f, %.1f, %.1f%n", particle.type(), particle.state(), count, x, y, z);
    }

    public static ServerLevel load(Path dir) throws IOException {
        ServerLevel level = new ServerLevel();
        Path file = dir.resolve("level.json");
        if (Files.exists(file)) {
            SavedWorld world = GSON.fromJson(Files.readString(file), SavedWorld.class);
            level.gameTime = world.gameTime;
            for (JsonObject tag : world.golems) {
                SavedGolem saved = GSON.fromJson(tag, SavedGolem.class);
                IronGolem golem = new IronGolem(level, saved.pos[0], saved.pos[1], saved.pos[2]);
                golem.setUUID(saved.uuid);
                golem.setHealth(saved.health);
                golem.readAdditionalSaveData(new ValueInput(tag));
                level.addFreshEntity(golem);
            }
        }
        return level;
    }

    public void save(Path dir) throws IOException {
        List<JsonObject> golems = new ArrayList<>();
        for (LivingEntity entity : entities) {
            if (entity instanceof IronGolem golem) {
                JsonObject tag = GSON.toJsonTree(new SavedGolem(golem.getUUID(),
                        new double[] {golem.getX(), golem.getY(), golem.getZ()}, golem.getHealth())).getAsJsonObject();
                golem.addAdditionalSaveData(new ValueOutput(tag));
                golems.add(tag);
            }
        }
        Files.createDirectories(dir);
        Files.writeString(dir.resolve("level.json"), GSON.toJson(new SavedWorld(gameTime, golems)));
    }
}
