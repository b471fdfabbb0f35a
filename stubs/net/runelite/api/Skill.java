// Stand-in for the game client's API: the skills that the plug-in reads.
package net.runelite.api;

public enum Skill {
    ATTACK,
    HITPOINTS,
    RANGED,
    PRAYER
}
