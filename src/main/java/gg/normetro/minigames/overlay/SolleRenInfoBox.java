package gg.normetro.minigames.overlay;

import gg.normetro.minigames.SquireSolleRenPlugin;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.time.Duration;
import java.util.List;

import net.runelite.client.ui.overlay.Overlay;

/**
 * Draws the plug-in's status, its run time and its counters, one line each.
 */
public class SolleRenInfoBox extends Overlay {
    @Override
    public Dimension render(Graphics2D graphics) {
        Duration runTime = Duration.ofMillis(System.currentTimeMillis() - SquireSolleRenPlugin.startTime);
        List<String> lines = List.of(
                "Status: " + SquireSolleRenPlugin.message,
                String.format("Run time: %d:%02d:%02d", runTime.toHours(), runTime.toMinutesPart(), runTime.toSecondsPart()),
                "Fire capes: " + SquireSolleRenPlugin.fireCapes,
                "Cave runs: " + SquireSolleRenPlugin.caveRuns);

        FontMetrics metrics = graphics.getFontMetrics();
        int width = 0;
        int y = 0;
        for (String line : lines) {
            y += metrics.getHeight();
            graphics.drawString(line, 0, y - metrics.getDescent());
            width = Math.max(width, metrics.stringWidth(line));
        }
        return new Dimension(width, y);
    }
}
