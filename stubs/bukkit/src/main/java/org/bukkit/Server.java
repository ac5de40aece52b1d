// Stand-in for a Minecraft server running the Bukkit API: it loads the one plug-in whose plugin.yml
// is on its classpath, enables it, and runs the lines typed at its console, ticking 20 times a second.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public final class Server {

    private static final long TICK_NANOS = TimeUnit.SECONDS.toNanos(1) / 20;

    private final Map<String, Player> players = new LinkedHashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final ConsoleCommandSender console;
    private final JavaPlugin plugin;

    /**
     * @param out where messages to the console and to players are printed
     * @param playerSpecs the online players: NAME, NAME:op or NAME:perm1,perm2
     */
    public Server(PrintStream out, String... playerSpecs) throws ReflectiveOperationException {
        Bukkit.server = this;
        console = new ConsoleCommandSender() {
            public void sendMessage(String message) {
                out.println(message);
            }

            public boolean hasPermission(String permission) {
                return true;
            }

            public boolean isOp() {
                return true;
            }

            public String getName() {
                return "CONSOLE";
            }
        };
        for (String spec : playerSpecs) {
            String[] parts = spec.split(":", 2);
            Set<String> permissions = new HashSet<>();
            if (parts.length > 1) {
                permissions.addAll(Arrays.asList(parts[1].split(",")));
            }
            boolean op = permissions.remove("op");
            players.put(parts[0], new Player(parts[0], op, permissions, out));
        }
        new File("plugins").mkdirs();
        String main = new PluginDescriptionFile(Server.class.getClassLoader().getResourceAsStream("plugin.yml")).getMain();
        plugin = (JavaPlugin) Class.forName(main).getDeclaredConstructor().newInstance();
        pluginManager.enablePlugin(plugin);
    }

    public Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        // Splits on runs of whitespace, so extra spaces vanish; Bukkit's command map splits on
        // each single space, which leaves empty arguments.
        String[] words = commandLine.trim().split("\\s+");
        PluginCommand command = plugin.getCommand(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
            return false;
        }
        // Passes the label as typed; Bukkit passes it lower-cased.
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /**
     * Runs the console lines until "stop" or the end of the input, then disables the plug-in.
     * "@NAME command" runs the command as the online player NAME.
     */
    public void run(BufferedReader in) throws InterruptedException {
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try {
                for (String line; (line = in.readLine()) != null; ) {
                    lines.add(line.trim());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();

        long nextTick = System.nanoTime();
        while (true) {
            if (System.nanoTime() - nextTick >= 0) {
                BukkitRunnable.tick();
                nextTick += TICK_NANOS;
                continue;
            }
            String line = lines.poll(nextTick - System.nanoTime(), TimeUnit.NANOSECONDS);
            if (line == null || line.isEmpty()) {
                continue;
            }
            if (line.equals("stop")) {
                break;
            }
            if (line.startsWith("@")) {
                String[] parts = line.substring(1).split("\\s+", 2);
                Player player = players.get(parts[0]);
                if (player == null) {
                    console.sendMessage("No such player: " + parts[0]);
                } else {
                    player.performCommand(parts.length > 1 ? parts[1] : "");
                }
            } else {
                dispatchCommand(console, line);
            }
        }
        pluginManager.disablePlugin(plugin);
    }

    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(System.out, true, "UTF-8");
        new Server(out, args).run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
    }
}
