// Stand-in for the game client's API: the player's attack style and health.
package net.unethicalite.api.game;

import net.runelite.api.Skill;
import net.unethicalite.client.Static;

public final class Combat {
    private Combat() {
    }

    public enum AttackStyle {
        FIRST,
        SECOND,
        THIRD,
        FOURTH
    }

    public static AttackStyle getAttackStyle() {
        return Static.getClient().getAttackStyle();
    }

    public static void setAttackStyle(AttackStyle style) {
        Static.getClient().setAttackStyle(style);
    }

    public static int getMissingHealth() {
        return Skills.getLevel(Skill.HITPOINTS) - Skills.getBoostedLevel(Skill.HITPOINTS);
    }

    public static double getHealthPercent() {
        return 100.0 * Skills.getBoostedLevel(Skill.HITPOINTS) / Skills.getLevel(Skill.HITPOINTS);
    }
}
