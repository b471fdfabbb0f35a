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
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Combat;

@TaskDesc(name = "wave 7 to 14 Task", priority = 10)
public class WaveSevenToFourteenTask extends Task {

    private final AttackState caveState;
    private final SquireSolleRenConfig config;
    private final CaveHelper caveHelper;

    @Inject
    public WaveSevenToFourteenTask(AttackState caveState, SquireSolleRenConfig config, CaveHelper caveHelper) {
        this.caveState = caveState;
        this.config = config;
        this.caveHelper = caveHelper;
    }

    @Override
    public boolean run() {
        int currentWave = AttackState.getWaveNumber();
        if (isLess(currentWave, intConstants[0]) || isGreater(currentWave, intConstants[1])) {
            return intConstants[2] != 0;
        }

        SquireSolleRenPlugin.fightActive = intConstants[3] != 0;
        if (isNotSameObject(Combat.getAttackStyle(), Combat.AttackStyle.SECOND)) {
            Combat.setAttackStyle(Combat.AttackStyle.SECOND);
        }
        CaveHelper.update();

        // Nearest living NPCs of each tracked type
        NPC tzKih = NPCs.getNearest(npc -> !((isNotEqual(npc.getId(), intConstants[14])
                && !isEqual(npc.getId(), intConstants[15]))
                || (!isAtMost(
                npc.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation()), intConstants[4])
                || !isZero(npc.isDead() ? 1 : 0))));

        NPC tzKek = NPCs.getNearest(npc -> !((isNotEqual(npc.getId(), intConstants[12])
                && !isEqual(npc.getId(), intConstants[13]))
                || !isZero(npc.isDead() ? 1 : 0)));

        NPC smallTzKek = NPCs.getNearest(npc -> isEqual(npc.getId(), intConstants[11])
                && isZero(npc.isDead() ? 1 : 0));

        NPC tokXil = NPCs.getNearest(npc -> !((isNotEqual(npc.getId(), intConstants[9])
                && !isEqual(npc.getId(), intConstants[10])) || !isZero(npc.isDead() ? 1 : 0)));

        // Attack logic
        if (tzKih != null &&
                isAtMost(tzKih.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation()), intConstants[4])) {
            if ((!isNotNull(Players.getLocal().getInteracting())
                    || isNotNull(Players.getLocal().getInteracting())
                    && !Objects.equals(Players.getLocal().getInteracting().getName(), tzKih.getName()))
                    && isZero(tzKih.isDead() ? 1 : 0)) {
                SquireSolleRenPlugin.message = stringConstants[intConstants[2]];
                tzKih.interact(stringConstants[intConstants[3]]);
                return intConstants[2] != 0;
            }
        }

        if (tokXil != null && isNull(tzKih) && isNull(Players.getLocal().getInteracting()) && isZero(tokXil.isDead() ? 1 : 0)) {
            SquireSolleRenPlugin.message = stringConstants[intConstants[5]];
            tokXil.interact(stringConstants[intConstants[6]]);
            return intConstants[2] != 0;
        }

        if (smallTzKek != null
                && isNull(tzKih)
                && (!isNotNull(Players.getLocal().getInteracting())
                || isNotNull(Players.getLocal().getInteracting())
                && !Objects.equals(Players.getLocal().getInteracting().getName(), smallTzKek.getName()))
                && isZero(smallTzKek.isDead() ? 1 : 0)) {
            SquireSolleRenPlugin.message = stringConstants[intConstants[7]];
            smallTzKek.interact(stringConstants[intConstants[8]]);
            return intConstants[2] != 0;
        }

        if (tzKek != null && isNull(tzKih) && isNull(Players.getLocal().getInteracting()) && isZero(tzKek.isDead() ? 1 : 0)) {
            SquireSolleRenPlugin.message = stringConstants[intConstants[4]];
            tzKek.interact(stringConstants[intConstants[0]]);
            return intConstants[2] != 0;
        }

        return intConstants[2] != 0;
    }

// Helper methods
    private static boolean isLess(int a, int b) { return a < b; }
    private static boolean isGreater(int a, int b) { return a > b; }
    private static boolean isNotEqual(int a, int b) { return a != b; }
    private static boolean isEqual(int a, int b) { return a == b; }
    private static boolean isAtMost(int a, int b) { return a <= b; }
    private static boolean isZero(int a) { return a == 0; }
    private static boolean isNotNull(Object o) { return o != null; }
    private static boolean isNull(Object o) { return o == null; }
    private static boolean isNotSameObject(Object a, Object b) { return a != b; }

    // Decoders for the encoded string constants

    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);


        StringBuilder decoded = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[2];

        for (int index = 0, length = encoded.length(); index < length; ++index) {
            char current = encoded.charAt(index);
            decoded.append((char)(current ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            "".length();
            if (null != null) {
                return null;
            }
        }
        return String.valueOf(decoded);
    }

    private static String aesDecrypt(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[5], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static String desDecrypt(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[16]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[5], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static void initIntConstants() {
        intConstants = new int[17];

        intConstants[0] = 130 + 192 - 153 + 24 ^ 9 + 72 - 31 + 148;
        intConstants[1] = 0x6d ^ 0x63;
        intConstants[2] = (0x62 ^ 0x40) & ~(3 ^ 0x21);
        intConstants[3] = " ".length();
        intConstants[4] = "  ".length() ^ (0xbc ^ 0xb8);
        intConstants[5] = "  ".length();
        intConstants[6] = "   ".length();
        intConstants[7] = 0x4f ^ 0x38 ^ (0xc9 ^ 0xba);
        intConstants[8] = 131 + 61 - 102 + 73 ^ 61 + 154 - 67 + 18;
        intConstants[9] = ~0x348 & 0xf79;
        intConstants[10] = ~0x2009 & 0x2c3b;
        intConstants[11] = ~0x7301 & 0x7f31;
        intConstants[12] = ~0x7311 & 0x7f3f;
        intConstants[13] = ~0x2040 & 0x2c6f;
        intConstants[14] = -(~0x1f73 & 0x3ff7) & (~0x140 & 0x2def);
        intConstants[15] = ~0x32c0 & 0x3eed;
        intConstants[16] = 0x67 ^ 0x6f;
    }

    
    private static void initStringConstants() {
        stringConstants = new String[intConstants[16]];
        stringConstants[intConstants[2]] = desDecrypt("", "");
        stringConstants[intConstants[3]] = desDecrypt("", "");
        stringConstants[intConstants[5]] = aesDecrypt("", "");
        stringConstants[intConstants[6]] = aesDecrypt("", "");
        stringConstants[intConstants[7]] = xorDecode("", "");
        stringConstants[intConstants[8]] = desDecrypt("", "");
        stringConstants[intConstants[4]] = aesDecrypt("", "");
        stringConstants[intConstants[0]] = aesDecrypt("", "");
    }

    private static int[] intConstants;
    private static String[] stringConstants;
    static {initIntConstants(); initStringConstants();}

}
