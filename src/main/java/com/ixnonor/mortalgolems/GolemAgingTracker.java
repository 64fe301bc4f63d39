/*
 * Keeps per-golem aging state in one process-wide concurrent map keyed by entity UUID, each value
 * a two-slot array: last aged game time, then a throttle tick counter. Unknown ids read as -1 and
 * 0, and an entry stays until remove is called.
 */
package com.ixnonor.mortalgolems;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Static storage for Iron Golem aging data.
 * Maps Entity UUID to an array containing [lastUpdateGameTime, tickCounter].
 */
public final class GolemAgingTracker {

    private static final Map<UUID, long[]> DATA = new ConcurrentHashMap<>();

    private GolemAgingTracker() {
    }

    public static long getLastUpdate(UUID id) {
        long[] d = DATA.get(id);
        return d != null ? d[0] : -1L;
    }

    public static void setLastUpdate(UUID id, long time) {
        // Creating the entry with the read defaults means setting one slot never disturbs the
        // other.
        DATA.computeIfAbsent(id, k -> new long[] { -1L, 0L })[0] = time;
    }

    public static int getTickCounter(UUID id) {
        long[] d = DATA.get(id);
        return d != null ? (int) d[1] : 0;
    }

    public static void setTickCounter(UUID id, int count) {
        DATA.computeIfAbsent(id, k -> new long[] { -1L, 0L })[1] = count;
    }

    public static void remove(UUID id) {
        DATA.remove(id);
    }
}
