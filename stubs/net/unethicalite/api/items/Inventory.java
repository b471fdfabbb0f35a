// Stand-in for the game client's API: the items the player carries.
package net.unethicalite.api.items;

import java.util.Arrays;
import java.util.function.Predicate;

import net.runelite.api.Item;
import net.unethicalite.client.Static;

public final class Inventory {
    private Inventory() {
    }

    public static boolean contains(String... names) {
        return getFirst(names) != null;
    }

    public static Item getFirst(String... names) {
        return getFirst(item -> Arrays.asList(names).contains(item.getName()));
    }

    public static Item getFirst(Predicate<Item> filter) {
        return Static.getClient().getInventory().stream().filter(filter).findFirst().orElse(null);
    }
}
