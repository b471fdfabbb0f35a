// Stand-in for the game client's API: sends the player somewhere. The world records each move.
package net.unethicalite.api.movement;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public final class Movement {
    private Movement() {
    }

    public static void walkTo(WorldPoint destination) {
        Static.getClient().record("walkTo " + destination);
    }

    public static void setDestination(WorldPoint destination) {
        Static.getClient().record("setDestination " + destination);
    }
}
