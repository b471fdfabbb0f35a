// Stand-in for the game client's task framework: a plug-in made of tasks, run on each game tick.
package gg.normetro.client.plugins;

import com.google.inject.Inject;
import com.google.inject.Injector;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class SquirePlugin extends Plugin {
    private static final Logger log = LoggerFactory.getLogger(SquirePlugin.class);

    private final List<Task> running = new ArrayList<>();

    @Inject
    private Injector injector;

    protected abstract void onStart();

    protected abstract void onStop();

    protected abstract Class<?>[] tasks();

    // Creates the tasks through the plug-in's injector, highest priority first; the order of
    // tasks() breaks ties.
    @Override
    public void startUp() {
        onStart();
        running.clear();
        Arrays.stream(tasks())
                .sorted(Comparator.comparingInt((Class<?> type) -> -type.getAnnotation(TaskDesc.class).priority()))
                .forEach(type -> running.add((Task) injector.getInstance(type)));
    }

    @Override
    public void shutDown() {
        onStop();
        running.clear();
    }

    // Runs the tasks in order until one returns true; a failing task is logged and the next one runs.
    @Subscribe
    public void onGameTick(GameTick tick) {
        for (Task task : running) {
            try {
                if (task.run()) {
                    return;
                }
            } catch (RuntimeException e) {
                log.error("Task " + task.getClass().getAnnotation(TaskDesc.class).name() + " failed", e);
            }
        }
    }
}
