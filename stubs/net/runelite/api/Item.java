// Stand-in for the game client's API: a stack of items in the inventory or the bank.
package net.runelite.api;

import java.util.Arrays;
import java.util.List;

import net.unethicalite.client.Static;

public class Item {
    private final String name;
    private final List<String> actions;
    private int quantity;

    public Item(String name, int quantity, String... actions) {
        this.name = name;
        this.quantity = quantity;
        this.actions = Arrays.asList(actions);
    }

    // A part of another stack, with its actions.
    public Item(Item stack, int quantity) {
        this.name = stack.name;
        this.quantity = quantity;
        this.actions = stack.actions;
    }

    public String getName() {
        return name;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public boolean hasAction(String... wanted) {
        return Arrays.stream(wanted).anyMatch(actions::contains);
    }

    public void interact(String action) {
        Static.getClient().record("interact " + name + ": " + action);
    }
}
