package eu.privito.todo;

import eu.privito.todo.messages.MessageFormatter;
import eu.privito.todo.utils.utilCopy;
import eu.privito.todo.utils.utilDebug;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public final class ToDo extends JavaPlugin {

    /**
     * Static handle used by command classes to reach the formatter and description; it is null
     * while the plugin is disabled.
     */
    private static ToDo instance = null;

    private File configFile = null;
    private File dir = null;

    private MessageFormatter messageFormatter = null;
    private utilCopy utilCopy = new utilCopy();
    private utilDebug utilDebug = new utilDebug();

    public PluginDescriptionFile pdfFile = null;

    public File messagesFile = null;

    public final Logger logger = Logger.getLogger("Minecraft");

    boolean created = false;

    @Override
    public void onEnable() {
        instance = this;
        this.configFile = new File(this.getDataFolder(), "config.yml");

        this.pdfFile = this.getDescription();
        this.dir = new File("./plugins/ToDo/");

        logger.info(pdfFile.getName() + " " + pdfFile.getVersion() + " was enabled!");

        if (!dir.isDirectory()) {
            logger.info("Creating ToDo folder...");
            try {
                dir.mkdir();
                created = true;
            } catch (SecurityException se) {
                utilDebug.debug(se);
            }
            if (created) {
                logger.info("ToDo folder was successfully created!");
            }
        }

        // saveDefaultConfig writes the bundled config.yml only when it is absent, so this check
        // mainly decides whether to log.
        if (!this.configFile.exists()) {
            logger.info("Creating default config...");
            this.saveDefaultConfig();
            logger.info("Config file was successfully created!");
        }

        String lang = this.getConfig().getString("language");
        chooseLang(lang);

        this.messageFormatter = new MessageFormatter();

        getCommand("todo").setExecutor(new ToDoCommandHandler());

        // The config value is in seconds and Bukkit runs 20 ticks per second, so reminder: 300
        // gives a 6000-tick period with no initial delay.
        int interval = this.getConfig().getInt("reminder") * 20;
        // Spustenie reminder tasku
        try {
            new ToDoRunnable(interval).runTaskTimer(this, 0, interval);
        } catch (IllegalArgumentException e) {
            // If scheduling throws IllegalArgumentException, the error is logged as severe and the
            // plugin stays enabled without reminders.
            logger.log(Level.SEVERE, "Chyba:", e.fillInStackTrace());
        }
    }

    @Override
    public void onDisable() {
        // Cleared so getInstance() returns null while disabled; onEnable sets it again on the next
        // enable.
        instance = null;
        this.messageFormatter = null;

        logger.info(pdfFile.getName() + " " + pdfFile.getVersion() + " was disabled!");
   }

    /**
     * Falls back to English for any language other than sk or en, compared case-insensitively, so
     * SK picks messages_sk.yml and de picks messages_en.yml. An existing file is kept; otherwise
     * the bundled resource with that name is copied into the data folder.
     */
    private File chooseLang(String lang) {
        String chosenLang = null;
        Set<String> languages = new HashSet<>();
        languages.add("sk");
        languages.add("en");

        chosenLang = languages.contains(lang.toLowerCase()) ? lang.toLowerCase() : "en";

        this.messagesFile = new File(this.getDataFolder(), "messages_" + chosenLang + ".yml");

        if (!this.messagesFile.exists()) {
            logger.info("Creating default messages file... (using language: " + chosenLang + ")");
            this.messagesFile.getParentFile().mkdirs();
            this.utilCopy.copy(this.getResource("messages_" + chosenLang + ".yml"), this.messagesFile);
            logger.info("Default messages file was successfully created!");
        }
        return this.messagesFile;
    }

    public static ToDo getInstance() {
        return instance;
    }

    public MessageFormatter getMessageFormatter() {
        return this.messageFormatter;
    }
}
