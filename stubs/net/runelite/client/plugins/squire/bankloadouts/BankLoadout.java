// Stand-in for the game client's API: the items, by name and quantity, that a trip needs.
package net.runelite.client.plugins.squire.bankloadouts;

import java.util.Map;

import net.runelite.api.Item;
import net.unethicalite.client.Static;

public class BankLoadout {
    private final Map<String, Integer> items;

    public BankLoadout(Map<String, Integer> items) {
        this.items = items;
    }

    public Map<String, Integer> getItems() {
        return items;
    }

    // How many of the named item the inventory still lacks.
    public int missing(String name) {
        int held = Static.getClient().getInventory().stream()
                .filter(item -> item.getName().equals(name))
                .mapToInt(Item::getQuantity)
                .sum();
        return Math.max(0, items.get(name) - held);
    }

    public boolean needsToBank() {
        return items.keySet().stream().anyMatch(name -> missing(name) > 0);
    }
}
