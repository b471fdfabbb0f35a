// Stand-in for the game client's API: the player's skill levels.
package net.unethicalite.api.game;

import net.runelite.api.Skill;
import net.unethicalite.client.Static;

public final class Skills {
    private Skills() {
    }

    public static int getLevel(Skill skill) {
        return Static.getClient().getLevel(skill);
    }

    public static int getBoostedLevel(Skill skill) {
        return Static.getClient().getBoostedLevel(skill);
    }
}
