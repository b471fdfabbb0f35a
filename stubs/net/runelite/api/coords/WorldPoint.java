// Stand-in for the game client's API: a tile of the game world.
package net.runelite.api.coords;

import java.util.Objects;

public final class WorldPoint {
    private final int x;
    private final int y;
    private final int plane;

    public WorldPoint(int x, int y, int plane) {
        this.x = x;
        this.y = y;
        this.plane = plane;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getPlane() {
        return plane;
    }

    // Tiles between the two points: the larger of dx and dy.
    public int distanceTo(WorldPoint other) {
        if (other.plane != plane) {
            return Integer.MAX_VALUE;
        }
        return Math.max(Math.abs(other.x - x), Math.abs(other.y - y));
    }

    // A region is a square of 64 by 64 tiles.
    public int getRegionID() {
        return ((x >> 6) << 8) | (y >> 6);
    }

    public WorldArea createWorldArea(int radius) {
        return new WorldArea(x - radius, y - radius, 2 * radius + 1, 2 * radius + 1, plane);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof WorldPoint)) {
            return false;
        }
        WorldPoint other = (WorldPoint) o;
        return other.x == x && other.y == y && other.plane == plane;
    }

    @Override
    public int hashCode() {
        return Objects.hash(x, y, plane);
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ", " + plane + ")";
    }
}
