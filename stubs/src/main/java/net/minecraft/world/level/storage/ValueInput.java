// Stand-in for the game's save-data reader, over a JSON object.
package net.minecraft.world.level.storage;

import com.google.gson.JsonObject;

public record ValueInput(JsonObject tag) {
    public long getLongOr(String key, long defaultValue) {
        return tag.has(key) ? tag.get(key).getAsLong() : defaultValue;
    }
}
