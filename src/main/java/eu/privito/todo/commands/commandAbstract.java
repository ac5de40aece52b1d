package eu.privito.todo.commands;

import eu.privito.todo.ToDo;

import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.RemoteConsoleCommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class commandAbstract {

    private final CommandSender sender;
    protected final ToDo plugin;
    protected final FileConfiguration config;
    protected Set<String> todoKeys;

    /**
     * Class constructor
     * @param sender The user
     */
    public commandAbstract(CommandSender sender) {
        this.sender = sender;
        plugin = ToDo.getInstance();
        config = plugin.getConfig();
        todoKeys = config.getConfigurationSection("todo").getKeys(false);
    }

    public CommandSender getSender() {
        return sender;
    }

    public ToDo getPlugin() {
        return plugin;
    }

    public FileConfiguration getConfig() {
        return config;
    }

    public Set<String> getTodoKeys() {
        return todoKeys;
    }

    /*
     * All the tasks after the one removed (check) are being moved one index lower
     */
    public void reorganize(String index) {

        // update todoKeys value
        todoKeys = config.getConfigurationSection("todo").getKeys(false);

        // Shifts every task above the removed index down by one, e.g. removing 2 of keys 1..4
        // moves 3 to 2 and 4 to 3. The bound is size+1 because the key count already dropped by
        // one.
        for(int i = Integer.parseInt(index);i <= (todoKeys.size())+1;i++) {

            if(todoKeys.contains(String.valueOf(i))) {
                String task = config.getString("todo." + i + ".task");
                String assigner = config.getString("todo." + i + ".assigner");
                String group = config.getString("todo." + i + ".group");

                // Copying to i-1 relies on ascending order, so each slot is vacated by the
                // previous step before it is filled.
                config.set("todo." + (i-1) + ".task", task);
                config.set("todo." + (i-1) + ".assigner", assigner);
                config.set("todo." + (i-1) + ".group", group);

                // Clears the old slot so the next iteration finds i-1 free and no duplicate
                // remains at the top.
                config.set("todo." + i, null);
            }
        }
        // Saved once after all moves, so the file never holds a half-shifted list from this
        // method.
        plugin.saveConfig();
    }

    /**
     * Checks if specified player has a certain permission
     * @param sender The command sender
     * @param perm The permission to check
     * @return True if the user has the permission else false
     */
    public boolean hasPerm(CommandSender sender, String perm) {

        // Check if user has the specific permission or permission todo.admin, same with op and the console, also sends error if not.
        if (!(sender.hasPermission("todo." + perm))
                && !(sender.hasPermission("todo.admin"))
                && !(sender.isOp())
                && !(sender instanceof ConsoleCommandSender)
                && !(sender instanceof RemoteConsoleCommandSender)) {
            // The permission error goes to the sender here, so callers only need to return on
            // false.
            sender.sendMessage(ToDo.getInstance().getMessageFormatter().format("permission-error"));
            return false;
        }

        return true;
    }

    /**
     * args[0] is the subcommand name; each subclass reads its own arguments from index 1.
     */
    public abstract void execute(CommandSender sender, Command command, String label, String[] args);

}
