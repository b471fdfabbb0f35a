// Stand-in for the game client's API: finds the NPCs of the world.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.Comparator;
import java.util.function.Predicate;

import net.runelite.api.NPC;
import net.unethicalite.client.Static;

public final class NPCs {
    private NPCs() {
    }

    public static NPC getNearest(int... ids) {
        return getNearest(npc -> Arrays.stream(ids).anyMatch(id -> id == npc.getId()));
    }

    // The matching NPC nearest to the local player, or null.
    public static NPC getNearest(Predicate<NPC> filter) {
        return Static.getClient().getNpcs().stream()
                .filter(filter)
                .min(Comparator.comparingInt(npc -> npc.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation())))
                .orElse(null);
    }
}
