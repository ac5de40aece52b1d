/*
 * Handles the check subcommand, which removes one task by its index and then closes the gap, so
 * that the remaining task indices stay consecutive and the file is saved.
 */
package eu.privito.todo.commands;

import eu.privito.todo.ToDo;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class commandCheck extends commandAbstract {

    public commandCheck(CommandSender sender) {
        super(sender);
    }

    @Override
    public void execute(CommandSender sender, Command command, String label, String[] args) {
        if (!hasPerm(sender, "check")) {
            return;
        }

        if (args.length == 1) {
            sender.sendMessage(ToDo.getInstance().getMessageFormatter().format("check-usage"));
            return;
        }

        // The index must match an existing key exactly as typed, so "02" does not match key "2".
        if (todoKeys.contains(args[1])) {
            config.set("todo." + args[1], null);
            sender.sendMessage(ToDo.getInstance().getMessageFormatter().format("check-success", args[1]));
            // Reorganize re-reads the keys and saves, so the removal is only persisted here: with
            // keys 1, 2 and 3, checking 2 moves task 3 down to 2.
            reorganize(args[1]);
        } else {
            sender.sendMessage(ToDo.getInstance().getMessageFormatter().format("check-invalid-index", args[1]));
        }
    }
}
