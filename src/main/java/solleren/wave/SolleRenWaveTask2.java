/*
 * Runs one step of an automated fight for waves 31 to 62 each time the task framework calls run().
 * The step looks up the nearest living NPC of each tracked id group, then goes through a fixed
 * list of rules in order. The first rule that matches moves the player, attacks a target or steps
 * away, sets the plugin's status text and returns. The static arrays are filled once when the
 * class loads: numbers holds the constants, and strings holds the status texts and interaction
 * actions, each decoded by one of three helpers. CaveHelper and AttackState provide shared fight
 * state through static calls, and the injected instances are only stored.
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
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.client.Static;

@TaskDesc(name = "wave Wave31_62 Task", priority = 10)
public class SolleRenWaveTask2 extends Task {
    // Wave bounds, distances, string indices and (24-34) NPC ids
    private static int[] numbers;
    // Status messages and menu actions
    private static String[] strings;

    static {
        initNumbers();
        initStrings();
    }

    private final CaveHelper caveHelper;
    private final SquireSolleRenConfig config;
    private final AttackState attackState;

    private static boolean isAtLeast(final int value, final int other) {
        return value >= other;
    }

    private static boolean isNull(final Object value) {
        return value == null;
    }

    private static boolean isZero(final int value) {
        return value == 0;
    }

    private static boolean isDifferent(final Object value, final Object other) {
        return value != other;
    }

    private static boolean isPositive(final int value) {
        return value > 0;
    }

    /**
     * Fills all 35 constants. Indices 0 to 23 hold wave bounds, distances and indices into
     * strings; for example strings[numbers[7]] is strings[4]. Indices 24 to 34 are compared with
     * npc.getId() in run().
     */
    private static void initNumbers() {
        (numbers = new int[35])[0] = 31;
        SolleRenWaveTask2.numbers[1] = 62;
        SolleRenWaveTask2.numbers[2] = 0;
        SolleRenWaveTask2.numbers[3] = 1;
        SolleRenWaveTask2.numbers[4] = 61;
        SolleRenWaveTask2.numbers[5] = 6;
        SolleRenWaveTask2.numbers[6] = 2;
        SolleRenWaveTask2.numbers[7] = 4;
        SolleRenWaveTask2.numbers[8] = 3;
        SolleRenWaveTask2.numbers[9] = 5;
        SolleRenWaveTask2.numbers[10] = 7;
        SolleRenWaveTask2.numbers[11] = 8;
        SolleRenWaveTask2.numbers[12] = 20;
        SolleRenWaveTask2.numbers[13] = 9;
        SolleRenWaveTask2.numbers[14] = 10;
        SolleRenWaveTask2.numbers[15] = 11;
        SolleRenWaveTask2.numbers[16] = 18;
        SolleRenWaveTask2.numbers[17] = 12;
        SolleRenWaveTask2.numbers[18] = 13;
        SolleRenWaveTask2.numbers[19] = 14;
        SolleRenWaveTask2.numbers[20] = 15;
        SolleRenWaveTask2.numbers[21] = 16;
        SolleRenWaveTask2.numbers[22] = 17;
        SolleRenWaveTask2.numbers[23] = 19;
        SolleRenWaveTask2.numbers[24] = 3125;
        SolleRenWaveTask2.numbers[25] = 3126;
        SolleRenWaveTask2.numbers[26] = 3123;
        SolleRenWaveTask2.numbers[27] = 3124;
        SolleRenWaveTask2.numbers[28] = 3121;
        SolleRenWaveTask2.numbers[29] = 3122;
        SolleRenWaveTask2.numbers[30] = 3120;
        SolleRenWaveTask2.numbers[31] = 3118;
        SolleRenWaveTask2.numbers[32] = 3119;
        SolleRenWaveTask2.numbers[33] = 3116;
        SolleRenWaveTask2.numbers[34] = 3117;
    }

    /**
     * Fills all 20 slots, 0 to 19, of strings. The index order is not sequential: numbers[17] is
     * 12, numbers[23] is 19 and numbers[16] is 18. A helper that throws leaves its slot null, and
     * that null is later written to the message or passed to interact().
     */
    private static void initStrings() {
        (strings = new String[SolleRenWaveTask2.numbers[12]])[SolleRenWaveTask2.numbers[2]] = decryptWithDigestKey("", "");
        SolleRenWaveTask2.strings[SolleRenWaveTask2.numbers[3]] = decryptWithDigestKey("", "");
        SolleRenWaveTask2.strings[SolleRenWaveTask2.numbers[6]] = decryptWithDigestKey("", "");
        SolleRenWaveTask2.strings[SolleRenWaveTask2.numbers[8]] = decryptDes("", "");
        SolleRenWaveTask2.strings[SolleRenWaveTask2.numbers[7]] = decryptDes("", "");
        SolleRenWaveTask2.strings[SolleRenWaveTask2.numbers[9]] = decryptXor("", "");
        SolleRenWaveTask2.strings[SolleRenWaveTask2.numbers[5]] = decryptWithDigestKey("", "");
        SolleRenWaveTask2.strings[SolleRenWaveTask2.numbers[10]] = decryptDes("", "");
        SolleRenWaveTask2.strings[SolleRenWaveTask2.numbers[11]] = decryptDes("", "");
        SolleRenWaveTask2.strings[SolleRenWaveTask2.numbers[13]] = decryptXor("", "");
        SolleRenWaveTask2.strings[SolleRenWaveTask2.numbers[14]] = decryptWithDigestKey("", "");
        SolleRenWaveTask2.strings[SolleRenWaveTask2.numbers[15]] = decryptXor("", "");
        SolleRenWaveTask2.strings[SolleRenWaveTask2.numbers[17]] = decryptWithDigestKey("", "");
        SolleRenWaveTask2.strings[SolleRenWaveTask2.numbers[18]] = decryptDes("", "");
        SolleRenWaveTask2.strings[SolleRenWaveTask2.numbers[19]] = decryptWithDigestKey("", "");
        SolleRenWaveTask2.strings[SolleRenWaveTask2.numbers[20]] = decryptXor("", "");
        SolleRenWaveTask2.strings[SolleRenWaveTask2.numbers[21]] = decryptXor("", "");
        SolleRenWaveTask2.strings[SolleRenWaveTask2.numbers[22]] = decryptDes("", "");
        SolleRenWaveTask2.strings[SolleRenWaveTask2.numbers[16]] = decryptXor("", "");
        SolleRenWaveTask2.strings[SolleRenWaveTask2.numbers[23]] = decryptWithDigestKey("", "");
    }

    private static boolean isGreater(final int value, final int other) {
        return value > other;
    }

    /**
     * Derives a key from a digest of the key text, cut or padded to numbers[11] (8) bytes, which
     * is the DES key length. It then Base64-decodes the input, deciphers it in mode numbers[6] (2,
     * Cipher.DECRYPT_MODE) and reads the result as UTF-8. Any exception is printed and gives null.
     */
    private static String decryptDes(final String encoded, final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), SolleRenWaveTask2.numbers[11]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(SolleRenWaveTask2.numbers[6], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static boolean isNonZero(final int value) {
        return value != 0;
    }

    /**
     * Base64-decodes the input to UTF-8 text, then XORs each char with the key char at the same
     * position, wrapping round the key. With a 3-char key, the char at position 4 uses
     * keyChars[1].
     */
    private static String decryptXor(String encoded, final String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder builder = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = SolleRenWaveTask2.numbers[2];
        for (final char character : encoded.toCharArray()) {
            builder.append((char) (character ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(builder);
    }

    private static boolean isNotEqual(final int value, final int other) {
        return value != other;
    }

    private static boolean isAtMost(final int value, final int other) {
        return value <= other;
    }

    private static boolean isLess(final int value, final int other) {
        return value < other;
    }

    private static boolean isEqual(final int value, final int other) {
        return value == other;
    }

    private static boolean isNotNull(final Object value) {
        return value != null;
    }

    /**
     * Works like decryptDes, but the full digest output is the key with no truncation, and the
     * algorithm names come from its own arguments. Failures are printed and give null.
     */
    private static String decryptWithDigestKey(final String encoded, final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(SolleRenWaveTask2.numbers[6], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean run() {
        final int wave = AttackState.getWaveNumber();
        // Works only for waves 31 to 62 inclusive. Wave 30 or 63 returns straight away without
        // touching fightActive.
        if (!isAtLeast(wave, SolleRenWaveTask2.numbers[0]) || isGreater(wave, SolleRenWaveTask2.numbers[1])) {
            return SolleRenWaveTask2.numbers[2] != 0;
        }
        // numbers[3] is 1, so this sets fightActive to true.
        SquireSolleRenPlugin.fightActive = (SolleRenWaveTask2.numbers[3] != 0);
        if (isDifferent(Combat.getAttackStyle(), Combat.AttackStyle.SECOND)) {
            Combat.setAttackStyle(Combat.AttackStyle.SECOND);
        }
        // Keeps an NPC only if its id is numbers[33] or numbers[34] and it is not dead. The
        // condition groups as (id matches neither) || dead, which leads to the rejection. The next
        // four lookups follow the same pattern with their own id pairs.
        final NPC tzKih = NPCs.getNearest(npc -> {
            if (isNotEqual(npc.getId(), SolleRenWaveTask2.numbers[33]) && !isEqual(npc.getId(), SolleRenWaveTask2.numbers[34]) || !isZero(npc.isDead() ? 1 : 0)) {
                return SolleRenWaveTask2.numbers[2] != 0;
            }
            else {
                return SolleRenWaveTask2.numbers[3] != 0;
            }
        });
        final NPC tzKek = NPCs.getNearest(npc -> {
            if (isNotEqual(npc.getId(), SolleRenWaveTask2.numbers[31]) && !isEqual(npc.getId(), SolleRenWaveTask2.numbers[32]) || !isZero(npc.isDead() ? 1 : 0)) {
                return SolleRenWaveTask2.numbers[2] != 0;
            }
            else {
                return SolleRenWaveTask2.numbers[3] != 0;
            }
        });
        // Unlike the others, this group uses a single id, numbers[30].
        final NPC smallTzKek = NPCs.getNearest(npc -> isEqual(npc.getId(), SolleRenWaveTask2.numbers[30]) && isZero(npc.isDead() ? 1 : 0));
        final NPC tokXil = NPCs.getNearest(npc -> {
            if (isNotEqual(npc.getId(), SolleRenWaveTask2.numbers[28]) && !isEqual(npc.getId(), SolleRenWaveTask2.numbers[29]) || !isZero(npc.isDead() ? 1 : 0)) {
                return SolleRenWaveTask2.numbers[2] != 0;
            }
            else {
                return SolleRenWaveTask2.numbers[3] != 0;
            }
        });
        final NPC mejKot = NPCs.getNearest(npc -> {
            if (isNotEqual(npc.getId(), SolleRenWaveTask2.numbers[26]) && !isEqual(npc.getId(), SolleRenWaveTask2.numbers[27]) || !isZero(npc.isDead() ? 1 : 0)) {
                return SolleRenWaveTask2.numbers[2] != 0;
            }
            else {
                return SolleRenWaveTask2.numbers[3] != 0;
            }
        });
        final NPC ketZek = NPCs.getNearest(npc -> {
            if (isNotEqual(npc.getId(), SolleRenWaveTask2.numbers[24]) && !isEqual(npc.getId(), SolleRenWaveTask2.numbers[25]) || !isZero(npc.isDead() ? 1 : 0)) {
                return SolleRenWaveTask2.numbers[2] != 0;
            }
            else {
                return SolleRenWaveTask2.numbers[3] != 0;
            }
        });
        // Runs when both the ketZek and mejKot groups are present and the meleer and mager attack
        // ticks are equal and above zero. The player then walks to the nearest living NPC whose id
        // is outside numbers[24] to numbers[27]. If no such NPC exists, control falls through to
        // the later rules.
        if (isNotNull(ketZek) && isNotNull(mejKot) && isEqual(AttackState.getMeleerAttackTick(), AttackState.getMagerAttackTick()) && isPositive(AttackState.getMeleerAttackTick()) && isPositive(AttackState.getMagerAttackTick())) {
            final NPC largeNpc = NPCs.getNearest(npc -> {
                if (isNotEqual(npc.getId(), SolleRenWaveTask2.numbers[24]) && isNotEqual(npc.getId(), SolleRenWaveTask2.numbers[25]) && isNotEqual(npc.getId(), SolleRenWaveTask2.numbers[26]) && !isEqual(npc.getId(), SolleRenWaveTask2.numbers[27]) || !isZero(npc.isDead() ? 1 : 0)) {
                    return SolleRenWaveTask2.numbers[2] != 0;
                }
                else {
                    return SolleRenWaveTask2.numbers[3] != 0;
                }
            });
            if (isNotNull(largeNpc)) {
                Movement.setDestination(largeNpc.getWorldLocation());
                return SolleRenWaveTask2.numbers[2] != 0;
            }
        }
        // Called after the rule above, which uses no CaveHelper state, and before every later
        // CaveHelper query in this pass.
        CaveHelper.update();
        // Wave 61 (numbers[4]) with a mejKot present. If no ketZek exists, the area list is empty,
        // so containsPlayer is asked about an empty footprint.
        if (isEqual(AttackState.getWaveNumber(), SolleRenWaveTask2.numbers[4]) && isNotNull(mejKot)) {
            final List<WorldPoint> ketZekArea = isNotNull(ketZek) ? ketZek.getWorldArea().toWorldPointList() : List.of();
            if (isNonZero(CaveHelper.containsPlayer(ketZekArea) ? 1 : 0)) {
                SquireSolleRenPlugin.message = SolleRenWaveTask2.strings[SolleRenWaveTask2.numbers[2]];
                // Looks for an escape tile in an area of size numbers[5] (6) built from the
                // player's tile. A tile qualifies if it is walkable, outside ketZek's footprint
                // and not flagged as dangerous. The closest one wins, and Stream.min keeps the
                // first of equally close tiles.
                final WorldPoint escapePoint = Players.getLocal().getWorldLocation().createWorldArea(SolleRenWaveTask2.numbers[5]).toWorldPointList().stream().filter(point -> {
                    if (isNonZero(Reachable.isWalkable(point) ? 1 : 0) && isZero(ketZekArea.contains(point) ? 1 : 0) && isZero(CaveHelper.isDangerous(point) ? 1 : 0)) {
                        return SolleRenWaveTask2.numbers[3] != 0;
                    }
                    else {
                        return SolleRenWaveTask2.numbers[2] != 0;
                    }
                }).min(Comparator.comparingInt(point -> point.distanceTo(Players.getLocal().getWorldLocation()))).orElse(null);
                if (isNotNull(escapePoint)) {
                    Movement.setDestination(escapePoint);
                    return SolleRenWaveTask2.numbers[2] != 0;
                }
            }
            // Reached when the player is outside the footprint, or when no escape tile was found.
            // In both cases the player attacks mejKot.
            SquireSolleRenPlugin.message = SolleRenWaveTask2.strings[SolleRenWaveTask2.numbers[3]];
            mejKot.interact(SolleRenWaveTask2.strings[SolleRenWaveTask2.numbers[6]]);
            return SolleRenWaveTask2.numbers[2] != 0;
        }
        // Attacks tzKih when it is within numbers[7] (4) tiles, is either moving or able to melee
        // the player's area, and the player is not already targeting something with the same name.
        // The check compares names, so a different NPC that shares tzKih's name also counts as
        // already targeted.
        if (isNotNull(tzKih) && isAtMost(tzKih.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation()), SolleRenWaveTask2.numbers[7]) && (!isZero(tzKih.isMoving() ? 1 : 0) || isNonZero(tzKih.getWorldArea().canMelee(Static.getClient().getTopLevelWorldView(), Players.getLocal().getWorldArea()) ? 1 : 0)) && (!isNotNull(Players.getLocal().getInteracting()) || isNotNull(Players.getLocal().getInteracting()) && !Objects.equals(Players.getLocal().getInteracting().getName(), tzKih.getName())) && isZero(tzKih.isDead() ? 1 : 0)) {
            SquireSolleRenPlugin.message = SolleRenWaveTask2.strings[SolleRenWaveTask2.numbers[8]];
            tzKih.interact(SolleRenWaveTask2.strings[SolleRenWaveTask2.numbers[7]]);
            return SolleRenWaveTask2.numbers[2] != 0;
        }
        // Attacks tokXil when it is within numbers[9] (5) tiles of mejKot and ketZek is also
        // present. The player must be idle and outside mejKot's footprint, and mejKot must be
        // standing still. mejKot must be more than numbers[10] (7) tiles from both safe spots, and
        // the player more than numbers[5] (6) tiles from mejKot.
        if (isNotNull(mejKot) && isNotNull(ketZek) && isNotNull(tokXil) && isAtMost(tokXil.getWorldLocation().distanceTo(mejKot.getWorldLocation()), SolleRenWaveTask2.numbers[9]) && isNull(Players.getLocal().getInteracting()) && isZero(CaveHelper.containsPlayer(mejKot.getWorldArea().toWorldPointList()) ? 1 : 0) && isZero(mejKot.isMoving() ? 1 : 0) && isGreater(mejKot.getWorldLocation().distanceTo(CaveHelper.safeSpot), SolleRenWaveTask2.numbers[10]) && isGreater(mejKot.getWorldLocation().distanceTo(CaveHelper.altSafeSpot), SolleRenWaveTask2.numbers[10]) && isGreater(Players.getLocal().getWorldLocation().distanceTo(mejKot.getWorldLocation()), SolleRenWaveTask2.numbers[5])) {
            SquireSolleRenPlugin.message = SolleRenWaveTask2.strings[SolleRenWaveTask2.numbers[9]];
            tokXil.interact(SolleRenWaveTask2.strings[SolleRenWaveTask2.numbers[5]]);
            return SolleRenWaveTask2.numbers[2] != 0;
        }
        // Uses the same mejKot, safe-spot and distance conditions as above, without tokXil. It
        // attacks ketZek only if the player is idle, but it returns whenever the outer conditions
        // hold, so later rules are skipped even while the player is busy.
        if (isNotNull(mejKot) && isNotNull(ketZek) && isZero(CaveHelper.containsPlayer(mejKot.getWorldArea().toWorldPointList()) ? 1 : 0) && isZero(mejKot.isMoving() ? 1 : 0) && isGreater(mejKot.getWorldLocation().distanceTo(CaveHelper.safeSpot), SolleRenWaveTask2.numbers[10]) && isGreater(mejKot.getWorldLocation().distanceTo(CaveHelper.altSafeSpot), SolleRenWaveTask2.numbers[10]) && isGreater(Players.getLocal().getWorldLocation().distanceTo(mejKot.getWorldLocation()), SolleRenWaveTask2.numbers[5])) {
            if (isNull(Players.getLocal().getInteracting())) {
                SquireSolleRenPlugin.message = SolleRenWaveTask2.strings[SolleRenWaveTask2.numbers[10]];
                ketZek.interact(SolleRenWaveTask2.strings[SolleRenWaveTask2.numbers[11]]);
            }
            return SolleRenWaveTask2.numbers[2] != 0;
        }
        // Enters when mejKot is within numbers[12] (20) tiles and alive, and one of three things
        // holds. The player is idle, or the player stands in mejKot's footprint and is not already
        // stepping away, or the player's target has a different name from mejKot.
        if (isNotNull(mejKot) && isAtMost(mejKot.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation()), SolleRenWaveTask2.numbers[12]) && (!isNotNull(Players.getLocal().getInteracting()) || (isNonZero(CaveHelper.containsPlayer(mejKot.getWorldArea().toWorldPointList()) ? 1 : 0) && !isNonZero(CaveHelper.isSteppingAway() ? 1 : 0)) || (isNotNull(Players.getLocal().getInteracting()) && !Objects.equals(Players.getLocal().getInteracting().getName(), mejKot.getName()))) && isZero(mejKot.isDead() ? 1 : 0)) {
            // Steps away if the player overlaps mejKot or mejKot is moving. That return stops any
            // attack on this pass.
            if (!isZero(CaveHelper.containsPlayer(mejKot.getWorldArea().toWorldPointList()) ? 1 : 0) || isNonZero(mejKot.isMoving() ? 1 : 0)) {
                CaveHelper.stepAway(mejKot);
                return SolleRenWaveTask2.numbers[2] != 0;
            }
            // Once the previous check has failed, the player is outside the footprint and mejKot
            // is still, so only the player's own movement can block this attack. If the player is
            // moving, control falls through to the later rules.
            if (isZero(CaveHelper.containsPlayer(mejKot.getWorldArea().toWorldPointList()) ? 1 : 0) && isZero(Players.getLocal().isMoving() ? 1 : 0) && isZero(mejKot.isMoving() ? 1 : 0)) {
                SquireSolleRenPlugin.message = SolleRenWaveTask2.strings[SolleRenWaveTask2.numbers[13]];
                mejKot.interact(SolleRenWaveTask2.strings[SolleRenWaveTask2.numbers[14]]);
                return SolleRenWaveTask2.numbers[2] != 0;
            }
        }
        // Moves the player off a living ketZek's footprint using the same tile search as above. If
        // no tile qualifies, nothing happens here and the later rules are tried.
        if (isNotNull(ketZek) && isZero(ketZek.isDead() ? 1 : 0)) {
            final List<WorldPoint> ketZekArea = ketZek.getWorldArea().toWorldPointList();
            if (isNonZero(CaveHelper.containsPlayer(ketZekArea) ? 1 : 0)) {
                SquireSolleRenPlugin.message = SolleRenWaveTask2.strings[SolleRenWaveTask2.numbers[15]];
                final WorldPoint escapePoint = Players.getLocal().getWorldLocation().createWorldArea(SolleRenWaveTask2.numbers[5]).toWorldPointList().stream().filter(point -> {
                    if (isNonZero(Reachable.isWalkable(point) ? 1 : 0) && isZero(ketZekArea.contains(point) ? 1 : 0) && isZero(CaveHelper.isDangerous(point) ? 1 : 0)) {
                        return SolleRenWaveTask2.numbers[3] != 0;
                    }
                    else {
                        return SolleRenWaveTask2.numbers[2] != 0;
                    }
                }).min(Comparator.comparingInt(point -> point.distanceTo(Players.getLocal().getWorldLocation()))).orElse(null);
                if (isNotNull(escapePoint)) {
                    Movement.setDestination(escapePoint);
                    return SolleRenWaveTask2.numbers[2] != 0;
                }
            }
        }
        // Applies only when no mejKot is present, tokXil is within numbers[16] (18) tiles and the
        // player is idle. Because the player must be idle, the name comparison in this condition
        // never changes the result.
        if (isNotNull(tokXil) && isAtMost(tokXil.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation()), SolleRenWaveTask2.numbers[16]) && isNull(mejKot) && (!isNotNull(Players.getLocal().getInteracting()) || (isNotNull(Players.getLocal().getInteracting()) && !Objects.equals(Players.getLocal().getInteracting().getName(), tokXil.getName()))) && isNull(Players.getLocal().getInteracting()) && isZero(tokXil.isDead() ? 1 : 0)) {
            final List<WorldPoint> tokXilArea = tokXil.getWorldArea().toWorldPointList();
            // The player leaves tokXil's footprint before attacking. The status text is set only
            // when the attack is issued, not while the player is escaping.
            if (isNonZero(CaveHelper.containsPlayer(tokXilArea) ? 1 : 0)) {
                final WorldPoint escapePoint = Players.getLocal().getWorldLocation().createWorldArea(SolleRenWaveTask2.numbers[5]).toWorldPointList().stream().filter(point -> {
                    if (isNonZero(Reachable.isWalkable(point) ? 1 : 0) && isZero(tokXilArea.contains(point) ? 1 : 0) && isZero(CaveHelper.isDangerous(point) ? 1 : 0)) {
                        return SolleRenWaveTask2.numbers[3] != 0;
                    }
                    else {
                        return SolleRenWaveTask2.numbers[2] != 0;
                    }
                }).min(Comparator.comparingInt(point -> point.distanceTo(Players.getLocal().getWorldLocation()))).orElse(null);
                if (isNotNull(escapePoint)) {
                    Movement.setDestination(escapePoint);
                    return SolleRenWaveTask2.numbers[2] != 0;
                }
            }
            SquireSolleRenPlugin.message = SolleRenWaveTask2.strings[SolleRenWaveTask2.numbers[17]];
            tokXil.interact(SolleRenWaveTask2.strings[SolleRenWaveTask2.numbers[18]]);
            return SolleRenWaveTask2.numbers[2] != 0;
        }
        // Attacks the nearest smallTzKek unless the current target already has its name. Idle is
        // not required, so this can switch the player away from another target.
        if (isNotNull(smallTzKek) && (!isNotNull(Players.getLocal().getInteracting()) || (isNotNull(Players.getLocal().getInteracting()) && !Objects.equals(Players.getLocal().getInteracting().getName(), smallTzKek.getName()))) && isZero(smallTzKek.isDead() ? 1 : 0)) {
            SquireSolleRenPlugin.message = SolleRenWaveTask2.strings[SolleRenWaveTask2.numbers[19]];
            smallTzKek.interact(SolleRenWaveTask2.strings[SolleRenWaveTask2.numbers[20]]);
            return SolleRenWaveTask2.numbers[2] != 0;
        }
        // Attacks tzKek only when no mejKot exists and the player is idle.
        if (isNotNull(tzKek) && isNull(mejKot) && isNull(Players.getLocal().getInteracting()) && isZero(tzKek.isDead() ? 1 : 0)) {
            SquireSolleRenPlugin.message = SolleRenWaveTask2.strings[SolleRenWaveTask2.numbers[21]];
            tzKek.interact(SolleRenWaveTask2.strings[SolleRenWaveTask2.numbers[22]]);
            return SolleRenWaveTask2.numbers[2] != 0;
        }
        // Last targeting rule: a living ketZek when there is no mejKot and the player is idle. The
        // status text is set before the escape check, so it shows even when the player only moves.
        if (isNotNull(ketZek) && isNull(mejKot) && isNull(Players.getLocal().getInteracting()) && isZero(ketZek.isDead() ? 1 : 0)) {
            SquireSolleRenPlugin.message = SolleRenWaveTask2.strings[SolleRenWaveTask2.numbers[16]];
            final List<WorldPoint> ketZekArea = ketZek.getWorldArea().toWorldPointList();
            if (isNonZero(CaveHelper.containsPlayer(ketZekArea) ? 1 : 0)) {
                final WorldPoint escapePoint = Players.getLocal().getWorldLocation().createWorldArea(SolleRenWaveTask2.numbers[5]).toWorldPointList().stream().filter(point -> {
                    if (isNonZero(Reachable.isWalkable(point) ? 1 : 0) && isZero(ketZekArea.contains(point) ? 1 : 0) && isZero(CaveHelper.isDangerous(point) ? 1 : 0)) {
                        return SolleRenWaveTask2.numbers[3] != 0;
                    }
                    else {
                        return SolleRenWaveTask2.numbers[2] != 0;
                    }
                }).min(Comparator.comparingInt(point -> point.distanceTo(Players.getLocal().getWorldLocation()))).orElse(null);
                if (isNotNull(escapePoint)) {
                    Movement.setDestination(escapePoint);
                    return SolleRenWaveTask2.numbers[2] != 0;
                }
            }
            // Reached when the player is outside ketZek's footprint, or when no escape tile
            // exists.
            ketZek.interact(SolleRenWaveTask2.strings[SolleRenWaveTask2.numbers[23]]);
            return SolleRenWaveTask2.numbers[2] != 0;
        }
        // No rule matched, so nothing is done on this pass.
        return SolleRenWaveTask2.numbers[2] != 0;
    }

    @Inject
    public SolleRenWaveTask2(final AttackState attackState, final SquireSolleRenConfig config, final CaveHelper caveHelper) {
        this.attackState = attackState;
        this.config = config;
        this.caveHelper = caveHelper;
    }
}
