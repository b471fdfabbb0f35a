// Stand-in for the game client's API: a player, one tile in size.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public class Player extends Actor {
    public Player(String name, WorldPoint worldLocation) {
        super(name, worldLocation, 1);
    }
}
