/*
 * Checks JadFightTask on wave 63 in a HostWorld with the player at (2300, 5100). The tests cover
 * which NPC the task interacts with, which attack style it leaves set, and when it moves the
 * player instead. Each test lays out NPCs, runs the task and compares the returned list of
 * recorded actions.
 */
package solleren.wave;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.minigames.SquireSolleRenPlugin;

import java.util.List;

import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.game.Combat.AttackStyle;

import org.junit.jupiter.api.Test;

class JadFightTaskTest {
    private final HostWorld world = new HostWorld(new WorldPoint(2300, 5100, 0));

    @Test
    void attacksJadWhileNoHealerIsFree() {
        NPC jad = world.npc(3127, "TzTok-Jad", 2300, 5110, 5);

        // The null after the colon is the action string the task passed to interact, in the form
        // that Actor.interact records.
        assertEquals(List.of("interact TzTok-Jad: null"), world.run(JadFightTask.class, 63));
        assertTrue(SquireSolleRenPlugin.fightActive);
        assertEquals(AttackStyle.SECOND, world.client.getAttackStyle());

        // Once the player already fights Jad, a healer whose target is the player is chosen over
        // Jad. The FOURTH style set just before is put back to SECOND.
        world.player.setInteracting(jad);
        NPC healer = world.npc(3128, "Yt-HurKot", 2301, 5101, 1);
        healer.setInteracting(world.player);
        world.client.setAttackStyle(AttackStyle.FOURTH);
        assertEquals(List.of("interact Yt-HurKot: null"), world.run(JadFightTask.class, 63));
        assertEquals(AttackStyle.SECOND, world.client.getAttackStyle());
    }

    @Test
    void tagsAFreeHealerNearJadOnTheDefensiveStyleUnlessDefenceXpIsAvoided() {
        NPC jad = world.npc(3127, "TzTok-Jad", 2300, 5110, 5);
        // This healer interacts with no one and stands 10 tiles from Jad, the larger of dx and dy.
        world.npc(7701, "Yt-HurKot", 2310, 5120, 1);
        world.player.setInteracting(jad);

        assertEquals(List.of("interact Yt-HurKot: null"), world.run(JadFightTask.class, 63));
        assertEquals(AttackStyle.FOURTH, world.client.getAttackStyle());

        world.client.setAttackStyle(AttackStyle.SECOND);
        // With avoidDefXp set in the solleren group, the same healer is still tagged but the style
        // stays SECOND.
        world.configManager.setConfiguration("solleren", "avoidDefXp", true);
        assertEquals(List.of("interact Yt-HurKot: null"), world.run(JadFightTask.class, 63));
        assertEquals(AttackStyle.SECOND, world.client.getAttackStyle());
    }

    @Test
    void stepsOffJadsTiles() {
        // A size-5 Jad at (2298, 5098) covers x 2298 to 2302 and y 5098 to 5102, so the player at
        // (2300, 5100) stands inside it. The expected destination (2297, 5097) lies diagonally off
        // its south-west corner.
        NPC jad = world.npc(3127, "TzTok-Jad", 2298, 5098, 5);
        world.player.setInteracting(jad);

        assertEquals(List.of("setDestination (2297, 5097, 0)"), world.run(JadFightTask.class, 63));
    }

    @Test
    void doesNothingWithoutJad() {
        world.npc(3128, "Yt-HurKot", 2301, 5101, 1);

        assertEquals(List.of(), world.run(JadFightTask.class, 63));
    }
}
