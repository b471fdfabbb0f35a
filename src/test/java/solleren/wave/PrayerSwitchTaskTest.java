/*
 * Checks PrayerSwitchTask's prayer choices in a HostWorld whose player stands 22 tiles south of a
 * cave exit object at (2280, 5162). The tests cover turning every prayer off outside an instance
 * and finding the CaveHelper tiles from the exit while counting a run. They also cover the fixed
 * prayers of some waves, Jad's animation, the attack timing of other attackers, and how
 * switchPrayers turns prayers on and off. The pray and switchTo helpers repeat each call four
 * times and then read which prayers isActive reports.
 */
package solleren.wave;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import gg.normetro.minigames.SquireSolleRenPlugin;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.Skill;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.widgets.Prayers;

import org.junit.jupiter.api.Test;

class PrayerSwitchTaskTest {
    private static final WorldPoint EXIT = new WorldPoint(2280, 5162, 0);

    private final HostWorld world = new HostWorld(new WorldPoint(2278, 5140, 0));

    PrayerSwitchTaskTest() throws ReflectiveOperationException {
        // Prayer level 77 is why RIGOUR is the expected ranged prayer below; at level 50 the tests
        // expect EAGLE_EYE instead.
        world.client.setLevel(Skill.PRAYER, 77);
        // Reads the task's private static STRINGS table so the exit object takes entries 2 and 3
        // as its name and action. This matches what the task looks for, as the tile test shows.
        Field strings = PrayerSwitchTask.class.getDeclaredField("STRINGS");
        strings.setAccessible(true);
        String[] table = (String[]) strings.get(null);
        world.client.getTileObjects().add(new TileObject(table[2], EXIT, table[3]));
    }

    @Test
    void outsideTheInstanceEveryPrayerIsTurnedOff() {
        Prayers.toggle(Prayer.PIETY, true);
        Prayers.toggle(Prayer.PROTECT_FROM_MELEE, true);

        // The client's instanced-region flag starts false, so this tick runs outside the instance.
        world.tick();

        assertEquals(Set.of(), active());
    }

    @Test
    void theFirstTickInTheInstanceThatShowsTheCaveExitFindsTheTilesFromItAndCountsTheRun() {
        world.client.setInInstancedRegion(true);
        // Taking the exit object away first shows that a run without it neither sets startTile nor
        // counts a run.
        TileObject exit = world.client.getTileObjects().remove(0);
        world.run(PrayerSwitchTask.class, 1);
        assertNull(CaveHelper.startTile);
        assertEquals(0, SquireSolleRenPlugin.caveRuns);

        world.client.getTileObjects().add(exit);
        world.tick();
        world.tick();

        assertEquals(EXIT, CaveHelper.startTile);
        // Each tile is an offset from the exit. For tileSouth25, 5162 − 25 = 5137, and for
        // tileEast4South29, (2280 + 4, 5162 − 29) = (2284, 5133).
        assertEquals(new WorldPoint(2280, 5137, 0), CaveHelper.tileSouth25);
        assertEquals(new WorldPoint(2284, 5133, 0), CaveHelper.tileEast4South29);
        assertEquals(new WorldPoint(2283, 5127, 0), CaveHelper.tileEast3South35);
        assertEquals(new WorldPoint(2280, 5138, 0), CaveHelper.tileSouth24);
        assertEquals(new WorldPoint(2283, 5144, 0), CaveHelper.tileEast3South18);
        assertEquals(1, SquireSolleRenPlugin.caveRuns);
    }

    @Test
    void fixedWavesPrayAgainstTheirAttackersBesideTheBestRangedPrayer() {
        // At prayer 77 RIGOUR is in every set, and the protection follows the wave: melee for 3
        // and 30, missiles for 14, magic for 62.
        assertEquals(EnumSet.of(Prayer.RIGOUR, Prayer.PROTECT_FROM_MELEE), pray(3));
        assertEquals(EnumSet.of(Prayer.RIGOUR, Prayer.PROTECT_FROM_MISSILES), pray(14));
        assertEquals(EnumSet.of(Prayer.RIGOUR, Prayer.PROTECT_FROM_MELEE), pray(30));
        assertEquals(EnumSet.of(Prayer.RIGOUR, Prayer.PROTECT_FROM_MAGIC), pray(62));

        world.client.setLevel(Skill.PRAYER, 50);
        assertEquals(EnumSet.of(Prayer.EAGLE_EYE, Prayer.PROTECT_FROM_MISSILES), pray(14));
    }

    @Test
    void jadsMagicAnimationIsMetWithMagicProtectionAndAnyOtherWithMissiles() {
        NPC jad = world.npc(3127, "TzTok-Jad", 2276, 5128, 5);

        assertEquals(EnumSet.of(Prayer.RIGOUR, Prayer.PROTECT_FROM_MISSILES), pray(63));
        // Jad starts with animation -1 and gets missile protection; setting 2656 switches it to
        // magic protection.
        jad.setAnimation(2656);
        assertEquals(EnumSet.of(Prayer.RIGOUR, Prayer.PROTECT_FROM_MAGIC), pray(63));
    }

    @Test
    void otherWavesPrayAgainstAnAttackerBeforeItsFirstAttackAndOnceItIsReadyAgain() {
        pray(20); // finds the tiles first, which moves the clock on
        // With the clock at 100, a last mage attack at tick 99 leaves magic protection off, while
        // 97 or 0 turns it on.
        world.client.setTickCount(100);
        world.npc(3125, "Ket-Zek", 2290, 5150, 5);
        AttackState.setMagerAttackTick(99);
        assertEquals(EnumSet.of(Prayer.RIGOUR), pray(20));
        AttackState.setMagerAttackTick(97);
        assertEquals(EnumSet.of(Prayer.RIGOUR, Prayer.PROTECT_FROM_MAGIC), pray(20));
        AttackState.setMagerAttackTick(0);
        assertEquals(EnumSet.of(Prayer.RIGOUR, Prayer.PROTECT_FROM_MAGIC), pray(20));

        // Clearing the NPCs removes the Ket-Zek, so only the Yt-MejKot's timing counts from here
        // on.
        world.client.getNpcs().clear();
        // A size-4 Yt-MejKot at (2279, 5140) covers x 2279 to 2282, so its west edge touches the
        // player at x 2278.
        NPC mejKot = world.npc(3123, "Yt-MejKot", 2279, 5140, 4);
        AttackState.setMeleerAttackTick(99);
        assertEquals(EnumSet.of(Prayer.RIGOUR), pray(20));
        AttackState.setMeleerAttackTick(97);
        assertEquals(EnumSet.of(Prayer.RIGOUR, Prayer.PROTECT_FROM_MELEE), pray(20));
        // At x 2281, two tiles lie between the player and its west edge, so melee protection drops
        // even though the last attack was at 97.
        mejKot.setWorldLocation(new WorldPoint(2281, 5140, 0));
        assertEquals(EnumSet.of(Prayer.RIGOUR), pray(20));
    }

    @Test
    void switchingTurnsOffTheOldPrayersKeepsTheWantedOnesAndNeverTurnsOnProtectItem() {
        Prayers.toggle(Prayer.RIGOUR, true);
        Prayers.toggle(Prayer.PROTECT_FROM_MELEE, true);
        assertEquals(EnumSet.of(Prayer.AUGURY, Prayer.PROTECT_FROM_MAGIC), switchTo(Prayer.AUGURY, Prayer.PROTECT_FROM_MAGIC));
        world.client.getActions().clear();
        assertEquals(EnumSet.of(Prayer.AUGURY, Prayer.PROTECT_FROM_MAGIC), switchTo(Prayer.AUGURY, Prayer.PROTECT_FROM_MAGIC));
        assertEquals(List.of(), world.client.getActions()); // active wanted prayers are not clicked
        // PROTECT_ITEM is asked for but stays off, while PIETY comes on and the magic prayers go
        // off.
        assertEquals(EnumSet.of(Prayer.PIETY), switchTo(Prayer.PIETY, Prayer.PROTECT_ITEM));

        // When PROTECT_ITEM is already on and wanted, the switch leaves it on.
        Prayers.toggle(Prayer.PROTECT_ITEM, true);
        assertEquals(EnumSet.of(Prayer.PROTECT_ITEM), switchTo(Prayer.PROTECT_ITEM));
    }

    // The switch skips one time in a hundred at random; a few more runs settle it.
    private Set<Prayer> pray(int wave) {
        world.client.setInInstancedRegion(true);
        for (int run = 0; run < 4; run++) {
            world.run(PrayerSwitchTask.class, wave);
        }
        return active();
    }

    private Set<Prayer> switchTo(Prayer... wanted) {
        // Repeats four times for the same random skip as pray.
        for (int run = 0; run < 4; run++) {
            PrayerSwitchTask.switchPrayers(List.of(wanted));
        }
        return active();
    }

    private static Set<Prayer> active() {
        // A prayer counts as active when PrayerSwitchTask.isActive says so; values() covers every
        // prayer of the enum.
        return Arrays.stream(Prayer.values()).filter(PrayerSwitchTask::isActive).collect(Collectors.toSet());
    }
}
