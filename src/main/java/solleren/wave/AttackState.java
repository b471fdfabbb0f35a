/*
 * Holds shared attack timing and wave state in static fields, read and written by other code
 * through static getters and setters, plus one readiness check, canAttack. canAttack gets the NPC
 * for an AttackerType from CaveHelper and subtracts that type's stored attack tick from the
 * client's current tick count; for MELEER and BLOB it also checks the player's distance and the
 * NPC's area. Results are built as int flags from the constants table and turned into booleans by
 * testing the low bit. The check only reflects attack ticks stored through the matching setters.
 * The static block runs initConstants first, because homeRegion and the initial flags read that
 * table.
 */
package solleren.wave;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.unethicalite.api.entities.Players;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AttackState
{
	public static boolean active;
	public static boolean queued;
	public static boolean targeting;
	/**
	 * Copied from constants[0] in the static block; isInHomeRegion compares against constants[0]
	 * directly rather than this field.
	 */
	static final int homeRegion;
	public static boolean attacking;
	public static Wave wave;
	public static int attackCooldown;
	/**
	 * Last tick at which the ranger attacked; canAttack measures the RANGER cooldown from it.
	 */
	public static int rangerAttackTick;
	public static int recentCount;
	private static final Logger log;
	public static int waveNumber;
	public static int meleerAttackTick;
	public static int magerAttackTick;
	/**
	 * Stored and returned only; canAttack does not read it.
	 */
	public static int jadAttackTick;
	public static int blobAttackTick;
	/**
	 * Allocated and filled by initConstants before any other static field is assigned; entries 1
	 * and 2 are the raised and unset values of the int flags.
	 */
	private static int[] constants;

	public static int getRecentCount() {
		return AttackState.recentCount;
	}

	public static void setRangerAttackTick(final int tick) {
		AttackState.rangerAttackTick = tick;
	}

	public static void setWaveNumber(final int waveNumber) {
		AttackState.waveNumber = waveNumber;
	}

	/**
	 * MELEER and BLOB pass only when distance, cooldown and area all pass; RANGER and MAGER check
	 * only the cooldown once the NPC and player are both non-null. A missing NPC or player, or any
	 * other type, breaks out of the switch and returns constants[2] != 0. Example: with a client
	 * tick count of 105 and meleerAttackTick 102, ticksSince is 3, which meets the threshold in
	 * constants[4] (three ticks).
	 */
	public static boolean canAttack(final Client client, final AttackerType type, final Player player) {
		switch (type) {
			case MELEER:
			case BLOB: {

				NPC npc;
				// Both flags start unset and are raised to constants[1] only when their own test
				// passes.
				int inRange = AttackState.constants[2];
				int validAttack = AttackState.constants[2];
				npc = CaveHelper.getNpc(type);
				if (!isNotNull(npc) || !isNotNull(player)) {
					break;
				}
				// Set to 1 only when CaveHelper.isInArea accepts the world points covered by the
				// NPC's world area.
				int inMeleeReach = CaveHelper.isInArea(npc.getWorldArea().toWorldPointList()) ? 1 : 0;
				// Local-coordinate distance between NPC and player; the constants[3] limit is
				// inclusive.
				if (isAtMost(npc.getLocalLocation().distanceTo(player.getLocalLocation()), AttackState.constants[3])) {
					inRange = AttackState.constants[1];
				}

				int ticksSince;
				// BLOB measures from blobAttackTick and MELEER from meleerAttackTick, so the two types
				// keep separate cooldowns.
				if (isNonZero(type.equals(AttackerType.BLOB) ? 1 : 0)) {
					ticksSince = client.getTickCount() - getBlobAttackTick();
				} else {
					ticksSince = client.getTickCount() - getMeleerAttackTick();
				}

				if (isAtLeast(ticksSince, AttackState.constants[4])) {
					validAttack = AttackState.constants[1];
				}

				int active;
				if (isNonZero(inRange) && isNonZero(validAttack) && isNonZero(inMeleeReach)) {
					active = AttackState.constants[1];
				} else {
					active = AttackState.constants[2];
				}
				// Only the low bit decides, and constants[1] is " ".length(), which is 1.
				return (active & 0x1) != 0x0;
			}
			case RANGER: {
				NPC npc;
				npc = CaveHelper.getNpc(type);
				if (!isNotNull(npc) || !isNotNull(player)) {
					break;
				}
				if (intsEqual(npc.getId(), AttackState.constants[5])) {
					int active;
					// Ranger readiness uses rangerAttackTick as its reference tick with the same
					// three-tick gap. The NPC id check above does not change the result.
					if (isAtLeast(client.getTickCount() - getRangerAttackTick(), AttackState.constants[4])) {
						active = AttackState.constants[1];
					} else {
						active = AttackState.constants[2];
					}
					return (active & 0x1) != 0x0;
				}
				int active;
				if (isAtLeast(client.getTickCount() - getRangerAttackTick(), AttackState.constants[4])) {
					active = AttackState.constants[1];
				} else {
					active = AttackState.constants[2];
				}
				return (active & 0x1) != 0x0;
			}
			case MAGER: {
				NPC npc;
				npc = CaveHelper.getNpc(type);
				if (!isNotNull(npc) || !isNotNull(player)) {
					break;
				}

				int active;
				// Mager readiness is measured from magerAttackTick.
				if (isAtLeast(client.getTickCount() - AttackState.getMagerAttackTick(), AttackState.constants[4])) {
					active = AttackState.constants[1];
				} else {
					active = AttackState.constants[2];
				}
				return (active & 0x1) != 0x0;
			}
			default:
				break;
		}
		return AttackState.constants[2] != 0;
	}

	public static int getAttackCooldown() {
		return AttackState.attackCooldown;
	}

	private static boolean isNonZero(final int value) {
		return value != 0;
	}

	public static void setMeleerAttackTick(final int val) {
		AttackState.meleerAttackTick = val;
	}

	private static boolean intsEqual(final int first, final int second) {
		return first == second;
	}

	public static boolean isTargeting() {
		return AttackState.targeting;
	}

	private static boolean isNotNull(final Object value) {
		return value != null;
	}

	public static int getMagerAttackTick() {
		return AttackState.magerAttackTick;
	}

	/**
	 * Unlike the rest of the class this is an instance method; it reads the local player's region
	 * id through Players.getLocal and compares it with constants[0].
	 */
	public boolean isInHomeRegion() {
		int inHomeRegion;
		if (intsEqual(Players.getLocal().getWorldLocation().getRegionID(), AttackState.constants[0])) {
			inHomeRegion = AttackState.constants[1];
		} else {
			inHomeRegion = AttackState.constants[2];
		}
		return (inHomeRegion & 0x1) != 0x0;
	}

	public static int getJadAttackTick() {
		return AttackState.jadAttackTick;
	}

	public static void setActive(final boolean active) {
		AttackState.active = active;
	}

	public static void setJadAttackTick(final int val) {
		AttackState.jadAttackTick = val;
	}

	public static boolean isQueued() {
		return AttackState.queued;
	}

	public static boolean isActive() {
		return AttackState.active;
	}

	public static boolean isAttacking() {
		return AttackState.attacking;
	}

	public static void setRecentCount(final int newCount) {
		AttackState.recentCount = newCount;
	}

	public static void setAttacking(final boolean val) {
		AttackState.attacking = val;
	}

	public static int getRangerAttackTick() {
		return AttackState.rangerAttackTick;
	}

	private static boolean isAtLeast(final int value, final int minimum) {
		return value >= minimum;
	}

	public static void setBlobAttackTick(final int val) {
		AttackState.blobAttackTick = val;
	}

	public static void setTargeting(final boolean val) {
		AttackState.targeting = val;
	}

	public static int getBlobAttackTick() {
		return AttackState.blobAttackTick;
	}

	public static int getMeleerAttackTick() {
		return AttackState.meleerAttackTick;
	}

	public static void setAttackCooldown(final int newCooldown) {
		AttackState.attackCooldown = newCooldown;
	}

	public static Wave getWave() {
		return AttackState.wave;
	}

	public static void setWave(final Wave val) {
		AttackState.wave = val;
	}

	public static void setMagerAttackTick(final int tick) {
		AttackState.magerAttackTick = tick;
	}

	public static void setQueued(final boolean val) {
		AttackState.queued = val;
	}

	public static int getWaveNumber() {
		return AttackState.waveNumber;
	}

	static {
		initConstants();
		homeRegion = AttackState.constants[0];
		log = LoggerFactory.getLogger(AttackState.class);
		// These three flags start from constants[2], the unset flag value; attacking has no
		// initializer, so it starts false by Java's default.
		active = AttackState.constants[2] != 0;
        targeting = AttackState.constants[2] != 0;
        queued = AttackState.constants[2] != 0;
	}

	// Computes the region id, flags and tick thresholds used by this class.
	private static void initConstants() {
		AttackState.constants = new int[6];
		AttackState.constants[0] = ~0xA2 & 0x68AF;
		// Entries 1 and 4 come from string lengths, 1 and 3; entry 4 is the minimum tick gap since
		// the last attack in every branch of canAttack.
		AttackState.constants[1] = " ".length();
		AttackState.constants[2] = (0x6A ^ 0x3F ^ (0x25 ^ 0x54)) & (57 + 86 - 68 + 58 ^ 85 + 103 - 43 + 16 ^ -" ".length());
		// Entry 3 is the inclusive distance limit for MELEER and BLOB, and entry 5 is the NPC id
		// compared in the RANGER case.
		AttackState.constants[3] = -(~0x300E & 0x720F) & (~0x3000 & 0x73FE);
		AttackState.constants[4] = "   ".length();
		AttackState.constants[5] = -(~0x4012 & 0x739F) & (~0x42 & 0x3FFF);
	}

	private static boolean isAtMost(final int value, final int maximum) {
		return value <= maximum;
	}
}
