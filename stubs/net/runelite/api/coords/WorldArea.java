// Stand-in for the game client's API: a rectangle of tiles.
package net.runelite.api.coords;

import java.util.ArrayList;
import java.util.List;

import net.runelite.api.WorldView;

public final class WorldArea {
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private final int plane;

    public WorldArea(int x, int y, int width, int height, int plane) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.plane = plane;
    }

    public boolean contains(WorldPoint point) {
        return point.getPlane() == plane
                && point.getX() >= x && point.getX() < x + width
                && point.getY() >= y && point.getY() < y + height;
    }

    public List<WorldPoint> toWorldPointList() {
        List<WorldPoint> points = new ArrayList<>();
        for (int dx = 0; dx < width; dx++) {
            for (int dy = 0; dy < height; dy++) {
                points.add(new WorldPoint(x + dx, y + dy, plane));
            }
        }
        return points;
    }

    // True when the other area touches one side of this one (not only a corner) without overlapping.
    public boolean canMelee(WorldView worldView, WorldArea other) {
        // This stub ignores the world view, so no wall or blocked tile stops a melee. RuneLite's
        // method also checks that the step between the areas can be travelled.
        boolean overlapX = x < other.x + other.width && other.x < x + width;
        boolean overlapY = y < other.y + other.height && other.y < y + height;
        boolean touchX = x + width == other.x || other.x + other.width == x;
        boolean touchY = y + height == other.y || other.y + other.height == y;
        return plane == other.plane && (overlapX && touchY || overlapY && touchX);
    }
}
