package eu.privito.todo;

import eu.privito.todo.commands.commandAbstract;
import eu.privito.todo.commands.commandAssign;
import eu.privito.todo.commands.commandCheck;
import eu.privito.todo.commands.commandEdit;
import eu.privito.todo.commands.commandHelp;
import eu.privito.todo.commands.commandReload;
import eu.privito.todo.commands.commandShow;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class ToDoCommandHandler implements CommandExecutor {

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

		// With no arguments it only prints the version banner and the help hint, without creating
		// any command object.
		if(args.length == 0) {
			sender.sendMessage(ToDo.getInstance().getMessageFormatter().format("todo", ToDo.getInstance().pdfFile.getVersion()));
			sender.sendMessage(ToDo.getInstance().getMessageFormatter().format("todo-help"));
			return true;
		}

		// Help is the default, so an unknown subcommand shows help instead of failing; add is an
		// alias of assign, and remove and done are aliases of check.
		commandAbstract cmd = new commandHelp(sender);

		switch(args[0].toLowerCase()) {

			case "assign":
				cmd = new commandAssign(sender);
				break;
			case "add":
				cmd = new commandAssign(sender);
				break;
			case "edit":
				cmd = new commandEdit(sender);
				break;
			case "check":
				cmd = new commandCheck(sender);
				break;
			case "remove":
				cmd = new commandCheck(sender);
				break;
			case "done":
				cmd = new commandCheck(sender);
				break;
			case "show":
				cmd = new commandShow(sender);
				break;
			case "reload":
				cmd = new commandReload(sender);
				break;
			case "help":
				cmd = new commandHelp(sender);
				break;
		}

		cmd.execute(sender, command, label, args);

		// Returning true in every case keeps Bukkit from printing the command's usage text.
		return true;
	}
}
