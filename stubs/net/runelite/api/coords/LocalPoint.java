// Stand-in for the game client's API: a point in local units, 128 to a tile.
package net.runelite.api.coords;

public final class LocalPoint {
    private final int x;
    private final int y;

    public LocalPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int distanceTo(LocalPoint other) {
        return (int) Math.hypot(other.x - x, other.y - y);
    }
}
