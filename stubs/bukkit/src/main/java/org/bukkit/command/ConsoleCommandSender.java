// Stand-in for the Bukkit server API: the server's own console.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
