// Stand-in for the game client's API: the bank window.
package net.unethicalite.api.items;

import net.unethicalite.client.Static;

public final class Bank {
    private Bank() {
    }

    public static boolean isOpen() {
        return Static.getClient().isBankOpen();
    }

    public static void close() {
        Static.getClient().setBankOpen(false);
    }
}
