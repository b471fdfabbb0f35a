// Stand-in for the game client's API: withdraws a loadout from the open bank.
package net.runelite.client.plugins.squire;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.client.Static;

public final class BankLoadouts {
    private BankLoadouts() {
    }

    // Moves the missing items from the bank into the inventory; true when nothing is missing.
    public static boolean withdrawWithRetries(BankLoadout loadout, int retries) {
        Client client = Static.getClient();
        if (!client.isBankOpen()) {
            return false;
        }
        for (int attempt = 0; attempt < retries && loadout.needsToBank(); attempt++) {
            for (String name : loadout.getItems().keySet()) {
                Item stack = client.getBank().stream().filter(item -> item.getName().equals(name)).findFirst().orElse(null);
                int amount = stack == null ? 0 : Math.min(loadout.missing(name), stack.getQuantity());
                if (amount > 0) {
                    stack.setQuantity(stack.getQuantity() - amount);
                    client.getInventory().add(new Item(stack, amount));
                    client.record("withdraw " + amount + " " + name);
                }
            }
        }
        return !loadout.needsToBank();
    }
}
