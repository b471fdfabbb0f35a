// Stand-in for the game client's API: the one object that holds the whole game world of this
// stand-in. The static API classes read and write it; a test or the example lays it out.
package net.runelite.api;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.game.Combat.AttackStyle;

public class Client {
    private final WorldView topLevelWorldView = new WorldView();
    private final List<NPC> npcs = new ArrayList<>();
    private final List<TileObject> tileObjects = new ArrayList<>();
    private final List<Item> inventory = new ArrayList<>();
    private final List<Item> bank = new ArrayList<>();
    private final Map<Skill, Integer> levels = new EnumMap<>(Skill.class);
    private final Map<Skill, Integer> boostedLevels = new EnumMap<>(Skill.class);
    private final Map<Integer, Integer> varbits = new HashMap<>();
    private final Set<WorldPoint> blockedTiles = new HashSet<>();
    private final List<String> actions = new ArrayList<>();
    private int tickCount;
    private boolean inInstancedRegion;
    private boolean bankOpen;
    private Player localPlayer;
    private AttackStyle attackStyle = AttackStyle.FIRST;

    public int getTickCount() {
        return tickCount;
    }

    public void setTickCount(int tickCount) {
        this.tickCount = tickCount;
    }

    public boolean isInInstancedRegion() {
        return inInstancedRegion;
    }

    public void setInInstancedRegion(boolean inInstancedRegion) {
        this.inInstancedRegion = inInstancedRegion;
    }

    public WorldView getTopLevelWorldView() {
        return topLevelWorldView;
    }

    public Player getLocalPlayer() {
        return localPlayer;
    }

    public void setLocalPlayer(Player localPlayer) {
        this.localPlayer = localPlayer;
    }

    public List<NPC> getNpcs() {
        return npcs;
    }

    public List<TileObject> getTileObjects() {
        return tileObjects;
    }

    public List<Item> getInventory() {
        return inventory;
    }

    public List<Item> getBank() {
        return bank;
    }

    public boolean isBankOpen() {
        return bankOpen;
    }

    public void setBankOpen(boolean bankOpen) {
        this.bankOpen = bankOpen;
    }

    public int getLevel(Skill skill) {
        // An unset skill reads as level 1 in this stub, where the real client gives the player's
        // actual level.
        return levels.getOrDefault(skill, 1);
    }

    // Sets the real level; the boosted level follows it until it is set on its own.
    public void setLevel(Skill skill, int level) {
        levels.put(skill, level);
    }

    public int getBoostedLevel(Skill skill) {
        return boostedLevels.getOrDefault(skill, getLevel(skill));
    }

    public void setBoostedLevel(Skill skill, int level) {
        boostedLevels.put(skill, level);
    }

    public int getVarbit(int id) {
        return varbits.getOrDefault(id, 0);
    }

    public void setVarbit(int id, int value) {
        varbits.put(id, value);
    }

    public AttackStyle getAttackStyle() {
        return attackStyle;
    }

    public void setAttackStyle(AttackStyle attackStyle) {
        this.attackStyle = attackStyle;
    }

    public Set<WorldPoint> getBlockedTiles() {
        return blockedTiles;
    }

    // What the plug-in did, in order: each interaction and each move.
    public List<String> getActions() {
        return actions;
    }

    public void record(String action) {
        actions.add(action);
    }
}
