// Stand-in for the game client's API: the prayer book.
package net.unethicalite.api.widgets;

import java.util.List;

import net.runelite.api.Prayer;
import net.runelite.api.Skill;
import net.unethicalite.api.game.Skills;
import net.unethicalite.client.Static;

public final class Prayers {
    private Prayers() {
    }

    public static int getPoints() {
        return Skills.getBoostedLevel(Skill.PRAYER);
    }

    // Flips the prayer, as a click on it does, and records the click.
    public static void toggle(Prayer prayer, boolean activate) {
        Static.getClient().record("toggle " + prayer);
        Static.getClient().setVarbit(prayer.getVarbit(), 1 - Static.getClient().getVarbit(prayer.getVarbit()));
    }

    public static void disableAll() {
        for (Prayer prayer : Prayer.values()) {
            Static.getClient().setVarbit(prayer.getVarbit(), 0);
        }
    }

    // The best ranged prayer that the prayer level unlocks.
    public static List<Prayer> getRangePrayers() {
        int level = Skills.getLevel(Skill.PRAYER);
        if (level >= 74) {
            return List.of(Prayer.RIGOUR);
        }
        return level >= 44 ? List.of(Prayer.EAGLE_EYE) : List.of();
    }
}
