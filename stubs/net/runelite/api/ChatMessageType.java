// Stand-in for the game client's API: the kinds of chat line.
package net.runelite.api;

public enum ChatMessageType {
    GAMEMESSAGE,
    PUBLICCHAT
}
