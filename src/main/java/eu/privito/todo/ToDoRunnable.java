package eu.privito.todo;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class ToDoRunnable extends BukkitRunnable {

    private final int interval;

    public ToDoRunnable(int interval) {
        this.interval = interval;
    }

    @Override
    public void run() {
        for (Player p : Bukkit.getServer().getOnlinePlayers()) {
            // A zero or negative interval ends the run before any player is reached.
            if (interval <= 0) return;
            if (p.hasPermission("todo.show") || p.hasPermission("todo.admin") || p.isOp()) {
                p.performCommand("todo show");
            }
        }
    }
}
