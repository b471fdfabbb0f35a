// Stand-in for the game client's API: which tiles can be walked on.
package net.unethicalite.api.movement;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public final class Reachable {
    private Reachable() {
    }

    public static boolean isWalkable(WorldPoint point) {
        return !Static.getClient().getBlockedTiles().contains(point);
    }
}
