/*
 * Each call makes one fight decision against the nearest NPC matched by IntTables.jadIds. It takes
 * the first action that applies, in this order: attack a healer already targeting the player,
 * attack jad when the player is idle, step off jad's tiles, or attack a nearby free healer. Each
 * attack sets SquireSolleRenPlugin.message from the strings table and sends one interact call.
 * Every path returns false. The static tables numbers and strings are built once at class load,
 * numbers first, and supply the indices, ids, distances and labels used here.
 */
package solleren.wave;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.minigames.SquireSolleRenConfig;
import gg.normetro.minigames.SquireSolleRenPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.game.Combat.AttackStyle;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(name = "jad fight", priority = 10)
public class JadFightTask extends Task {

    private final AttackState context;
    private final CaveHelper areaUtil;
    private final SquireSolleRenConfig config;

    @Inject
    public JadFightTask(AttackState context, SquireSolleRenConfig config, CaveHelper areaUtil) {
        this.context = context;
        this.config = config;
        this.areaUtil = areaUtil;
    }

    @Override
    public boolean run() {
        // With no matching NPC nearby the task does nothing and leaves fightActive untouched.
        NPC jad = NPCs.getNearest(IntTables.jadIds);
        if (isNull(jad)) {
            return false;
        }

        // This method only ever sets the flag to true and never clears it.
        SquireSolleRenPlugin.fightActive = true;

        // Living healer near Jad that is not attacking the player
        NPC healer = NPCs.getNearest(npc ->
                !(isNotEqual(npc.getId(), numbers[7]) &&
                        isNotEqual(npc.getId(), numbers[8]) &&
                        isNotEqual(npc.getId(), numbers[9]) &&
                        isNotEqual(npc.getId(), numbers[10]) &&
                        !isEqual(npc.getId(), numbers[7]))
                        && isAtMost(npc.getWorldLocation().distanceTo(jad.getWorldLocation()), numbers[11])
                        && isZero(npc.isDead() ? 1 : 0) && isNotSame(npc.getInteracting(), Players.getLocal()));

        // Living healer that is attacking the player
        NPC myHealer = NPCs.getNearest(npc ->
                !(isNotEqual(npc.getId(), numbers[7]) &&
                        isNotEqual(npc.getId(), numbers[8]) &&
                        isNotEqual(npc.getId(), numbers[9]) &&
                        isNotEqual(npc.getId(), numbers[10]) &&
                        !isEqual(npc.getId(), numbers[7]))
                        && isZero(npc.isDead() ? 1 : 0) && isSame(npc.getInteracting(), Players.getLocal()));

        // Both healer predicates pass only ids in numbers[7] to numbers[10]. For id 7701 the
        // second isNotEqual is false, so the negated conjunction is true; for any other id every
        // term is true and the negation rejects it. healer also needs to be within numbers[11]
        // tiles of jad and not targeting the player, while myHealer must target the player.
        if (isNull(healer) && isNotNull(myHealer)) {
            SquireSolleRenPlugin.message = strings[numbers[0]];

            // The check stops the style change being sent again when that style is already active.
            if (isNotSame(Combat.getAttackStyle(), AttackStyle.SECOND)) {
                Combat.setAttackStyle(AttackStyle.SECOND);
            }

            // Returning right after the interact ends this call; later branches can only run on a
            // later call.
            myHealer.interact(strings[numbers[1]]);
            return false;
        }

        // Reached only when neither kind of healer exists. Jad is attacked only if the player
        // targets nothing, so an attack already in progress is not sent again.
        if (isNull(healer) && isNull(Players.getLocal().getInteracting())) {
            SquireSolleRenPlugin.message = strings[numbers[2]];

            if (isNotSame(Combat.getAttackStyle(), AttackStyle.SECOND)) {
                Combat.setAttackStyle(AttackStyle.SECOND);
            }

            jad.interact(strings[numbers[3]]);
            return false;
        }

        // These tiles serve both to detect that the player overlaps jad and to exclude
        // destinations.
        List<WorldPoint> jadTiles = jad.getWorldArea().toWorldPointList();
        // When the player stands on a jad tile, the candidates come from an area built around the
        // player with numbers[4]. A candidate must be walkable, outside jadTiles and not flagged
        // by CaveHelper.isDangerous, and the one with the smallest distanceTo the player wins.
        if (isNonZero(CaveHelper.containsPlayer(jadTiles) ? 1 : 0)) {
            // Move to the nearest walkable tile outside Jad's area
            WorldPoint destination = Players.getLocal().getWorldLocation().createWorldArea(numbers[4])
                    .toWorldPointList().stream()
                    .filter(t ->
                            isNonZero(Reachable.isWalkable(t) ? 1 : 0)
                                    && isZero(jadTiles.contains(t) ? 1 : 0) && isZero(CaveHelper.isDangerous(t) ? 1 : 0))
                    .min(Comparator.comparingInt(tile -> tile.distanceTo(Players.getLocal().getWorldLocation())))
                    .orElse(null);
            // If no tile qualifies, control falls through to the healer branch instead of
            // returning.
            if (isNotNull(destination)) {
                Movement.setDestination(destination);
                return false;
            }
        }

        // A free healer is attacked once it has stopped moving or is within numbers[4] tiles of
        // the player.
        if (isNotNull(healer) && (isZero(healer.isMoving() ? 1 : 0) || isAtMost(healer.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation()), numbers[4])
        )) {
            SquireSolleRenPlugin.message = strings[numbers[5]];

            // When config.avoidDefXp() is true the fourth style is skipped and the current style
            // is kept.
            if (isNotSame(Combat.getAttackStyle(), AttackStyle.FOURTH) && isZero(config.avoidDefXp() ? 1 : 0)) {
                Combat.setAttackStyle(AttackStyle.FOURTH);
            }

            healer.interact(strings[numbers[6]]);
            return false;
        }

        // Also reached while a free healer is still moving and farther away than numbers[4].
        return false;
    }

    private static String[] strings;
    private static int[] numbers;

    static {
        // initNumbers must run first, because initStrings sizes and indexes its array from numbers
        // and the decoders read numbers[0], numbers[2] and numbers[12].
        initNumbers();
        initStrings();
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static void initStrings() {
        strings = new String[numbers[4]];
        strings[numbers[0]] = decodeXor("", "");
        strings[numbers[1]] = decryptWithDigestKey("", "");
        strings[numbers[2]] = decryptDes("", "");
        strings[numbers[3]] = decryptWithDigestKey("", "");
        strings[numbers[5]] = decryptDes("", "");
        strings[numbers[6]] = decryptDes("", "");
    }

    private static boolean isEqual(int left, int right) {
        return left == right;
    }

    private static boolean isNull(Object value) {
        return value == null;
    }

    private static void initNumbers() {
        // Slots 1 to 3 get 1, 2 and 3 from string lengths. The value 2 equals Cipher.DECRYPT_MODE,
        // which both cipher helpers pass to init.
        numbers = new int[0xd];
        numbers[0] = 0;
        numbers[1] = " ".length();
        numbers[2] = "  ".length();
        numbers[3] = "   ".length();
        numbers[4] = 0x4d ^ 0x27 ^ (0x25 ^ 0x49);
        numbers[5] = 0x5e ^ 0x4e ^ (0x57 ^ 0x43);
        numbers[6] = 5;
        numbers[7] = 3128;
        numbers[8] = 7701;
        numbers[9] = 7705;
        numbers[10] = 10624;
        numbers[11] = 0x42 ^ 0x4d;
        numbers[12] = 0x1c ^ 0x14;
    }

    /**
     * Hashes the key's UTF-8 bytes with MessageDigest and uses the digest as the cipher key, then
     * Base64-decodes data and decrypts it. Any exception is printed and yields null, which
     * initStrings then stores as is.
     */
    private static String decryptWithDigestKey(String data, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(numbers[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    /**
     * Base64-decodes data to text, then XORs each character with the key character at the same
     * position modulo the key length, counting from numbers[0]. For a key of length 3, data
     * characters 0, 1, 2 and 3 use key characters 0, 1, 2 and 0.
     */
    private static String decodeXor(String data, String key) {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int j = numbers[0];
        for (char d : data.toCharArray()) {
            sb.append((char) (d ^ keyChars[j % keyChars.length]));
            j++;
        }
        return String.valueOf(sb);
    }

    private static boolean isNotSame(Object left, Object right) {
        return left != right;
    }

    private static boolean isNotNull(Object value) {
        return value != null;
    }

    private static boolean isNotEqual(int left, int right) {
        return left != right;
    }

    private static boolean isSame(Object left, Object right) {
        return left == right;
    }

    private static boolean isAtMost(int left, int right) {
        return left <= right;
    }

    /**
     * Works like decryptWithDigestKey but uses DES. The digest is cut or zero-padded to
     * numbers[12] bytes by Arrays.copyOf before it becomes the key. On failure the trace is
     * printed and control falls through to return null.
     */
    private static String decryptDes(String data, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), numbers[12]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(numbers[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
