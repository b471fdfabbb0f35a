// Stand-in for the game client's API: the base of a plug-in, which the host installs as a Guice module.
package net.runelite.client.plugins;

import com.google.inject.Binder;
import com.google.inject.Module;

public abstract class Plugin implements Module {
    @Override
    public void configure(Binder binder) {
    }

    public void startUp() {
    }

    public void shutDown() {
    }
}
