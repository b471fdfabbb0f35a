package solleren.wave;

import com.google.inject.Guice;
import com.google.inject.Injector;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.minigames.SquireSolleRenPlugin;

import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.client.Static;

/**
 * A fresh world in the host stand-in with the plug-in started in it as the host starts it. The
 * static state of the plug-in and its helpers is reset first.
 */
public class HostWorld {
    public final Client client = new Client();
    public final ConfigManager configManager = new ConfigManager();
    public final OverlayManager overlayManager = new OverlayManager();
    public final EventBus eventBus = new EventBus();
    public final SquireSolleRenPlugin plugin = new SquireSolleRenPlugin();
    public final Player player;
    public final Injector injector;

    public HostWorld(WorldPoint playerTile) {
        AttackState.setWaveNumber(0);
        AttackState.setBlobAttackTick(0);
        AttackState.setMeleerAttackTick(0);
        AttackState.setRangerAttackTick(0);
        AttackState.setMagerAttackTick(0);
        AttackState.setJadAttackTick(0);
        CaveHelper.startTile = null;
        CaveHelper.safeSpot = null;
        CaveHelper.altSafeSpot = null;
        CaveHelper.stepTile = null;
        SquireSolleRenPlugin.message = "";
        EnterCaveTask.timerStarts = 0;

        Static.setClient(client);
        player = new Player("Player", playerTile);
        client.setLocalPlayer(player);

        Injector parent = Guice.createInjector(binder -> {
            binder.bind(ConfigManager.class).toInstance(configManager);
            binder.bind(OverlayManager.class).toInstance(overlayManager);
            binder.bind(EventBus.class).toInstance(eventBus);
        });
        injector = parent.createChildInjector(binder -> {
            binder.bind(SquireSolleRenPlugin.class).toInstance(plugin);
            binder.install(plugin);
        });
        eventBus.register(plugin);
        plugin.startUp();
    }

    public NPC npc(int id, String name, int x, int y, int size) {
        NPC npc = new NPC(id, name, new WorldPoint(x, y, player.getWorldLocation().getPlane()), size);
        client.getNpcs().add(npc);
        return npc;
    }

    public void tick() {
        client.setTickCount(client.getTickCount() + 1);
        eventBus.post(new GameTick());
    }

    // Runs one task, created by the plug-in's injector, on the given wave; returns what it did.
    public List<String> run(Class<? extends Task> type, int wave) {
        AttackState.setWaveNumber(wave);
        client.getActions().clear();
        injector.getInstance(type).run();
        return client.getActions();
    }
}
