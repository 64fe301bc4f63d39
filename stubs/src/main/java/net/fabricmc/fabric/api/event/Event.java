// Stand-in for Fabric API's event: the listeners in the order they registered.
package net.fabricmc.fabric.api.event;

import java.util.List;

public record Event<T>(List<T> listeners) {
    public void register(T listener) {
        listeners.add(listener);
    }
}
