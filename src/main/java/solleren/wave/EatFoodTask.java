package solleren.wave;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Prayers;
import net.unethicalite.client.Static;

@TaskDesc(
        name = "Eat Task",
        priority = 100
)
public class EatFoodTask extends Task {

    /**
     * Lookup table of the text this task passes to inventory searches and item interactions, read
     * only through indexes taken from numbers, so its slots stay fixed after class init.
     */
    private static String[] strings;
    /**
     * Index and threshold table; it must be filled before strings, because initEncryptedStrings
     * sizes its array and picks every slot from it.
     */
    private static int[] numbers;

    private static void initEncryptedStrings() {
        // numbers[17] is 15, and the fifteen writes below land on slots 0 through 14 exactly once
        // each, so no slot is left empty by ordering.
        strings = new String[numbers[17]];
        strings[numbers[1]] = decryptCipher("", "");
        strings[numbers[0]] = xorDecode("", "");
        strings[numbers[2]] = xorDecode("", "");
        strings[numbers[4]] = xorDecode("", "");
        strings[numbers[5]] = decryptCipher("", "");
        strings[numbers[7]] = decryptDes("", "");
        strings[numbers[6]] = xorDecode("", "");
        strings[numbers[9]] = xorDecode("", "");
        strings[numbers[10]] = xorDecode("", "");
        strings[numbers[11]] = decryptDes("", "");
        strings[numbers[12]] = decryptDes("", "");
        strings[numbers[13]] = decryptCipher("", "");
        strings[numbers[14]] = xorDecode("", "");
        strings[numbers[15]] = decryptDes("", "");
        strings[numbers[16]] = decryptDes("", "");
    }

    private static boolean isGreater(int n, int n2) {
        return n > n2;
    }

    private static void initEncryptedInts() {
        numbers = new int[18];
        EatFoodTask.numbers[0] = " ".length();
        // Both XOR results are 0x59, and x & ~x is 0, so this slot holds 0; run uses numbers[1] !=
        // 0 as its return value, which therefore is false.
        EatFoodTask.numbers[1] = (0x57 ^ 0xE) & ~(0x5B ^ 0x2);
        EatFoodTask.numbers[2] = "  ".length();
        // 32 is the missing-health amount at or above which run drinks from prayerPot.
        EatFoodTask.numbers[3] = 32;
        EatFoodTask.numbers[4] = "   ".length();
        EatFoodTask.numbers[5] = 4;
        EatFoodTask.numbers[6] = 6;
        EatFoodTask.numbers[7] = 5;
        // 20 is the lowest wave number from AttackState at which burstPot may be used.
        EatFoodTask.numbers[8] = 20;
        EatFoodTask.numbers[9] = 7;
        EatFoodTask.numbers[10] = 8;
        EatFoodTask.numbers[11] = 9;
        EatFoodTask.numbers[12] = 10;
        EatFoodTask.numbers[13] = 11;
        EatFoodTask.numbers[14] = 12;
        EatFoodTask.numbers[15] = 13;
        EatFoodTask.numbers[16] = 14;
        EatFoodTask.numbers[17] = 15;
    }

    /**
     * Returns 1, 0 or -1 like Double.compare, except that a NaN on either side falls through both
     * tests and yields -1.
     */
    private static int compare(final double n, final double n2) {
        return (n > n2) ? 1 : ((n == n2) ? 0 : -1);
    }

    private static boolean isLess(final int n, final int n2) {
        return n < n2;
    }

    private static boolean isTrue(final int n) {
        return n != 0;
    }

    /**
     * Checks run in a fixed priority order and the first one that acts returns at once, so one
     * call makes at most one use of an item, or two when a restore is taken together with
     * prayerPot; every branch returns numbers[1] != 0, which is false.
     */
    @Override
    public boolean run() {
        if (isTrue(Inventory.contains(strings[numbers[1]]) ? 1 : 0)) {
            Inventory.getFirst(strings[numbers[0]]).interact(strings[numbers[2]]);
            return numbers[1] != 0;
        }

        Item prayerPot = Inventory.getFirst(i -> i.getName().contains(strings[numbers[16]]));

        // && binds tighter than ||, so this fires when prayerPot exists and either missing health
        // is at least 32, or attack and hitpoints are both boosted below their base levels.
        if (isNonNull(prayerPot) && (!isLess(Combat.getMissingHealth(), numbers[3]) || isLess(Skills.getBoostedLevel(Skill.ATTACK), Skills.getLevel(Skill.ATTACK)) && isLess(Skills.getBoostedLevel(Skill.HITPOINTS), Skills.getLevel(Skill.HITPOINTS)))) {
            Item prayerRestore = Inventory.getFirst(i -> i.hasAction(strings[numbers[15]]));

            if (isNonNull(prayerRestore)) {
                prayerRestore.interact(strings[numbers[4]]);
                // numbers[0] is 1, so a sleep(1) separates the restore from the prayerPot
                // interaction that follows.
                sleep(numbers[0]);
            }

            prayerPot.interact(strings[numbers[5]]);
            return numbers[1] != 0;
        }

        // matches items whose name contains either of the two strings
        Item rangePot = Inventory.getFirst(i -> (isZero(i.getName().contains(strings[numbers[13]]) ? 1 : 0) && !isTrue(i.getName().contains(strings[numbers[14]]) ? 1 : 0)) ? (numbers[1] != 0) : (numbers[0] != 0));

        // Drinks when prayer points are 6 or fewer, or when boosted ranged has fallen below base
        // ranged.
        if (isNonNull(rangePot) && (!isGreater(Prayers.getPoints(), numbers[6]) || isLess(Skills.getBoostedLevel(Skill.RANGED), Skills.getLevel(Skill.RANGED)))) {
            rangePot.interact(strings[numbers[7]]);
            return numbers[1] != 0;
        }

        Item burstPot = Inventory.getFirst(i -> (isZero(i.getName().contains(strings[numbers[11]]) ? 1 : 0) && !isTrue(i.getName().contains(strings[numbers[12]]) ? 1 : 0)) ? (numbers[1] != 0) : (numbers[0] != 0));

        // All four tests must pass: the pot exists, the player is in an instanced region, the wave
        // is 20 or higher, and boosted ranged is at most base plus 4, for example base 90 allows a
        // boosted level up to 94.
        if (isNonNull(burstPot) && isTrue(Static.getClient().isInInstancedRegion() ? 1 : 0) &&
                isGreaterOrEqual(AttackState.getWaveNumber(), numbers[8]) && isLessOrEqual(Skills.getBoostedLevel(Skill.RANGED), Skills.getLevel(Skill.RANGED) + numbers[5])) {
            burstPot.interact(strings[numbers[6]]);
            return numbers[1] != 0;
        }

        // At 58 percent health or more the task stops before food; a NaN percent counts as below
        // 58 and goes on to eat.
        if (isNonNegative(compare(Combat.getHealthPercent(), 58.0))) {
            return numbers[1] != 0;
        }

        // Food is the first inventory item offering the action stored in strings[8], whatever its
        // name.
        Item food = Inventory.getFirst(i -> i.hasAction(strings[numbers[10]]));

        if (isNonNull(food)) {
            food.interact(strings[numbers[9]]);
            return numbers[1] != 0;
        }

        return numbers[1] != 0;
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static boolean isLessOrEqual(final int left, final int right) {
        return left <= right;
    }

    /**
     * The key is the digest of password cut to its first 8 bytes (numbers[10]); mode numbers[2] is
     * 2, which is Cipher.DECRYPT_MODE. Any exception prints a stack trace and returns null, which
     * then sits in the strings slot.
     */
    private static String decryptDes(final String encoded, final String password) {
        try {
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), EatFoodTask.numbers[10]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(EatFoodTask.numbers[2], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static boolean isGreaterOrEqual(final int left, final int right) {
        return left >= right;
    }

    /**
     * Same steps as decryptDes, but the whole digest becomes the key and the algorithm names
     * differ; errors also end in null.
     */
    private static String decryptCipher(final String encoded, final String password) {
        try {
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(EatFoodTask.numbers[2], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static boolean isNonNull(final Object o) {
        return o != null;
    }

    /**
     * Base64-decodes the input, then XORs each char with the key chars in a repeating cycle from
     * index 0; with a 3-char key, the fifth char (index 4) uses keyChars[1].
     */
    private static String xorDecode(final String encoded, final String password) {
        final String decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = password.toCharArray();
        int index = EatFoodTask.numbers[1];
        for (char ch : decoded.toCharArray()) {
            sb.append((char)(ch ^ keyChars[index % keyChars.length]));
            ++index;
        }
        return String.valueOf(sb);
    }

    private static boolean isNonNegative(final int n) {
        return n >= 0;
    }

    static {
        // Ints go first since initEncryptedStrings and all three decoders read numbers.
        initEncryptedInts();
        initEncryptedStrings();
    }
}
