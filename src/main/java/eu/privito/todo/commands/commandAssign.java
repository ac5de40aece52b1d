package eu.privito.todo.commands;

import eu.privito.todo.ToDo;

import java.util.List;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class commandAssign extends commandAbstract {

    public commandAssign(CommandSender sender) {
        super(sender);
    }

    @Override
    public void execute(CommandSender sender, Command command, String label, String[] args) {
        String task = "";
        // Read fresh rather than from the inherited snapshot, so the new index reflects the
        // current count.
        Set<String> todoKeys = config.getConfigurationSection("todo").getKeys(false);
        List<String> groups = config.getStringList("groups");

        if (!hasPerm(sender, "assign")) {
            return;
        }

        if (args.length < 3) {
            sender.sendMessage(ToDo.getInstance().getMessageFormatter().format("assign-usage"));
            return;
        }

        // Group names are lowercased before matching, so the "groups" list must hold lowercase
        // entries.
        String group = args[1].toLowerCase();

        if (!groups.contains(group)) {
            sender.sendMessage(ToDo.getInstance().getMessageFormatter().format("assign-invalid-group", args[1]));
            return;
        }

        // the new task goes right after the last existing index
        int index = todoKeys.size() + 1;

        // join the remaining arguments into the task, ID 0 is the command name, ID 1 is the group's name
        for(int i=2;i<args.length;i++) {
            String arg = args[i] + " ";
            task += arg;
        }

        // removes the <space> at the end
        task = task.replaceAll("\\s+$", "");

        // The assigner is stored by sender name, so a console assign records the console's name.
        String assigner = sender.getName();

        // create sections
        String pathTask = "todo."+index+".task";
        String pathAssigner = "todo."+index+".assigner";
        String pathGroup = "todo."+index+".group";

        // Sections are created before the values are set; the later set calls overwrite the empty
        // task, assigner and group sections.
        config.createSection("todo."+index);
        config.createSection(pathTask);
        config.createSection(pathAssigner);
        config.createSection(pathGroup);

        // add the task to the todolist
        config.set(pathTask, task);
        config.set(pathAssigner, assigner);
        config.set(pathGroup, group);

        // Saved before the success message, so the reported task is already on disk.
        plugin.saveConfig();

        // message to the sender that it's saved
        sender.sendMessage(ToDo.getInstance().getMessageFormatter().format("assign-success", task));
    }
}
