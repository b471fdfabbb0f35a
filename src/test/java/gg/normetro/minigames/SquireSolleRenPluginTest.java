package gg.normetro.minigames;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.minigames.overlay.SolleRenInfoBox;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.function.IntSupplier;

import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.AnimationChanged;
import net.unethicalite.api.events.InventoryChanged;
import net.unethicalite.api.events.InventoryChanged.ChangeType;

import org.junit.jupiter.api.Test;

import solleren.wave.AttackState;
import solleren.wave.AttackerType;
import solleren.wave.HostWorld;

class SquireSolleRenPluginTest {
    @Test
    void startAddsTheOverlayAndResetsTheCountersAndStopRemovesIt() {
        SquireSolleRenPlugin.fireCapes = 2;
        SquireSolleRenPlugin.caveRuns = 5;
        SquireSolleRenPlugin.fightActive = true;
        SquireSolleRenPlugin.capeObtained = true;
        HostWorld world = new HostWorld(new WorldPoint(100, 100, 0));

        assertEquals(1, world.overlayManager.getOverlays().size());
        assertTrue(world.overlayManager.getOverlays().get(0) instanceof SolleRenInfoBox);
        assertEquals(0, SquireSolleRenPlugin.fireCapes);
        assertEquals(0, SquireSolleRenPlugin.caveRuns);
        assertFalse(SquireSolleRenPlugin.fightActive);
        assertFalse(SquireSolleRenPlugin.capeObtained);

        world.plugin.shutDown();
        assertTrue(world.overlayManager.getOverlays().isEmpty());
    }

    @Test
    void eachAttackAnimationStoresItsTickInItsOwnFieldAndReadiesThatAttackerThreeTicksLater() {
        HostWorld world = new HostWorld(new WorldPoint(100, 100, 0));
        NPC tzKek = world.npc(3118, "Tz-Kek", 101, 100, 2);
        NPC tokXil = world.npc(3121, "Tok-Xil", 95, 95, 3);
        NPC mejKot = world.npc(3123, "Yt-MejKot", 100, 101, 4);
        NPC ketZek = world.npc(3125, "Ket-Zek", 90, 90, 5);
        List<Object[]> cases = List.of(
                new Object[] {AttackerType.BLOB, tzKek, 2625, (IntSupplier) AttackState::getBlobAttackTick},
                new Object[] {AttackerType.RANGER, tokXil, 2633, (IntSupplier) AttackState::getRangerAttackTick},
                new Object[] {AttackerType.MAGER, ketZek, 2647, (IntSupplier) AttackState::getMagerAttackTick},
                new Object[] {AttackerType.MELEER, mejKot, 2637, (IntSupplier) AttackState::getMeleerAttackTick});

        for (Object[] attack : cases) {
            AttackerType type = (AttackerType) attack[0];
            NPC npc = (NPC) attack[1];
            setAllTicks(20);
            world.client.setTickCount(40);
            npc.setAnimation((Integer) attack[2]);
            world.eventBus.post(new AnimationChanged(npc));

            assertEquals(40, ((IntSupplier) attack[3]).getAsInt(), type.name());
            assertEquals(40 + 3 * 20, AttackState.getBlobAttackTick() + AttackState.getRangerAttackTick() + AttackState.getMagerAttackTick() + AttackState.getMeleerAttackTick(), type.name());
            world.client.setTickCount(42);
            assertFalse(AttackState.canAttack(world.client, type, world.player), type.name());
            world.client.setTickCount(43);
            assertTrue(AttackState.canAttack(world.client, type, world.player), type.name());
        }

        // Another NPC's animation is not an attack.
        setAllTicks(0);
        ketZek.setAnimation(2633);
        world.eventBus.post(new AnimationChanged(ketZek));
        assertEquals(0, AttackState.getRangerAttackTick() + AttackState.getMagerAttackTick());
    }

    @Test
    void jadsAttackAnimationsSetTheJadAttackTick() {
        HostWorld world = new HostWorld(new WorldPoint(100, 100, 0));
        NPC jad = world.npc(3127, "TzTok-Jad", 105, 105, 5);
        int tick = 50;
        for (int animation : new int[] {2652, 2656}) {
            world.client.setTickCount(++tick);
            jad.setAnimation(animation);
            world.eventBus.post(new AnimationChanged(jad));
            assertEquals(tick, AttackState.getJadAttackTick());
        }
    }

    @Test
    void onlyAnAddedFireCapeIsCounted() {
        HostWorld world = new HostWorld(new WorldPoint(100, 100, 0));
        world.eventBus.post(new InventoryChanged(ChangeType.ITEM_REMOVED, 6570));
        world.eventBus.post(new InventoryChanged(ChangeType.ITEM_ADDED, 995));
        assertEquals(0, SquireSolleRenPlugin.fireCapes);
        assertFalse(SquireSolleRenPlugin.capeObtained);

        world.eventBus.post(new InventoryChanged(ChangeType.ITEM_ADDED, 6570));
        assertEquals(1, SquireSolleRenPlugin.fireCapes);
        assertTrue(SquireSolleRenPlugin.capeObtained);
    }

    @Test
    void theOverlayShowsTheStatusRunTimeCapesAndRuns() {
        HostWorld world = new HostWorld(new WorldPoint(100, 100, 0));
        SquireSolleRenPlugin.message = "Attacking Tz-Kih";
        SquireSolleRenPlugin.startTime = System.currentTimeMillis() - 3_722_500;
        SquireSolleRenPlugin.fireCapes = 3;
        SquireSolleRenPlugin.caveRuns = 7;

        BufferedImage drawn = new BufferedImage(300, 100, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = drawn.createGraphics();
        Dimension size = world.overlayManager.getOverlays().get(0).render(graphics);

        BufferedImage expected = new BufferedImage(300, 100, BufferedImage.TYPE_INT_RGB);
        Graphics2D expectedGraphics = expected.createGraphics();
        FontMetrics metrics = expectedGraphics.getFontMetrics();
        String[] lines = {"Status: Attacking Tz-Kih", "Run time: 1:02:02", "Fire capes: 3", "Cave runs: 7"};
        for (int i = 0; i < lines.length; i++) {
            expectedGraphics.drawString(lines[i], 0, (i + 1) * metrics.getHeight() - metrics.getDescent());
        }
        assertArrayEquals(expected.getRGB(0, 0, 300, 100, null, 0, 300), drawn.getRGB(0, 0, 300, 100, null, 0, 300));
        assertEquals(new Dimension(metrics.stringWidth(lines[0]), 4 * metrics.getHeight()), size);
    }

    private static void setAllTicks(int tick) {
        AttackState.setBlobAttackTick(tick);
        AttackState.setRangerAttackTick(tick);
        AttackState.setMagerAttackTick(tick);
        AttackState.setMeleerAttackTick(tick);
    }
}
