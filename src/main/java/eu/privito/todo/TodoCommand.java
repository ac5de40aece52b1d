package eu.privito.todo;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public class TodoCommand implements CommandExecutor {

	private final ToDo plugin;

	public TodoCommand(ToDo plugin) {
		this.plugin = plugin;
	}


	// Shifts every task after the removed index down by one
	public void reorganize(String index) {

		FileConfiguration config = plugin.getConfig();
		Set<String> todoKeys = config.getConfigurationSection("todo").getKeys(false);

		
			// Runs after the caller has already cleared the removed key, so the first pass finds
			// nothing. With keys 1,2,3 and index 2, the set is {1,3} with size 2, so i=3 is moved
			// to 2 and its old key is cleared; the upper bound of size+1 reaches the last old key.
			for (int i = Integer.parseInt(index); i <= todoKeys.size()+1; i++) {
				if (todoKeys.contains(String.valueOf(i))) {

					String task = config.getString("todo." + i + ".task");
					String assigner = config.getString("todo." + i + ".assigner");
					String group = config.getString("todo." + i + ".group");

					config.set("todo." + (i - 1) + ".task", task);
					config.set("todo." + (i - 1) + ".assigner", assigner);
					config.set("todo." + (i - 1) + ".group", group);

					config.set("todo." + i, null);
				}
		}


		// Saving here also persists the deletion made by the check branch before this call.
		plugin.saveConfig();
	}



	@Override

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		if (args.length == 0) {
			sender.sendMessage(ToDo.getInstance().getMessageFormatter().format("todo", ToDo.getInstance().pdfFile.getVersion()));

			sender.sendMessage(ToDo.getInstance().getMessageFormatter().format("todo-help"));
		}

		else if (args[0].equalsIgnoreCase("show")) {
			FileConfiguration config = plugin.getConfig();
			Set<String> todoKeys = config.getConfigurationSection("todo").getKeys(false);
			sender.sendMessage(ToDo.getInstance().getMessageFormatter().format("total-tasks", String.valueOf(todoKeys.size())));
			List<String> todoTask = new ArrayList<>();
			List<String> todoAssigner = new ArrayList<>();
			List<String> todoGroup = new ArrayList<>();


			// The three lists are filled in the set's iteration order and stay parallel, so
			// position item-1 in each list belongs to the same task.
			for(String key : todoKeys) {

				String task = config.getString("todo." + key + ".task");
				todoTask.add(task);

				String assigner = config.getString("todo." + key + ".assigner");
				todoAssigner.add(assigner);

				String group = config.getString("todo." + key + ".group");
				todoGroup.add(group);

			}

			// The number shown is the position in that order, not the stored key.
			for (int item = 1; item <= todoKeys.size(); item++) {
				String group = todoGroup.get(item-1);
				// Capitalises the first letter, so a stored group build is shown as Build.
				group = group.substring(0, 1).toUpperCase() + group.substring(1);

				sender.sendMessage(ToDo.getInstance().getMessageFormatter().format(false, "task", item, todoTask.get(item-1), todoAssigner.get(item-1), group));
			}
			sender.sendMessage(ToDo.getInstance().getMessageFormatter().format("task-reminder"));
		}
		else if(args[0].equalsIgnoreCase("assign")) {
			FileConfiguration config = plugin.getConfig();

			String task = "";
			Set<String> todoKeys = config.getConfigurationSection("todo").getKeys(false);
			List<String> groups = config.getStringList("groups");

			if(args.length < 3) {
				sender.sendMessage(ToDo.getInstance().getMessageFormatter().format("assign-usage"));
				return true;
			}

			// Groups are matched in lower case, so the configured groups list must hold lower-case
			// names.
			String group = args[1].toLowerCase();

			if(!groups.contains(group)) {
				sender.sendMessage(ToDo.getInstance().getMessageFormatter().format("assign-invalid-group", args[1]));
				return true;
			}

			// New tasks take the next number, which matches the end of the list only while keys
			// stay contiguous from 1.
			int index = todoKeys.size()+1;

			for(int i = 2; i < args.length; i++) {
				String arg = args[i] + " ";
				task = task + arg;
			}

			task = task.replaceAll("\\s+$", "");

			String assigner = sender.getName();

			String pathTask = "todo." + index + ".task";
			String pathAssigner = "todo." + index + ".assigner";
			String pathGroup = "todo." + index + ".group";


			config.createSection("todo." + index);
			config.createSection(pathTask);
			config.createSection(pathAssigner);
			config.createSection(pathGroup);


			config.set(pathTask, task);
			config.set(pathAssigner, assigner);
			config.set(pathGroup, group);

			plugin.saveConfig();

			sender.sendMessage(ToDo.getInstance().getMessageFormatter().format("assign-success", task));

		}

		else if(args[0].equalsIgnoreCase("check")) {
			FileConfiguration config = plugin.getConfig();

			Set<String> todoKeys = config.getConfigurationSection("todo").getKeys(false);

			if(args.length == 1) {
				sender.sendMessage(ToDo.getInstance().getMessageFormatter().format("check-usage"));
				return true;
			}

			// The index must match a stored key exactly as typed, so 02 does not match key 2.
			if(todoKeys.contains(args[1])) {
				config.set("todo." + args[1], null);
				sender.sendMessage(ToDo.getInstance().getMessageFormatter().format("check-success", args[1]));
				this.reorganize(args[1]);

			} else {
				sender.sendMessage(ToDo.getInstance().getMessageFormatter().format("check-invalid-index", args[1]));
			}
		}
		else if(args[0].equalsIgnoreCase("reload")) {

			// Disabling and re-enabling reruns onEnable, which re-reads the language and builds a
			// new formatter; the reply is sent only after that, because onDisable clears both the
			// instance and its formatter.
			this.plugin.reloadConfig();
			Bukkit.getServer().getPluginManager().disablePlugin(this.plugin);
			Bukkit.getServer().getPluginManager().enablePlugin(this.plugin);

			sender.sendMessage(ToDo.getInstance().getMessageFormatter().format("reload"));
		}

	else if(args[0].equalsIgnoreCase("edit")) {
		FileConfiguration config = plugin.getConfig();
		Set<String> todoKeys = config.getConfigurationSection("todo").getKeys(false);

		if(args.length < 3) {
			sender.sendMessage(ToDo.getInstance().getMessageFormatter().format("edit-usage"));
			return true;
		}

		if(todoKeys.contains(args[1])) {

			String task = "";
			for(int i = 2; i < args.length; i++) {
				String arg = args[i] + " ";
				task = task + arg;
			}
			task = task.replaceAll("\\s+$", "");
			// Only the task text changes; the assigner and group stay as first stored.
			config.set("todo." + args[1] + ".task", task);

			plugin.saveConfig();

			sender.sendMessage(ToDo.getInstance().getMessageFormatter().format("edit-success", args[1], task));
		} else {
			sender.sendMessage(ToDo.getInstance().getMessageFormatter().format("edit-invalid-index", args[1]));
		}
   		}
		else if(args[0].equalsIgnoreCase("help")) {
			sender.sendMessage(ToDo.getInstance().getMessageFormatter().format("help.commands"));

			sender.sendMessage(ToDo.getInstance().getMessageFormatter().format(false, "help.show"));
			sender.sendMessage(ToDo.getInstance().getMessageFormatter().format(false, "help.assign"));
			sender.sendMessage(ToDo.getInstance().getMessageFormatter().format(false, "help.edit"));
			sender.sendMessage(ToDo.getInstance().getMessageFormatter().format(false, "help.check"));
			sender.sendMessage(ToDo.getInstance().getMessageFormatter().format(false, "help.reload"));
			sender.sendMessage(ToDo.getInstance().getMessageFormatter().format(false, "help.help"));

		}

		return true;
	}

}
