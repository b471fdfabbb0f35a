/*
 * Checks the wave-bound attack tasks in a HostWorld with the player at (2300, 5100). Each test
 * runs one task class at chosen wave numbers and compares the recorded actions. Waves inside a
 * task's range get an interaction or a move, and the waves just outside it give an empty list.
 */
package solleren.wave;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.minigames.SquireSolleRenPlugin;

import java.util.List;

import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.game.Combat;

import org.junit.jupiter.api.Test;

class WaveTasksTest {
    private final HostWorld world = new HostWorld(new WorldPoint(2300, 5100, 0));

    @Test
    void wavesOneToSixAttackTzKihThenTheSmallTzKekThenTheTzKek() {
        NPC tzKih = world.npc(3116, "Tz-Kih", 2304, 5100, 1);
        NPC smallTzKek = world.npc(3120, "Small Tz-Kek", 2310, 5100, 1);
        world.npc(3118, "Tz-Kek", 2312, 5100, 2);

        // SolleRenStartTask passes "Attack" as the action, where the other tasks here pass null.
        assertEquals(List.of("interact Tz-Kih: Attack"), world.run(SolleRenStartTask.class, 3));
        assertEquals("Attacking Tz-Kih", SquireSolleRenPlugin.message);
        assertTrue(SquireSolleRenPlugin.fightActive);
        assertEquals(Combat.AttackStyle.SECOND, world.client.getAttackStyle());

        // While the player already fights the Tz-Kih 4 tiles away, the task does nothing.
        world.player.setInteracting(tzKih);
        assertEquals(List.of(), world.run(SolleRenStartTask.class, 3));

        // Once moved 10 tiles away, the Tz-Kih is passed over for the Small Tz-Kek, even though
        // the player still interacts with it.
        tzKih.setWorldLocation(new WorldPoint(2310, 5110, 0));
        assertEquals(List.of("interact Small Tz-Kek: Attack"), world.run(SolleRenStartTask.class, 3));

        smallTzKek.setDead(true);
        assertEquals(List.of(), world.run(SolleRenStartTask.class, 3));
        world.player.setInteracting(null);
        // With the Small Tz-Kek dead and no target, wave 6 picks the Tz-Kek 12 tiles away rather
        // than the Tz-Kih at 10.
        assertEquals(List.of("interact Tz-Kek: Attack"), world.run(SolleRenStartTask.class, 6));

        assertEquals(List.of(), world.run(SolleRenStartTask.class, 7));
        assertEquals(List.of(), world.run(SolleRenStartTask.class, 0));
    }

    @Test
    void wavesSevenToFourteenAttackANearTzKihThenTokXil() {
        // This Tz-Kih stands 3 tiles from the player.
        NPC tzKih = world.npc(3116, "Tz-Kih", 2303, 5100, 1);
        world.npc(3121, "Tok-Xil", 2310, 5100, 3);

        assertEquals(List.of("interact Tz-Kih: null"), world.run(WaveSevenToFourteenTask.class, 7));
        tzKih.setDead(true);
        assertEquals(List.of("interact Tok-Xil: null"), world.run(WaveSevenToFourteenTask.class, 14));

        assertEquals(List.of(), world.run(WaveSevenToFourteenTask.class, 6));
        assertEquals(List.of(), world.run(WaveSevenToFourteenTask.class, 15));
    }

    @Test
    void waveThirtyAttacksYtMejKot() {
        world.npc(3123, "Yt-MejKot", 2305, 5105, 4);

        assertEquals(List.of("interact Yt-MejKot: null"), world.run(SolleRenWaveTask.class, 30));

        assertEquals(List.of(), world.run(SolleRenWaveTask.class, 14));
        assertEquals(List.of(), world.run(SolleRenWaveTask.class, 31));
    }

    @Test
    void wavesThirtyOneToSixtyTwoStepOutFromUnderKetZekAndWaveSixtyOneAttacksYtMejKot() {
        world.npc(3125, "Ket-Zek", 2298, 5098, 5);

        // A size-5 Ket-Zek at (2298, 5098) covers the player's tile. The task moves to (2297,
        // 5097), diagonally off the area's south-west corner.
        assertEquals(List.of("setDestination (2297, 5097, 0)"), world.run(SolleRenWaveTask2.class, 40));

        world.client.getNpcs().clear();
        world.npc(3123, "Yt-MejKot", 2305, 5105, 4);
        assertEquals(List.of("interact Yt-MejKot: null"), world.run(SolleRenWaveTask2.class, 61)); // no Ket-Zek left

        assertEquals(List.of(), world.run(SolleRenWaveTask2.class, 30));
        assertEquals(List.of(), world.run(SolleRenWaveTask2.class, 63));
    }
}
