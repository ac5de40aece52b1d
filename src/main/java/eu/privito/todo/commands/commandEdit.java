/*
 * Handles the edit subcommand, which replaces the text of one existing task while keeping its
 * index, assigner and group.
 */
package eu.privito.todo.commands;

import eu.privito.todo.ToDo;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class commandEdit extends commandAbstract {

    public commandEdit(CommandSender sender) {
        super(sender);
    }

    @Override
    public void execute(CommandSender sender, Command command, String label, String[] args) {

        if (!hasPerm(sender, "edit")) {
            return;
        }


        // Needs the subcommand, an index and at least one word of new text.
        if (args.length < 3) {
            sender.sendMessage(ToDo.getInstance().getMessageFormatter().format("edit-usage"));
            return;
        }

        if (todoKeys.contains(args[1])) {
            String task = "";
            // Words from position 2 on are joined with a space after each: "fix", "the", "door"
            // gives "fix the door " before trimming.
            for (int i = 2; i < args.length; i++) {
                String arg = args[i] + " ";
                task = task + arg;
            }

            // Strips the trailing space the join always leaves behind.
            task = task.replaceAll("\\s+$", "");
            config.set("todo." + args[1] + ".task", task);
            plugin.saveConfig();
            sender.sendMessage(ToDo.getInstance().getMessageFormatter().format("edit-success", args[1], task));
        } else {
            sender.sendMessage(ToDo.getInstance().getMessageFormatter().format("edit-invalid-index", args[1]));
        }
    }
}
