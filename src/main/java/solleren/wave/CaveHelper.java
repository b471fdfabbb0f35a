package solleren.wave;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;

/**
 * The cave's tiles and the checks on where the player and the NPCs stand. PrayerSwitchTask finds
 * the tiles from the cave exit; the wave tasks read them.
 */
public class CaveHelper {
    public static WorldPoint startTile;
    public static WorldPoint tileSouth25;
    public static WorldPoint tileEast4South29;
    public static WorldPoint tileEast3South35;
    public static WorldPoint tileSouth24;
    public static WorldPoint tileEast3South18;
    public static WorldPoint safeSpot;
    public static WorldPoint altSafeSpot;

    static WorldPoint stepTile;

    // The nearest living NPC of that type.
    public static NPC getNpc(AttackerType type) {
        int[] ids = idsOf(type);
        return NPCs.getNearest(npc -> !npc.isDead() && Arrays.stream(ids).anyMatch(id -> id == npc.getId()));
    }

    private static int[] idsOf(AttackerType type) {
        switch (type) {
            case BLOB:
                return IntTables.tzKekIds;
            case SMALL_BLOB:
                return IntTables.smallTzKekIds;
            case RANGER:
                return IntTables.tokXilIds;
            case MELEER:
                return IntTables.mejKotIds;
            case MAGER:
                return IntTables.ketZekIds;
            default:
                return IntTables.jadIds;
        }
    }

    // True when a tile of the NPC's area lies next to the player's tile, so it can reach the player in melee.
    public static boolean isInArea(List<WorldPoint> area) {
        WorldPoint player = Players.getLocal().getWorldLocation();
        return area.stream().anyMatch(tile -> tile.getPlane() == player.getPlane()
                && Math.abs(tile.getX() - player.getX()) + Math.abs(tile.getY() - player.getY()) == 1);
    }

    public static boolean containsPlayer(List<WorldPoint> area) {
        return area.contains(Players.getLocal().getWorldLocation());
    }

    // True when a living NPC stands on that tile.
    public static boolean isDangerous(WorldPoint tile) {
        return NPCs.getNearest(npc -> !npc.isDead() && npc.getWorldArea().contains(tile)) != null;
    }

    // Takes the two tiles of the cave nearest the player as the safe spots.
    public static void update() {
        if (startTile == null) {
            return;
        }
        WorldPoint player = Players.getLocal().getWorldLocation();
        List<WorldPoint> nearest = Stream.of(tileSouth25, tileEast4South29, tileEast3South35, tileSouth24, tileEast3South18)
                .sorted(Comparator.comparingInt(tile -> tile.distanceTo(player)))
                .collect(Collectors.toList());
        safeSpot = nearest.get(0);
        altSafeSpot = nearest.get(1);
    }

    // Sends the player to the nearest free tile within six tiles that is off the NPC's area.
    public static void stepAway(NPC npc) {
        List<WorldPoint> npcArea = npc.getWorldArea().toWorldPointList();
        WorldPoint player = Players.getLocal().getWorldLocation();
        WorldPoint destination = player.createWorldArea(6).toWorldPointList().stream()
                .filter(tile -> Reachable.isWalkable(tile) && !npcArea.contains(tile) && !isDangerous(tile))
                .min(Comparator.comparingInt(tile -> tile.distanceTo(player)))
                .orElse(null);
        if (destination != null) {
            stepTile = destination;
            Movement.setDestination(destination);
        }
    }

    // True while the player has not yet reached the tile that stepAway chose.
    public static boolean isSteppingAway() {
        return stepTile != null && !stepTile.equals(Players.getLocal().getWorldLocation());
    }
}
