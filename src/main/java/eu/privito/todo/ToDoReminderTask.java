package eu.privito.todo;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

class ToDoReminderTask implements Runnable {

    final ToDo plugin;
    final int interval;

    ToDoReminderTask(ToDo plugin, int interval) {
        this.plugin = plugin;
        this.interval = interval;
    }

    @Override
    public void run() {
        for (Player p : Bukkit.getServer().getOnlinePlayers()) {
            // A non-positive interval ends the run at the first player, so no one is reminded.
            if (interval <= 0) return;
            if (p.hasPermission("todo.show") || p.hasPermission("todo.admin") || p.isOp()) {
                    p.performCommand("todo show");
            }
        }
    }
}
