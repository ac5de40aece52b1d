/*
 * Lists either the configured groups or every stored task to the sender, formatting each line
 * through the plugin's message formatter.
 */
package eu.privito.todo.commands;

import eu.privito.todo.ToDo;

import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class commandShow extends commandAbstract {

    public commandShow(CommandSender sender) {
        super(sender);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void execute(CommandSender sender, Command command, String label, String[] args) {

        if (!hasPerm(sender, "show")) {
            return;
        }

        // Both "show groups" and "show GROUPS" list groups, and any other second word falls
        // through to the task list.
        if (args.length > 1 && args[1].equalsIgnoreCase("groups")) {
            sender.sendMessage(ToDo.getInstance().getMessageFormatter().format("show-groups"));
            // The config list is cast unchecked, which the annotation on the method silences.
            List<String> groups = (List<String>) config.getList("groups");
            for (String group : groups) {
                // Capitalizes only the first letter for display, so "builders" becomes "Builders".
                group = group.substring(0, 1).toUpperCase() + group.substring(1);
                sender.sendMessage(ChatColor.GREEN + "- " + group);
            }
            return;
        }

        sender.sendMessage(ToDo.getInstance().getMessageFormatter().format("total-tasks", String.valueOf(todoKeys.size())));

        // List values
        List<String> todoTask = new ArrayList<>();
        List<String> todoAssigner = new ArrayList<>();
        List<String> todoGroup = new ArrayList<>();

        // Builds three parallel lists in the key set's iteration order, so the same position in
        // each list belongs to one task.
        for (String key : todoKeys) {
            // gets all the todoList
            String task = config.getString("todo." + key + ".task");
            todoTask.add(task);

            String assigner = config.getString("todo." + key + ".assigner");
            todoAssigner.add(assigner);

            String group = config.getString("todo." + key + ".group");
            todoGroup.add(group);
        }

        // Shown numbers come from position in that order, counting from 1, not from the stored
        // key: the third key read is shown as task 3.
        for (int item = 1; item <= todoKeys.size(); item++) {
            String group = todoGroup.get(item - 1);
            group = group.substring(0, 1).toUpperCase() + group.substring(1);
            sender.sendMessage(ToDo.getInstance().getMessageFormatter().format(false, "task", item, todoTask.get(item - 1), todoAssigner.get(item - 1), group));
        }

        // The reminder is sent after the task lines, even when there are no tasks.
        sender.sendMessage(ToDo.getInstance().getMessageFormatter().format("task-reminder"));
    }
}
