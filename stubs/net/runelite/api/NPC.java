// Stand-in for the game client's API: a non-player character.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public class NPC extends Actor {
    private final int id;

    public NPC(int id, String name, WorldPoint worldLocation, int size) {
        super(name, worldLocation, size);
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
