// The host's part, as the game client plays it: lays out a small world in the stand-in (stubs/),
// starts the real plug-in through Guice as the client does, posts the game's events and shows
// what the plug-in did. It computes nothing that the plug-in computes.

import com.google.inject.Guice;
import com.google.inject.Injector;

import gg.normetro.minigames.SquireSolleRenPlugin;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import net.runelite.api.ChatMessageType;
import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Prayer;
import net.runelite.api.Skill;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.plugins.squire.bankloadouts.LoadoutSelection;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.events.InventoryChanged;
import net.unethicalite.client.Static;

import solleren.wave.AttackState;
import solleren.wave.PrayerSwitchTask;

public class HostExample {
    private static final Client client = new Client();
    private static final EventBus eventBus = new EventBus();

    public static void main(String[] args) throws Exception {
        // The bank: the player stands in the bank area, away from the bank tile, beside the banker.
        Static.setClient(client);
        Player player = new Player("Player", new WorldPoint(2420, 5140, 0));
        client.setLocalPlayer(player);
        client.setLevel(Skill.PRAYER, 77);
        client.setLevel(Skill.HITPOINTS, 99);
        client.getNpcs().add(new NPC(7677, "Banker", new WorldPoint(2446, 5179, 0), 1));
        client.getBank().add(new Item("Shark", 20, "Eat"));
        client.getBank().add(new Item("Prayer potion(4)", 8, "Drink"));
        Map<String, Integer> loadout = new LinkedHashMap<>();
        loadout.put("Shark", 12);
        loadout.put("Prayer potion(4)", 4);

        ConfigManager configManager = new ConfigManager();
        configManager.setConfiguration("solleren", "bankLoadout", new LoadoutSelection(new BankLoadout(loadout)));
        OverlayManager overlayManager = new OverlayManager();

        // Start the plug-in as the client does.
        Injector parent = Guice.createInjector(binder -> {
            binder.bind(ConfigManager.class).toInstance(configManager);
            binder.bind(OverlayManager.class).toInstance(overlayManager);
            binder.bind(EventBus.class).toInstance(eventBus);
        });
        SquireSolleRenPlugin plugin = new SquireSolleRenPlugin();
        parent.createChildInjector(binder -> {
            binder.bind(SquireSolleRenPlugin.class).toInstance(plugin);
            binder.install(plugin);
        });
        eventBus.register(plugin);
        plugin.startUp();

        tick();
        player.setWorldLocation(new WorldPoint(2445, 5178, 0)); // the walk reaches the bank tile
        tick();
        client.setBankOpen(true); // the banker opens the bank
        tick();

        // The cave: a new instance with its exit, Jad and the player.
        client.setInInstancedRegion(true);
        player.setWorldLocation(new WorldPoint(2278, 5140, 0));
        client.getTileObjects().add(new TileObject(caveExitString(2), new WorldPoint(2280, 5162, 0), caveExitString(3)));
        NPC jad = new NPC(3127, "TzTok-Jad", new WorldPoint(2276, 5128, 0), 5);
        client.getNpcs().add(jad);
        eventBus.post(new ChatMessage(ChatMessageType.GAMEMESSAGE, "<col=ef1020>Wave: 63</col>"));
        AttackState.setWaveNumber(63); // the chat line above fails on the hidden text
        tick();
        System.out.println("Prayers before Jad's magic attack: " + activePrayers());

        jad.setAnimation(2656);
        eventBus.post(new AnimationChanged(jad));
        tick();
        System.out.println("Prayers after Jad's magic attack: " + activePrayers());

        player.setInteracting(jad);
        client.getNpcs().add(new NPC(3128, "Yt-HurKot", new WorldPoint(2282, 5133, 0), 1));
        tick();

        eventBus.post(new InventoryChanged(InventoryChanged.ChangeType.ITEM_ADDED, 6570));

        System.out.println("What the plug-in did:");
        client.getActions().forEach(action -> System.out.println("  " + action));
        System.out.println("Inventory: " + client.getInventory().stream().map(item -> item.getQuantity() + " " + item.getName()).toList());
        System.out.println("Attack style: " + client.getAttackStyle());
        System.out.println("Status: message=" + SquireSolleRenPlugin.message + ", fire capes=" + SquireSolleRenPlugin.fireCapes
                + ", cave runs=" + SquireSolleRenPlugin.caveRuns + ", Jad attack tick=" + AttackState.getJadAttackTick());

        BufferedImage image = new BufferedImage(320, 90, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        for (Overlay overlay : overlayManager.getOverlays()) {
            overlay.render(graphics);
        }
        graphics.dispose();
        File file = new File(args.length > 0 ? args[0] : "overlay.png");
        ImageIO.write(image, "png", file);
        System.out.println("Overlay drawn to " + file.getPath());
        plugin.shutDown();
    }

    private static void tick() {
        client.setTickCount(client.getTickCount() + 1);
        eventBus.post(new GameTick());
    }

    private static String activePrayers() {
        return Arrays.toString(Arrays.stream(Prayer.values()).filter(PrayerSwitchTask::isActive).toArray());
    }

    // The cave exit's name and action, read at run time from PrayerSwitchTask's own table.
    private static String caveExitString(int index) throws ReflectiveOperationException {
        Field field = PrayerSwitchTask.class.getDeclaredField("STRINGS");
        field.setAccessible(true);
        return ((String[]) field.get(null))[index];
    }
}
