package eu.privito.todo.messages;

import eu.privito.todo.ToDo;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.configuration.file.YamlConfiguration;

public class MessageFormatter {

    private final YamlConfiguration messages;

    /**
     * Loads the messages file that ToDo chose for the configured language
     */
    public MessageFormatter() {
        messages = YamlConfiguration.loadConfiguration(ToDo.getInstance().messagesFile);
    }

    /**
     * Formats a message with the prefix in front of it
     * @param key The message's key in the messages file
     * @param args The values for {0}, {1}, ...
     * @return The coloured message
     */
    public String format(String key, Object... args) {
        return format(true, key, args);
    }

    /**
     * Formats a message
     * @param prefix Whether the prefix stands in front of the message
     * @param key The message's key in the messages file
     * @param args The values for {0}, {1}, ...
     * @return The coloured message
     */
    public String format(boolean prefix, String key, Object... args) {
        String message = messages.getString(key);

        if (prefix) {
            message = messages.getString("prefix") + message;
        }

        // colours come from the file only, so a '&' in a task's text stays as it is
        message = ChatColor.translateAlternateColorCodes('&', message);

        for (int i = 0; i < args.length; i++) {
            message = message.replace("{" + i + "}", String.valueOf(args[i]));
        }

        return message;
    }
}
