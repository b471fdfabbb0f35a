/*
 * Drives the banking step of a cave minigame routine: each call to run checks that the player is
 * in the bank region and still needs to restock, then does one action per call, either walking to
 * a fixed bank tile, opening the bank through a nearby NPC or withdrawing the configured loadout.
 * Every path through run returns false. Status texts and the NPC action come from a static string
 * table that is built once when the class loads. The fight timer kept in EnterCaveTask statics is
 * started here while a fight is flagged active and its start counter is below one.
 */
package solleren.wave;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;
import gg.normetro.minigames.SquireSolleRenConfig;
import gg.normetro.minigames.SquireSolleRenPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.NPC;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.plugins.squire.BankLoadouts;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Bank Task", priority = 10)
public class BankTask extends Task {
    /**
     * WorldArea takes x, y, width, height and plane, so this region spans x 2374 to 2533 and y
     * 5124 to 5198 on plane 0, which contains bankTile.
     */
    WorldArea bankArea = new WorldArea(2374, 5124, 160, 75, 0);
    WorldPoint bankTile = new WorldPoint(2445, 5178, 0);
    private final AttackState attackState;
    private final CaveHelper helper;
    private final SquireSolleRenConfig config;

    @Inject
    public BankTask(AttackState attackState, SquireSolleRenConfig config, CaveHelper helper) {
        this.attackState = attackState;
        this.config = config;
        this.helper = helper;
    }

    @Override
    public boolean run() {
        // Skips the task outside the region, when a selected loadout is already satisfied, or once
        // the cape is obtained and the config asks to stop. A null loadout does not skip here; it
        // falls through to the error at the null check further down.
        if(!bankArea.contains(Players.getLocal().getWorldLocation()) || (Objects.nonNull(getBankLoadout()) && !getBankLoadout().needsToBank()) || (SquireSolleRenPlugin.capeObtained && config.stopAfterCape())) return false;
        if(SquireSolleRenPlugin.fightActive) {
            // Records the start time only on the first pass, because the counter is raised right
            // after.
            if(EnterCaveTask.timerStarts < 1) {
                EnterCaveTask.startTime = System.currentTimeMillis();
                EnterCaveTask.timerStarts++;
            }
        }
        // Make sure we are close enough to bank.
        WorldPoint playerPos = Players.getLocal().getWorldLocation();
        // WorldPoint.distanceTo is the larger of the x and y gaps, so a player at (2461, 5178) is
        // 16 tiles away and walks.
        if(playerPos.distanceTo(bankTile) > 15) { 
            SquireSolleRenPlugin.message = _s[0];
            Movement.walkTo(bankTile);
            return false;
        }
        if(playerPos.distanceTo(bankTile) <= 15) {
            // If no NPC with id 7677 is found, execution continues to the loadout checks with the
            // bank still closed.
            if(!Bank.isOpen()) {
                NPC bankNpc = NPCs.getNearest(new int[]{7677});
                if(Objects.nonNull(bankNpc)) {
                    SquireSolleRenPlugin.message = _s[1];
                    bankNpc.interact(_s[2]);
                    // Returns after the interaction so the next run sees the opened bank.
                    return false;
                }
            }

            if (Objects.isNull(getBankLoadout())) { // No loadout selected in the config.
                Log.error(_s[3]);
                return false;
            }

            // Once the loadout is met, the bank is closed and the region check above will skip the
            // task on later calls.
            if (!getBankLoadout().needsToBank()) {
                SquireSolleRenPlugin.message = _s[4];
                Bank.close();
                sleep(3);
                return false;
            }

            // Passes 5 as the retry argument; a false result only logs, and the next run tries
            // again.
            if(!BankLoadouts.withdrawWithRetries(getBankLoadout(), 5)) {
                Log.info(_s[5]);
                return false;
            }
        }

        return false;
    }

    protected BankLoadout getBankLoadout()
    {
        return config.bankLoadout().selected(BankLoadout.class);
    }

    /**
     * Filled by the static block before any instance exists; indexes 0 to 5 hold the status texts,
     * the NPC action and the log lines.
     */
    private static String[] _s;

    static {
        initStringTable();
    }

    /**
     * Base64-decodes the input to UTF-8 text, then XORs each character with the key character at
     * the same position modulo the key length; with a 3-character key, characters 0, 3 and 6 all
     * use key[0].
     */
    private static String decodeXorString(final String input, final String key) {
        final String base64Decoded = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder result = new StringBuilder();
        final char[] keys = key.toCharArray();
        int keyIndex = 0;
        for (char c : base64Decoded.toCharArray()) {
            c = (char) (c ^ keys[keyIndex % keys.length]);
            result.append(c);
            keyIndex++;
        }
        return String.valueOf(result);
    }

    private static String decryptDes(final String encryptedString, final String key) {
        try {
            // Hashes the key and keeps the first 8 bytes, the length a DES key needs.
            final SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (final Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static String decryptCipher(final String encryptedString, final String key) {
        try {
            final SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (final Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static void initStringTable() {
        _s = new String[6];
        _s[0] = decryptDes("", "");
        _s[1] = decryptDes("", "");
        _s[2] = decryptCipher("", "");
        _s[3] = decryptDes("", "");
        _s[4] = decryptDes("", "");
        _s[5] = decodeXorString("", "");
    }
}
