// Stand-in for the game client's API: the prayers that the plug-in names. This stand-in gives
// each its own varbit, which holds 1 while the prayer is on.
package net.runelite.api;

public enum Prayer {
    PROTECT_ITEM,
    AUGURY,
    RIGOUR,
    PIETY,
    CHIVALRY,
    EAGLE_EYE,
    MYSTIC_MIGHT,
    ULTIMATE_STRENGTH,
    INCREDIBLE_REFLEXES,
    STEEL_SKIN,
    PROTECT_FROM_MELEE,
    PROTECT_FROM_MAGIC,
    PROTECT_FROM_MISSILES;

    public int getVarbit() {
        return 1000 + ordinal();
    }
}
