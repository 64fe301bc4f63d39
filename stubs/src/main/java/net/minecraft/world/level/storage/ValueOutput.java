// Stand-in for the game's save-data writer, over a JSON object.
package net.minecraft.world.level.storage;

import com.google.gson.JsonObject;

public record ValueOutput(JsonObject tag) {
    public void putLong(String key, long value) {
        tag.addProperty(key, value);
    }
}
