package solleren.wave;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;

import org.junit.jupiter.api.Test;

class CaveHelperTest {
    private final HostWorld world = new HostWorld(new WorldPoint(100, 100, 0));

    @Test
    void getNpcFindsTheNearestLivingNpcOfThatType() {
        NPC dead = world.npc(3123, "Yt-MejKot", 101, 101, 4);
        NPC far = world.npc(3124, "Yt-MejKot", 110, 110, 4);
        world.npc(3125, "Ket-Zek", 100, 102, 5);
        dead.setDead(true);

        assertSame(far, CaveHelper.getNpc(AttackerType.MELEER));
        assertNull(CaveHelper.getNpc(AttackerType.RANGER));
    }

    @Test
    void isInAreaOnlyWhenATileLiesBesideThePlayersTile() {
        assertTrue(CaveHelper.isInArea(List.of(new WorldPoint(105, 105, 0), new WorldPoint(100, 101, 0))));
        assertTrue(CaveHelper.isInArea(List.of(new WorldPoint(99, 100, 0))));
        assertFalse(CaveHelper.isInArea(List.of(new WorldPoint(101, 101, 0))));
        assertFalse(CaveHelper.isInArea(List.of(new WorldPoint(102, 100, 0))));
        assertFalse(CaveHelper.isInArea(List.of(new WorldPoint(100, 101, 1))));
    }

    @Test
    void containsPlayerAndIsDangerousReadWhereThePlayerAndTheLivingNpcsStand() {
        NPC tokXil = world.npc(3121, "Tok-Xil", 99, 99, 3);
        NPC dead = world.npc(3125, "Ket-Zek", 110, 110, 5);
        dead.setDead(true);

        assertTrue(CaveHelper.containsPlayer(tokXil.getWorldArea().toWorldPointList()));
        assertFalse(CaveHelper.containsPlayer(dead.getWorldArea().toWorldPointList()));
        assertTrue(CaveHelper.isDangerous(new WorldPoint(101, 101, 0)));
        assertFalse(CaveHelper.isDangerous(new WorldPoint(102, 101, 0)));
        assertFalse(CaveHelper.isDangerous(new WorldPoint(111, 111, 0)));
    }

    @Test
    void updateTakesTheTwoCaveTilesNearestThePlayer() {
        CaveHelper.update();
        assertNull(CaveHelper.safeSpot);

        CaveHelper.startTile = new WorldPoint(100, 130, 0);
        CaveHelper.tileSouth25 = new WorldPoint(100, 105, 0);
        CaveHelper.tileEast4South29 = new WorldPoint(104, 101, 0);
        CaveHelper.tileEast3South35 = new WorldPoint(103, 95, 0);
        CaveHelper.tileSouth24 = new WorldPoint(100, 106, 0);
        CaveHelper.tileEast3South18 = new WorldPoint(103, 112, 0);
        CaveHelper.update();

        assertEquals(new WorldPoint(104, 101, 0), CaveHelper.safeSpot);
        assertEquals(new WorldPoint(100, 105, 0), CaveHelper.altSafeSpot);
    }

    @Test
    void stepAwayGoesToTheNearestFreeWalkableTileAndIsSteppingAwayUntilThePlayerIsThere() {
        assertFalse(CaveHelper.isSteppingAway());
        NPC mejKot = world.npc(3123, "Yt-MejKot", 99, 99, 3);
        world.npc(3121, "Tok-Xil", 98, 99, 1);
        world.client.getBlockedTiles().add(new WorldPoint(98, 98, 0));

        CaveHelper.stepAway(mejKot);

        assertEquals(List.of("setDestination (98, 100, 0)"), world.client.getActions());
        assertTrue(CaveHelper.isSteppingAway());
        world.player.setWorldLocation(new WorldPoint(98, 100, 0));
        assertFalse(CaveHelper.isSteppingAway());
    }
}
