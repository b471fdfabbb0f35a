// Stand-in for the game client's API: the loadout chosen in a plug-in's settings, or none.
package net.runelite.client.plugins.squire.bankloadouts;

public class LoadoutSelection {
    private final Object chosen;

    public LoadoutSelection(Object chosen) {
        this.chosen = chosen;
    }

    // The chosen loadout, or null when none of that type is chosen.
    public <T> T selected(Class<T> type) {
        return type.isInstance(chosen) ? type.cast(chosen) : null;
    }
}
