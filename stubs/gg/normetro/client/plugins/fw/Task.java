// Stand-in for the game client's task framework: one step that a plug-in tries on each game tick.
package gg.normetro.client.plugins.fw;

import net.unethicalite.client.Static;

public abstract class Task {
    // True when the task acted and the tasks after it wait for the next tick.
    public abstract boolean run();

    // The stand-in's clock moves on that many ticks; nothing really waits.
    protected void sleep(int ticks) {
        Static.getClient().setTickCount(Static.getClient().getTickCount() + ticks);
    }
}
