package solleren.wave;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.minigames.SquireSolleRenPlugin;

import java.util.List;
import java.util.Map;

import net.runelite.api.Item;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.plugins.squire.bankloadouts.LoadoutSelection;

import org.junit.jupiter.api.Test;

class BankTaskTest {
    private static final WorldPoint FAR_FROM_BANK = new WorldPoint(2420, 5140, 0);
    private static final WorldPoint BANK_TILE = new WorldPoint(2445, 5178, 0);

    private final BankLoadout loadout = new BankLoadout(Map.of("Shark", 10, "Prayer potion(4)", 4));

    private HostWorld bankWorld(WorldPoint playerTile) {
        HostWorld world = new HostWorld(playerTile);
        world.configManager.setConfiguration("solleren", "bankLoadout", new LoadoutSelection(loadout));
        world.npc(7677, "Banker", 2446, 5179, 1);
        world.client.getBank().add(new Item("Shark", 30, "Eat"));
        world.client.getBank().add(new Item("Prayer potion(4)", 9, "Drink"));
        return world;
    }

    @Test
    void walksToTheBankOpensItAtTheBankerAndWithdrawsTheLoadout() {
        HostWorld world = bankWorld(FAR_FROM_BANK);
        world.tick();
        assertEquals(List.of("walkTo " + BANK_TILE), world.client.getActions());

        world.player.setWorldLocation(BANK_TILE);
        world.client.getActions().clear();
        world.tick();
        assertEquals(List.of("interact Banker: null"), world.client.getActions());

        world.client.setBankOpen(true);
        world.tick();
        assertFalse(loadout.needsToBank());
        assertEquals(25, world.client.getBank().stream().mapToInt(Item::getQuantity).sum());

        world.client.getActions().clear();
        world.tick();
        assertTrue(world.client.getActions().isEmpty());
    }

    @Test
    void stopsAfterTheCapeOnlyWhileStopAfterCapeIsSet() {
        HostWorld world = bankWorld(FAR_FROM_BANK);
        SquireSolleRenPlugin.capeObtained = true;
        world.tick();
        assertTrue(world.client.getActions().isEmpty());

        world.configManager.setConfiguration("solleren", "stopAfterCape", false);
        world.tick();
        assertEquals(List.of("walkTo " + BANK_TILE), world.client.getActions());
    }

    @Test
    void aFightStartsTheEnterCaveTimerOnce() {
        HostWorld world = bankWorld(FAR_FROM_BANK);
        SquireSolleRenPlugin.fightActive = true;
        EnterCaveTask.startTime = 0;
        world.tick();
        long started = EnterCaveTask.startTime;
        assertTrue(System.currentTimeMillis() - started < 60_000);
        assertEquals(1, EnterCaveTask.timerStarts);

        world.tick();
        assertEquals(started, EnterCaveTask.startTime);
    }

    @Test
    void withNoLoadoutChosenItReachesItsOwnCheckWithoutThrowing() {
        HostWorld world = bankWorld(BANK_TILE);
        world.configManager.setConfiguration("solleren", "bankLoadout", new LoadoutSelection(null));
        world.client.setBankOpen(true);

        assertTrue(world.run(BankTask.class, 0).isEmpty());
        assertTrue(world.client.getInventory().isEmpty());
    }
}
