// Stand-in for the game client's API: hands out the one game world of this stand-in.
package net.unethicalite.client;

import net.runelite.api.Client;

public final class Static {
    private static Client client = new Client();

    private Static() {
    }

    public static Client getClient() {
        return client;
    }

    public static void setClient(Client newClient) {
        client = newClient;
    }
}
