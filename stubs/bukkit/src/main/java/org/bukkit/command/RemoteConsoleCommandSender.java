// Stand-in for the Bukkit server API: a remote console; the stand-in server has none connected.
package org.bukkit.command;

public interface RemoteConsoleCommandSender extends CommandSender {
}
