// Stand-in for the game client's API: finds the objects on the world's tiles.
package net.unethicalite.api.entities;

import java.util.Comparator;
import java.util.function.Predicate;

import net.runelite.api.TileObject;
import net.unethicalite.client.Static;

public final class TileObjects {
    private TileObjects() {
    }

    // The matching object nearest to the local player, or null.
    public static TileObject getNearest(Predicate<TileObject> filter) {
        return Static.getClient().getTileObjects().stream()
                .filter(filter)
                .min(Comparator.comparingInt(object -> object.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation())))
                .orElse(null);
    }
}
