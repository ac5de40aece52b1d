/*
 * Prints the help text, one message per subcommand, to a sender holding the help permission or an
 * admin, op or console sender.
 */
package eu.privito.todo.commands;

import eu.privito.todo.ToDo;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class commandHelp extends commandAbstract {

    public commandHelp(CommandSender sender) {
        super(sender);
    }

    @Override
    public void execute(CommandSender sender, Command command, String label, String[] args) {

        if (!hasPerm(sender, "help")) {
            return;
        }

        // The heading goes through the one-argument format while every entry line passes false
        // first, so the two kinds of line are formatted differently; the messages are sent in this
        // fixed order, heading first.
        sender.sendMessage(ToDo.getInstance().getMessageFormatter().format("help.commands"));
        sender.sendMessage(ToDo.getInstance().getMessageFormatter().format(false, "help.show"));
        sender.sendMessage(ToDo.getInstance().getMessageFormatter().format(false, "help.showGroups"));
        sender.sendMessage(ToDo.getInstance().getMessageFormatter().format(false, "help.assign"));
        sender.sendMessage(ToDo.getInstance().getMessageFormatter().format(false, "help.edit"));
        sender.sendMessage(ToDo.getInstance().getMessageFormatter().format(false, "help.check"));
        sender.sendMessage(ToDo.getInstance().getMessageFormatter().format(false, "help.reload"));
        sender.sendMessage(ToDo.getInstance().getMessageFormatter().format(false, "help.help"));
    }
}
