package solleren.wave;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.minigames.SquireSolleRenConfig;
import gg.normetro.minigames.SquireSolleRenPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.commons.Rand;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.widgets.Prayers;
import net.unethicalite.client.Static;

@TaskDesc(
        name = "Prayer Switch Task",
        priority = 100
)
public class PrayerSwitchTask extends Task {

    // Not referenced in this class.
    static final int MARKER = 26637;

    private static final String[] STRINGS = new String[4];

    private final AttackState attackState;
    private final SquireSolleRenConfig config;
    private final CaveHelper caveHelper;

    static {
        STRINGS[0] = decryptBlowfish("MhdvvEwdKdk5XfUewrHlJkoELRDIouud", "Kwuqm");
        STRINGS[1] = decryptBlowfish("2L+PZUJ1VAcDrJ7v/E69uA==", "EwUiJ");
        STRINGS[2] = decryptDes("N8I5HX3++ZAmBl2lw62V0A==", "rlgOc");
        STRINGS[3] = decryptDes("cUVuKBpBqMs=", "Cemwi");
    }

    @Inject
    public PrayerSwitchTask(AttackState attackState, SquireSolleRenConfig config, CaveHelper caveHelper) {
        this.attackState = attackState;
        this.config = config;
        this.caveHelper = caveHelper;
    }

    public static boolean switchPrayers(List<Prayer> wanted) {
        // Occasionally skip switching altogether
        if (Rand.nextInt(0, 100) == 1) return false;
        Set<Prayer> blocked = new HashSet<>();
        Map<Prayer, List<Prayer>> conflicts = getConflicts();
        for (Prayer prayer : Prayer.values()) {
            if (!wanted.contains(prayer) && isActive(prayer)) {
                Prayers.toggle(prayer, true);
                blocked.addAll(conflicts.getOrDefault(prayer, Collections.emptyList()));
            }
        }
        final boolean result = applyPrayers(wanted, false, blocked);
        applyPrayers(wanted, true, blocked);
        return result;
    }

    private static boolean applyPrayers(List<Prayer> wanted, boolean force, Set<Prayer> blocked) {
        boolean pending = false;
        for (final Prayer prayer : wanted) {
            if (prayer != Prayer.PROTECT_ITEM && (force || !blocked.contains(prayer))) {
                if (!isActive(prayer) && !force) {
                    if (!isActive(prayer)) {
                        pending = true;
                    }
                }
                else if (!isActive(prayer)) {
                    Prayers.toggle(prayer, true);
                }
            }
        }
        return pending;
    }

    public static boolean isActive(Prayer prayer) {
        return Vars.getBit(prayer.getVarbit()) == 1;
    }

    // Prayers that have to be switched off when the key prayer is turned off
    private static Map<Prayer, List<Prayer>> getConflicts() {
        final Map<Prayer, List<Prayer>> conflicts = new HashMap<>();
        conflicts.put(Prayer.AUGURY, List.of(Prayer.RIGOUR, Prayer.PIETY, Prayer.CHIVALRY, Prayer.EAGLE_EYE, Prayer.ULTIMATE_STRENGTH, Prayer.INCREDIBLE_REFLEXES, Prayer.STEEL_SKIN));
        conflicts.put(Prayer.MYSTIC_MIGHT, List.of(Prayer.RIGOUR, Prayer.PIETY, Prayer.CHIVALRY, Prayer.EAGLE_EYE, Prayer.ULTIMATE_STRENGTH, Prayer.INCREDIBLE_REFLEXES, Prayer.STEEL_SKIN));
        conflicts.put(Prayer.RIGOUR, List.of(Prayer.AUGURY, Prayer.PIETY, Prayer.CHIVALRY, Prayer.MYSTIC_MIGHT, Prayer.ULTIMATE_STRENGTH, Prayer.INCREDIBLE_REFLEXES, Prayer.STEEL_SKIN));
        conflicts.put(Prayer.EAGLE_EYE, List.of(Prayer.AUGURY, Prayer.PIETY, Prayer.CHIVALRY, Prayer.MYSTIC_MIGHT, Prayer.ULTIMATE_STRENGTH, Prayer.INCREDIBLE_REFLEXES, Prayer.STEEL_SKIN));
        conflicts.put(Prayer.PIETY, List.of(Prayer.AUGURY, Prayer.RIGOUR, Prayer.EAGLE_EYE, Prayer.MYSTIC_MIGHT, Prayer.ULTIMATE_STRENGTH, Prayer.INCREDIBLE_REFLEXES, Prayer.STEEL_SKIN));
        conflicts.put(Prayer.CHIVALRY, List.of(Prayer.AUGURY, Prayer.RIGOUR, Prayer.EAGLE_EYE, Prayer.MYSTIC_MIGHT, Prayer.ULTIMATE_STRENGTH, Prayer.INCREDIBLE_REFLEXES, Prayer.STEEL_SKIN));
        conflicts.put(Prayer.ULTIMATE_STRENGTH, List.of(Prayer.AUGURY, Prayer.RIGOUR, Prayer.EAGLE_EYE, Prayer.MYSTIC_MIGHT, Prayer.PIETY, Prayer.CHIVALRY));
        conflicts.put(Prayer.STEEL_SKIN, List.of(Prayer.AUGURY, Prayer.RIGOUR, Prayer.PIETY, Prayer.CHIVALRY));
        conflicts.put(Prayer.INCREDIBLE_REFLEXES, List.of(Prayer.AUGURY, Prayer.RIGOUR, Prayer.EAGLE_EYE, Prayer.MYSTIC_MIGHT, Prayer.PIETY, Prayer.CHIVALRY));
        conflicts.put(Prayer.PROTECT_FROM_MELEE, List.of(Prayer.PROTECT_FROM_MAGIC, Prayer.PROTECT_FROM_MISSILES));
        conflicts.put(Prayer.PROTECT_FROM_MAGIC, List.of(Prayer.PROTECT_FROM_MELEE, Prayer.PROTECT_FROM_MISSILES));
        conflicts.put(Prayer.PROTECT_FROM_MISSILES, List.of(Prayer.PROTECT_FROM_MELEE, Prayer.PROTECT_FROM_MAGIC));
        return conflicts;
    }

    public boolean run() {
        if (!Static.getClient().isInInstancedRegion()) {
            Prayers.disableAll();
            return false;
        }
        if (CaveHelper.startTile == null) {
            this.sleep(5);
            System.out.println(STRINGS[0]);
            final TileObject exit = TileObjects.getNearest((TileObject object) ->
                    object.getName().equalsIgnoreCase(STRINGS[2]) && object.hasAction(new String[] { STRINGS[3] }));
            if (exit == null) {
                return false;
            }
            CaveHelper.startTile = exit.getWorldLocation();
            System.out.println("Start: " + CaveHelper.startTile);
            CaveHelper.tileSouth25 = new WorldPoint(CaveHelper.startTile.getX(), CaveHelper.startTile.getY() - 25, CaveHelper.startTile.getPlane());
            CaveHelper.tileEast4South29 = new WorldPoint(CaveHelper.startTile.getX() + 4, CaveHelper.startTile.getY() - 29, CaveHelper.startTile.getPlane());
            CaveHelper.tileEast3South35 = new WorldPoint(CaveHelper.startTile.getX() + 3, CaveHelper.startTile.getY() - 35, CaveHelper.startTile.getPlane());
            CaveHelper.tileSouth24 = new WorldPoint(CaveHelper.startTile.getX(), CaveHelper.startTile.getY() - 24, CaveHelper.startTile.getPlane());
            CaveHelper.tileEast3South18 = new WorldPoint(CaveHelper.startTile.getX() + 3, CaveHelper.startTile.getY() - 18, CaveHelper.startTile.getPlane());
            SquireSolleRenPlugin.caveRuns += 1;
        }
        final List<Prayer> prayers = new ArrayList<>();
        prayers.addAll(Prayers.getRangePrayers());
        final NPC ranger = NPCs.getNearest(IntTables.tokXilIds);
        final NPC meleer = NPCs.getNearest(IntTables.mejKotIds);
        final NPC mager = NPCs.getNearest(IntTables.ketZekIds);
        final NPC jad = NPCs.getNearest(IntTables.jadIds);
        if (AttackState.getWaveNumber() < 63) {
            if (AttackState.waveNumber <= 6) {
                prayers.add(Prayer.PROTECT_FROM_MELEE);
            }
            if (AttackState.getWaveNumber() > 6 && AttackState.getWaveNumber() != 14 && AttackState.getWaveNumber() != 30 && AttackState.getWaveNumber() != 62) {
                if (AttackState.canAttack(Static.getClient(), AttackerType.BLOB, Players.getLocal())
                        || AttackState.canAttack(Static.getClient(), AttackerType.SMALL_BLOB, Players.getLocal())
                        || AttackState.canAttack(Static.getClient(), AttackerType.MELEER, Players.getLocal())
                        || (AttackState.getMeleerAttackTick() < 1 && meleer != null && CaveHelper.isInArea(meleer.getWorldArea().toWorldPointList()))) {
                    prayers.add(Prayer.PROTECT_FROM_MELEE);
                }
                if (AttackState.canAttack(Static.getClient(), AttackerType.RANGER, Players.getLocal())
                        || (AttackState.getRangerAttackTick() < 1 && ranger != null && mager == null)) {
                    prayers.add(Prayer.PROTECT_FROM_MISSILES);
                }
                if (AttackState.canAttack(Static.getClient(), AttackerType.MAGER, Players.getLocal())
                        || (AttackState.getMagerAttackTick() < 1 && mager != null)) {
                    prayers.add(Prayer.PROTECT_FROM_MAGIC);
                }
            }
            if (AttackState.getWaveNumber() == 14) {
                prayers.add(Prayer.PROTECT_FROM_MISSILES);
            }
            if (AttackState.getWaveNumber() == 30) {
                prayers.add(Prayer.PROTECT_FROM_MELEE);
            }
            if (AttackState.getWaveNumber() == 62) {
                prayers.add(Prayer.PROTECT_FROM_MAGIC);
            }
        }
        if (jad != null) {
            System.out.println(STRINGS[1]);
            // Animation 2656 is answered with magic protection, anything else with ranged
            if (jad.getAnimation() == 2656) {
                prayers.add(Prayer.PROTECT_FROM_MAGIC);
            }
            else {
                prayers.add(Prayer.PROTECT_FROM_MISSILES);
            }
        }
        switchPrayers(prayers);
        return false;
    }

    private static String decryptBlowfish(String data, String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String data, String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
