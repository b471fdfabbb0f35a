// Stand-in for the game client's API: the view of the world that melee checks take; it holds nothing here.
package net.runelite.api;

public class WorldView {
}
