// Stand-in for the game client's API: an object on a tile, such as a cave entrance or exit.
package net.runelite.api;

import java.util.Arrays;
import java.util.List;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class TileObject {
    private final String name;
    private final WorldPoint worldLocation;
    private final List<String> actions;

    public TileObject(String name, WorldPoint worldLocation, String... actions) {
        this.name = name;
        this.worldLocation = worldLocation;
        this.actions = Arrays.asList(actions);
    }

    public String getName() {
        return name;
    }

    public WorldPoint getWorldLocation() {
        return worldLocation;
    }

    public boolean hasAction(String... wanted) {
        return Arrays.stream(wanted).anyMatch(actions::contains);
    }

    public void interact(String action) {
        Static.getClient().record("interact " + name + ": " + action);
    }
}
