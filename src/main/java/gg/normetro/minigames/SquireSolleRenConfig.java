package gg.normetro.minigames;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;
import net.runelite.client.plugins.squire.bankloadouts.LoadoutSelection;

@ConfigGroup("solleren")
public interface SquireSolleRenConfig extends Config {
    @ConfigItem(keyName = "bankLoadout", name = "Bank loadout", description = "The items to withdraw before each run")
    default LoadoutSelection bankLoadout() {
        return new LoadoutSelection(null);
    }

    @ConfigItem(keyName = "stopAfterCape", name = "Stop after cape", description = "Stop banking and entering once the fire cape is in")
    default boolean stopAfterCape() {
        return true;
    }

    @ConfigItem(keyName = "avoidDefXp", name = "Avoid defence XP", description = "Keep the defensive attack style off against the healers")
    default boolean avoidDefXp() {
        return false;
    }
}
