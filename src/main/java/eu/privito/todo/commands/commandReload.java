package eu.privito.todo.commands;

import eu.privito.todo.ToDo;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/**
 * Reload reads config.yml again, then disables and re-enables the plugin, so the config and
 * state are taken up again through the plugin's own enable path.
 */
public class commandReload extends commandAbstract {

    public commandReload(CommandSender sender) {
        super(sender);
    }

    @Override
    public void execute(CommandSender sender, Command command, String label, String[] args) {

        if (!hasPerm(sender, "reload")) {
            return;
        }

        plugin.reloadConfig();
        Bukkit.getServer().getPluginManager().disablePlugin(plugin);
        Bukkit.getServer().getPluginManager().enablePlugin(plugin);
        // The message is sent after the re-enable, so it reports the completion of both steps.
        sender.sendMessage(ToDo.getInstance().getMessageFormatter().format("reload"));
    }
}
