// Stand-in for the game client's API: the game's variables.
package net.unethicalite.api.game;

import net.unethicalite.client.Static;

public final class Vars {
    private Vars() {
    }

    public static int getBit(int id) {
        return Static.getClient().getVarbit(id);
    }
}
