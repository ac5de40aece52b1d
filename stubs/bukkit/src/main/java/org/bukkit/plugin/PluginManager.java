// Stand-in for the Bukkit server API: turns the plug-in on and off.
package org.bukkit.plugin;

import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class PluginManager {

    public void enablePlugin(JavaPlugin plugin) {
        plugin.onEnable();
    }

    public void disablePlugin(JavaPlugin plugin) {
        BukkitRunnable.cancelTasks(plugin);
        plugin.onDisable();
    }
}
