// Stand-in for the game client's API: text helpers.
package net.runelite.api.util;

public final class Text {
    private Text() {
    }

    // Drops the markup tags, such as colour tags, from a chat line.
    public static String removeTags(String text) {
        return text.replaceAll("<[^>]*>", "");
    }
}
