// Stand-in for the Bukkit server API: a task that the server runs on its own thread, timed in ticks
// (20 a second).
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {

    private static final List<BukkitRunnable> scheduled = new ArrayList<>();
    private static long currentTick;

    private JavaPlugin plugin;
    private long nextRun;
    private long period;

    /**
     * Runs the task after delay ticks, then every period ticks; once only when period is not positive.
     */
    public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        this.plugin = plugin;
        this.nextRun = currentTick + delay;
        this.period = period;
        scheduled.add(this);
    }

    /**
     * One server tick: runs every task that is due.
     */
    public static void tick() {
        for (BukkitRunnable task : new ArrayList<>(scheduled)) {
            if (task.nextRun <= currentTick) {
                if (task.period > 0) {
                    task.nextRun += task.period;
                } else {
                    scheduled.remove(task);
                }
                task.run();
            }
        }
        currentTick++;
    }

    public static void cancelTasks(JavaPlugin plugin) {
        scheduled.removeIf(task -> task.plugin == plugin);
    }
}
