// Stand-in for the game client's API: a player or NPC standing in the world.
package net.runelite.api;

import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public abstract class Actor {
    private final String name;
    private final int size;
    private WorldPoint worldLocation;
    private Actor interacting;
    private int animation = -1;
    private boolean moving;
    private boolean dead;

    protected Actor(String name, WorldPoint worldLocation, int size) {
        this.name = name;
        this.worldLocation = worldLocation;
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public int getAnimation() {
        return animation;
    }

    public void setAnimation(int animation) {
        this.animation = animation;
    }

    public Actor getInteracting() {
        return interacting;
    }

    public void setInteracting(Actor interacting) {
        this.interacting = interacting;
    }

    // The south-west tile of the actor.
    public WorldPoint getWorldLocation() {
        return worldLocation;
    }

    public void setWorldLocation(WorldPoint worldLocation) {
        this.worldLocation = worldLocation;
    }

    // The centre of the actor's area.
    public LocalPoint getLocalLocation() {
        return new LocalPoint(worldLocation.getX() * 128 + size * 64, worldLocation.getY() * 128 + size * 64);
    }

    public WorldArea getWorldArea() {
        return new WorldArea(worldLocation.getX(), worldLocation.getY(), size, size, worldLocation.getPlane());
    }

    public boolean isMoving() {
        return moving;
    }

    public void setMoving(boolean moving) {
        this.moving = moving;
    }

    public boolean isDead() {
        return dead;
    }

    public void setDead(boolean dead) {
        this.dead = dead;
    }

    public void interact(String action) {
        // This stub only adds the text to the client's action list, where the real client sends
        // the interaction to the game as a menu action.
        Static.getClient().record("interact " + name + ": " + action);
    }
}
