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
import net.unethicalite.client.Static;

@TaskDesc(name="wave 15 to 30 Task", priority=10)
public class SolleRenWaveTask
extends Task {
    private final CaveHelper helper;
    private final AttackState state;
    private final SquireSolleRenConfig config;
    private static String[] taskStrings;
    private static int[] constants;

    private static String decryptDes(String encoded, String keySource) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(keySource.getBytes(StandardCharsets.UTF_8)), constants[12]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[6], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean intsEqual(int a, int b) {
        return a == b;
    }

    private static String decryptSecondary(String encoded, String keySource) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(keySource.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[6], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean refsDiffer(Object a, Object b) {
        return a != b;
    }

    private static boolean intsDiffer(int a, int b) {
        return a != b;
    }

    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[2];
        char[] encodedChars = encoded.toCharArray();
        int length = encodedChars.length;
        int index = constants[2];
        while (SolleRenWaveTask.intLess(index, length)) {
            char c = encodedChars[index];
            builder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            ++index;
            "".length();
            if ((0xAC ^ 0xA8) <= "  ".length()) {
                return null;
            }
        }
        return String.valueOf(builder);
    }

    private static boolean intGreater(int a, int b) {
        return a > b;
    }

    public boolean run() {
        int wave = AttackState.getWaveNumber();
        if (!SolleRenWaveTask.intLess(wave, constants[0]) || SolleRenWaveTask.intLessOrEqual(wave, constants[1])) return constants[2] != 0;
        SquireSolleRenPlugin.fightActive = constants[3] != 0;
        if (SolleRenWaveTask.refsDiffer(Combat.getAttackStyle(), Combat.AttackStyle.SECOND)) {
            Combat.setAttackStyle(Combat.AttackStyle.SECOND);
        }
        NPC tzKih = NPCs.getNearest(npc -> {
            int match;
            if (SolleRenWaveTask.intsDiffer(npc.getId(), constants[25]) && !SolleRenWaveTask.intsEqual(npc.getId(), constants[26]) || !SolleRenWaveTask.intLessOrEqual(npc.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation()), constants[5]) || !SolleRenWaveTask.isZero(npc.isDead() ? 1 : 0)) {
                match = constants[2];
            } else {
                match = constants[3];
                "".length();
                if ((0xAD ^ 0xA9) < " ".length()) return ((0x10 ^ 0x40) & ~(2 ^ 0x52) & 1) != 0;
            }
            return (match & 1) != 0;
        });
        NPC tzKek = NPCs.getNearest(npc -> {
            int match;
            if (SolleRenWaveTask.intsDiffer(npc.getId(), constants[23]) && !SolleRenWaveTask.intsEqual(npc.getId(), constants[24]) || !SolleRenWaveTask.isZero(npc.isDead() ? 1 : 0)) {
                match = constants[2];
            } else {
                match = constants[3];
                "".length();
                if (" ".length() == 0) return ((193 + 3 - 158 + 211 ^ 31 + 102 - 69 + 120) & (0x41 ^ 0x32 ^ (0xF0 ^ 0xC2) ^ -" ".length()) & 1) != 0;
            }
            return (match & 1) != 0;
        });
        NPC smallTzKek = NPCs.getNearest(npc -> {
            int match;
            if (SolleRenWaveTask.intsEqual(npc.getId(), constants[22]) && SolleRenWaveTask.isZero(npc.isDead() ? 1 : 0)) {
                match = constants[3];
                "".length();
                if ((0x74 ^ 0x70) < (0xA6 ^ 0xA2)) return ((0xC0 ^ 0x93) & ~(0xE ^ 0x5D) & 1) != 0;
            } else {
                match = constants[2];
            }
            return (match & 1) != 0;
        });
        NPC tokXil = NPCs.getNearest(npc -> {
            int match;
            if (SolleRenWaveTask.intsDiffer(npc.getId(), constants[18]) && !SolleRenWaveTask.intsEqual(npc.getId(), constants[19]) || !SolleRenWaveTask.isZero(npc.isDead() ? 1 : 0)) {
                match = constants[2];
            } else {
                match = constants[3];
                "".length();
                if (null != null) return ((0x53 ^ 0x40) & ~(0x8C ^ 0x9F) & 1) != 0;
            }
            return (match & 1) != 0;
        });
        NPC mejKot = NPCs.getNearest(npc -> {
            int match;
            if (SolleRenWaveTask.intsDiffer(npc.getId(), constants[20]) && !SolleRenWaveTask.intsEqual(npc.getId(), constants[21]) || !SolleRenWaveTask.isZero(npc.isDead() ? 1 : 0)) {
                match = constants[2];
            } else {
                match = constants[3];
                "".length();
                if (null != null) return ((0x35 ^ 0x25) & ~(0x35 ^ 0x25) & 1) != 0;
            }
            return (match & 1) != 0;
        });
        if (SolleRenWaveTask.isNotNull(tokXil) && SolleRenWaveTask.isNotNull(mejKot) && SolleRenWaveTask.intsEqual(AttackState.getMeleerAttackTick(), AttackState.getRangerAttackTick()) && SolleRenWaveTask.isPositive(AttackState.getMeleerAttackTick()) && SolleRenWaveTask.isPositive(AttackState.getRangerAttackTick()) && SolleRenWaveTask.isNotNull(NPCs.getNearest(npc -> {
            int match;
            if (SolleRenWaveTask.intsDiffer(npc.getId(), constants[18]) && SolleRenWaveTask.intsDiffer(npc.getId(), constants[19]) && SolleRenWaveTask.intsDiffer(npc.getId(), constants[20]) && !SolleRenWaveTask.intsEqual(npc.getId(), constants[21]) || !SolleRenWaveTask.isZero(npc.isDead() ? 1 : 0)) {
                match = constants[2];
            } else {
                match = constants[3];
                "".length();
                if ("  ".length() == 0) return ((0x81 ^ 0xC6) & ~(0x2A ^ 0x6D) & 1) != 0;
            }
            return (match & 1) != 0;
        }))) {
        }
        CaveHelper.update();
        if (SolleRenWaveTask.intsEqual(AttackState.waveNumber, constants[4]) && SolleRenWaveTask.isNotNull(mejKot) && SolleRenWaveTask.isZero(mejKot.isDead() ? 1 : 0) && SolleRenWaveTask.isNull(Players.getLocal().getInteracting())) {
            SquireSolleRenPlugin.message = taskStrings[constants[2]];
            mejKot.interact(taskStrings[constants[3]]);
            return constants[2] != 0;
        }
        if (SolleRenWaveTask.isNotNull(tzKih) && SolleRenWaveTask.intLessOrEqual(tzKih.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation()), constants[5]) && (!SolleRenWaveTask.isZero(tzKih.isMoving() ? 1 : 0) || SolleRenWaveTask.isNonZero(tzKih.getWorldArea().canMelee(Static.getClient().getTopLevelWorldView(), Players.getLocal().getWorldArea()) ? 1 : 0)) && (!SolleRenWaveTask.isNotNull(Players.getLocal().getInteracting()) || SolleRenWaveTask.isNotNull(Players.getLocal().getInteracting()) && !Objects.equals(Players.getLocal().getInteracting().getName(), tzKih.getName())) && SolleRenWaveTask.isZero(tzKih.isDead() ? 1 : 0)) {
            SquireSolleRenPlugin.message = taskStrings[constants[6]];
            tzKih.interact(taskStrings[constants[7]]);
            return constants[2] != 0;
        }
        if (SolleRenWaveTask.isNotNull(mejKot) && SolleRenWaveTask.isNotNull(tokXil) && SolleRenWaveTask.isNull(Players.getLocal().getInteracting()) && SolleRenWaveTask.isZero(CaveHelper.containsPlayer(mejKot.getWorldArea().toWorldPointList()) ? 1 : 0) && SolleRenWaveTask.intGreater(mejKot.getWorldLocation().distanceTo(CaveHelper.safeSpot), constants[8]) && SolleRenWaveTask.intGreater(mejKot.getWorldLocation().distanceTo(CaveHelper.altSafeSpot), constants[8]) && SolleRenWaveTask.isZero(mejKot.isMoving() ? 1 : 0) && SolleRenWaveTask.intGreater(Players.getLocal().getWorldLocation().distanceTo(mejKot.getWorldLocation()), constants[9])) {
            SquireSolleRenPlugin.message = taskStrings[constants[5]];
            tokXil.interact(taskStrings[constants[9]]);
            return constants[2] != 0;
        }
        if (SolleRenWaveTask.isNotNull(mejKot) && SolleRenWaveTask.isNull(tzKih) && SolleRenWaveTask.intsDiffer(AttackState.waveNumber, constants[4]) && SolleRenWaveTask.intLessOrEqual(mejKot.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation()), constants[10]) && (!SolleRenWaveTask.isNotNull(Players.getLocal().getInteracting()) || SolleRenWaveTask.isNonZero(CaveHelper.containsPlayer(mejKot.getWorldArea().toWorldPointList()) ? 1 : 0) && !SolleRenWaveTask.isNonZero(CaveHelper.isSteppingAway() ? 1 : 0) || SolleRenWaveTask.isNotNull(Players.getLocal().getInteracting()) && !Objects.equals(Players.getLocal().getInteracting().getName(), mejKot.getName())) && SolleRenWaveTask.isZero(mejKot.isDead() ? 1 : 0)) {
            if (!SolleRenWaveTask.isZero(CaveHelper.containsPlayer(mejKot.getWorldArea().toWorldPointList()) ? 1 : 0) || SolleRenWaveTask.isNonZero(mejKot.isMoving() ? 1 : 0)) {
                CaveHelper.stepAway(mejKot);
            }
            if (SolleRenWaveTask.isZero(CaveHelper.containsPlayer(mejKot.getWorldArea().toWorldPointList()) ? 1 : 0) && SolleRenWaveTask.isZero(Players.getLocal().isMoving() ? 1 : 0) && SolleRenWaveTask.isZero(mejKot.isMoving() ? 1 : 0)) {
                SquireSolleRenPlugin.message = taskStrings[constants[11]];
                mejKot.interact(taskStrings[constants[8]]);
                return constants[2] != 0;
            }
        }
        if (SolleRenWaveTask.isNotNull(tokXil) && SolleRenWaveTask.isNull(mejKot) && SolleRenWaveTask.isNull(Players.getLocal().getInteracting()) && SolleRenWaveTask.isZero(tokXil.isDead() ? 1 : 0)) {
            SquireSolleRenPlugin.message = taskStrings[constants[12]];
            tokXil.interact(taskStrings[constants[13]]);
            return constants[2] != 0;
        }
        if (SolleRenWaveTask.isNotNull(smallTzKek) && SolleRenWaveTask.isNull(mejKot) && (!SolleRenWaveTask.isNotNull(Players.getLocal().getInteracting()) || SolleRenWaveTask.isNotNull(Players.getLocal().getInteracting()) && !Objects.equals(Players.getLocal().getInteracting().getName(), smallTzKek.getName())) && SolleRenWaveTask.isZero(smallTzKek.isDead() ? 1 : 0)) {
            SquireSolleRenPlugin.message = taskStrings[constants[14]];
            smallTzKek.interact(taskStrings[constants[15]]);
            return constants[2] != 0;
        }
        if (SolleRenWaveTask.isNotNull(tzKek) && SolleRenWaveTask.isNull(mejKot) && SolleRenWaveTask.isNull(Players.getLocal().getInteracting()) && SolleRenWaveTask.isZero(tzKek.isDead() ? 1 : 0)) {
            SquireSolleRenPlugin.message = taskStrings[constants[16]];
            tzKek.interact(taskStrings[constants[17]]);
            return constants[2] != 0;
        }
        return constants[2] != 0;
    }

    @Inject
    public SolleRenWaveTask(AttackState state, SquireSolleRenConfig config, CaveHelper helper) {
        this.state = state;
        this.config = config;
        this.helper = helper;
    }

    private static void initConstants() {
        constants = new int[27];
        SolleRenWaveTask.constants[0] = 11 ^ 0x14;
        SolleRenWaveTask.constants[1] = 0x85 ^ 0xC5 ^ 0x5F ^ 0x11;
        SolleRenWaveTask.constants[2] = (0x3A ^ 0x3F) & ~(0xE ^ 0xB);
        SolleRenWaveTask.constants[3] = " ".length();
        SolleRenWaveTask.constants[4] = 0x9E ^ 0x80;
        SolleRenWaveTask.constants[5] = 0x62 ^ 0x66;
        SolleRenWaveTask.constants[6] = "  ".length();
        SolleRenWaveTask.constants[7] = "   ".length();
        SolleRenWaveTask.constants[8] = 0xFD ^ 0xAF ^ 0xEA ^ 0xBF;
        SolleRenWaveTask.constants[9] = 76 + 56 - 103 + 117 ^ 105 + 135 - 184 + 95;
        SolleRenWaveTask.constants[10] = (0xC ^ 1) & ~(0x84 ^ 0x89) ^ 0xA8 ^ 0xBC;
        SolleRenWaveTask.constants[11] = 0x66 ^ 0x60;
        SolleRenWaveTask.constants[12] = 0x8B ^ 0x83;
        SolleRenWaveTask.constants[13] = 0x9A ^ 0x9C ^ 0x42 ^ 0x4D;
        SolleRenWaveTask.constants[14] = 0x3D ^ 0x2F ^ 0x31 ^ 0x29;
        SolleRenWaveTask.constants[15] = 0x5A ^ 0x51;
        SolleRenWaveTask.constants[16] = 22 + 190 - 90 + 79 ^ 77 + 179 - 89 + 30;
        SolleRenWaveTask.constants[17] = "  ".length() ^ 0xA8 ^ 0xA7;
        SolleRenWaveTask.constants[18] = -(~0x1108 & 0x53CF) & (~0x3108 & 0x7FFF);
        SolleRenWaveTask.constants[19] = -(~0x592C & 0x5BED) & (~1 & 0xEF3);
        SolleRenWaveTask.constants[20] = ~0x42C0 & 0x4EF3;
        SolleRenWaveTask.constants[21] = -(~0x1474 & 0x77F7) & (~0x1000 & 0x7FB6);
        SolleRenWaveTask.constants[22] = ~0x300E & 0x3C3E;
        SolleRenWaveTask.constants[23] = ~0x1D1 & 0xDFF;
        SolleRenWaveTask.constants[24] = ~0x11D0 & 0x1DFF;
        SolleRenWaveTask.constants[25] = -(~0x2421 & 0x3773) & (~0x2000 & 0x3F7D);
        SolleRenWaveTask.constants[26] = -(~0x1028 & 0x732B) & (~0x50 & 0x6F7F);
    }

    private static boolean intLessOrEqual(int a, int b) {
        return a <= b;
    }

    private static boolean isPositive(int value) {
        return value > 0;
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean intLess(int a, int b) {
        return a < b;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    private static void initTaskStrings() {
        SolleRenWaveTask.taskStrings = new String[constants[1]];
        SolleRenWaveTask.taskStrings[constants[2]] = SolleRenWaveTask.xorDecode("", "");
        SolleRenWaveTask.taskStrings[constants[3]] = SolleRenWaveTask.decryptSecondary("", "");
        SolleRenWaveTask.taskStrings[constants[6]] = SolleRenWaveTask.decryptDes("", "");
        SolleRenWaveTask.taskStrings[constants[7]] = SolleRenWaveTask.xorDecode("", "");
        SolleRenWaveTask.taskStrings[constants[5]] = SolleRenWaveTask.decryptSecondary("", "");
        SolleRenWaveTask.taskStrings[constants[9]] = SolleRenWaveTask.xorDecode("", "");
        SolleRenWaveTask.taskStrings[constants[11]] = SolleRenWaveTask.decryptDes("", "");
        SolleRenWaveTask.taskStrings[constants[8]] = SolleRenWaveTask.decryptDes("", "");
        SolleRenWaveTask.taskStrings[constants[12]] = SolleRenWaveTask.decryptDes("", "");
        SolleRenWaveTask.taskStrings[constants[13]] = SolleRenWaveTask.xorDecode("", "");
        SolleRenWaveTask.taskStrings[constants[14]] = SolleRenWaveTask.decryptDes("", "");
        SolleRenWaveTask.taskStrings[constants[15]] = SolleRenWaveTask.decryptDes("", "");
        SolleRenWaveTask.taskStrings[constants[16]] = SolleRenWaveTask.decryptSecondary("", "");
        SolleRenWaveTask.taskStrings[constants[17]] = SolleRenWaveTask.xorDecode("", "");
    }

    static {
        SolleRenWaveTask.initConstants();
        SolleRenWaveTask.initTaskStrings();
    }
}
