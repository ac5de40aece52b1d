package eu.privito.todo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.stream.Stream;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Each job of the plug-in, run in the stand-in server (working folder target/server) as the console
 * or a player would type it.
 */
class ToDoTest {

    /**
     * Relative path, so it is the same folder the plug-in gets from getDataFolder as
     * plugins/<name> under the shared working folder; the assertions on its files depend on that.
     */
    private static final File FOLDER = new File("plugins/ToDo");

    /**
     * Shared by every Server a test starts; printed() empties it after each read, so each call
     * sees only the new output.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    @BeforeEach
    void removeFolder() throws IOException {
        if (FOLDER.exists()) {
            try (Stream<Path> files = Files.walk(FOLDER.toPath())) {
                // Reverse order puts deeper paths first, so each file is deleted before its
                // folder; a failed delete is ignored. Deleting before each test makes the plug-in
                // start from its bundled defaults.
                files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
            }
        }
    }

    private static void config(String... lines) throws IOException {
        // Needed because removeFolder may have deleted the folder; the file must exist before
        // start so the plug-in reads it instead of its defaults.
        FOLDER.mkdirs();
        Files.write(new File(FOLDER, "config.yml").toPath(), Arrays.asList(lines));
    }

    private static void configWithTasks() throws IOException {
        config("language: en", "reminder: 0", "groups: [admin, builder]", "todo:",
                "  1: {task: Build the bridge, assigner: alice, group: builder}",
                "  2: {task: Fix ranks, assigner: bob, group: admin}",
                "  3: {task: Plant trees, assigner: alice, group: builder}");
    }

    private Server start(String... players) throws Exception {
        // Autoflush, so each println reaches the buffer at once, in UTF-8 to match the decoding in
        // printed().
        return new Server(new PrintStream(out, true, "UTF-8"), players);
    }

    /** Types the lines at the server's console, stops it, and gives what it printed, colours stripped. */
    private List<String> type(Server server, String... lines) throws Exception {
        // When the reader reaches the end of the joined string the server queues "stop", so run
        // returns only after the last line is handled and the plug-in disabled.
        server.run(new BufferedReader(new StringReader(String.join("\n", lines))));
        return printed();
    }

    private List<String> printed() {
        String text = new String(out.toByteArray(), StandardCharsets.UTF_8);
        out.reset();
        // \R matches any line break, so whatever ending println uses splits the same way; split
        // drops the trailing empty string after the last line.
        return Arrays.asList(ChatColor.stripColor(text).split("\\R"));
    }

    @Test
    void startMakesTheFolderWithTheMessagesOfTheLanguage() throws Exception {
        assertEquals("[ToDo] ToDo version 1.0", type(start(), "todo").get(0));
        assertTrue(new File(FOLDER, "config.yml").isFile());
        assertTrue(new File(FOLDER, "messages_en.yml").isFile());

        // Upper-case "SK" still yields Slovak text and messages_sk.yml, as asserted here.
        config("language: SK", "reminder: 600", "todo: {}");
        assertEquals("[ToDo] ToDo verzia 1.0", type(start(), "todo").get(0));
        assertTrue(new File(FOLDER, "messages_sk.yml").isFile());

        removeFolder();
        // For "de" the assertions expect English text and no messages_de.yml.
        config("language: de", "reminder: 600", "todo: {}");
        assertEquals("[ToDo] ToDo version 1.0", type(start(), "todo").get(0));
        assertFalse(new File(FOLDER, "messages_de.yml").exists());
    }

    @Test
    void todoAloneGivesTheVersionAndTheHintToHelp() throws Exception {
        assertEquals(Arrays.asList("[bob] [ToDo] ToDo version 1.0", "[bob] [ToDo] Type /todo help for the list of commands."),
                type(start("bob"), "@bob todo"));
    }

    @Test
    void helpAndUnknownSubcommandsListTheCommands() throws Exception {
        List<String> help = type(start(), "todo help");
        // The header is at index 0, so the "show groups" line is the third.
        assertEquals(8, help.size());
        assertEquals("[ToDo] ToDo commands:", help.get(0));
        assertEquals("/todo show groups - lists the groups", help.get(2));
        // An unknown subcommand must print exactly the help list.
        assertEquals(help, type(start(), "todo whatever"));
    }

    @Test
    void assignSavesTheTaskWithItsAssignerAndGroup() throws Exception {
        // The expected lines show that "Builder" matches group builder, the double space collapses
        // because Server splits on runs of whitespace, "add" works like "assign", and a missing
        // task or unknown group gives usage or an error without saving.
        assertEquals(Arrays.asList(
                "[ToDo] Task added: Build the bridge",
                "[alice] [ToDo] Task added: Fix ranks",
                "[ToDo] Usage: /todo assign <group> <task>",
                "[ToDo] There is no group called Cooks."),
                type(start("alice:todo.assign"), "todo assign Builder Build  the bridge", "@alice todo add admin Fix ranks",
                        "todo assign admin", "todo assign Cooks Cook dinner"));

        List<String> config = Files.readAllLines(new File(FOLDER, "config.yml").toPath());
        String saved = String.join("\n", config.subList(config.indexOf("todo:"), config.size()));
        assertEquals(String.join("\n", "todo:",
                "  '1':", "    task: Build the bridge", "    assigner: CONSOLE", "    group: builder",
                "  '2':", "    task: Fix ranks", "    assigner: alice", "    group: admin"), saved);
    }

    @Test
    void showListsTheTasksWithCapitalisedGroups() throws Exception {
        configWithTasks();
        // Groups are stored lower-case but shown capitalised.
        assertEquals(Arrays.asList(
                "[ToDo] Tasks to do: 3",
                "1. Build the bridge (by alice, group Builder)",
                "2. Fix ranks (by bob, group Admin)",
                "3. Plant trees (by alice, group Builder)",
                "[ToDo] Mark a finished task with /todo check <number>."),
                type(start(), "todo show"));
    }

    @Test
    void showGroupsListsEachGroupCapitalised() throws Exception {
        // No config is written, so the three groups come from the default config.
        assertEquals(Arrays.asList("[ToDo] Groups:", "- Admin", "- Builder", "- Moderator"), type(start(), "todo show groups"));
    }

    @Test
    void editReplacesTheTextAndKeepsAssignerAndGroup() throws Exception {
        configWithTasks();
        assertEquals(Arrays.asList(
                "[ToDo] Task number 2 now reads: Fix the ranks",
                "[ToDo] Usage: /todo edit <number> <task>",
                "[ToDo] There is no task number 4."),
                type(start(), "todo edit 2 Fix the ranks", "todo edit 2", "todo edit 4 Nothing"));
        // A fresh start reads the saved file; index 2 is task 2, since index 0 is the header.
        assertEquals("2. Fix the ranks (by bob, group Admin)", type(start(), "todo show").get(2));
    }

    @Test
    void checkRemovesTheTaskAndMovesTheLaterOnesDown() throws Exception {
        configWithTasks();
        // "remove" and "done" act as check; once task 1 is gone only two remain, so number 3 is
        // already missing in the same run.
        assertEquals(Arrays.asList(
                "[ToDo] Task number 1 is done.",
                "[ToDo] There is no task number 3.",
                "[ToDo] Usage: /todo check <number>"),
                type(start(), "todo remove 1", "todo done 3", "todo check"));
        assertEquals(Arrays.asList(
                "[ToDo] Tasks to do: 2",
                "1. Fix ranks (by bob, group Admin)",
                "2. Plant trees (by alice, group Builder)",
                "[ToDo] Mark a finished task with /todo check <number>."),
                type(start(), "todo show"));
    }

    @Test
    void reloadReadsTheConfigAndMessagesFilesAgain() throws Exception {
        Server server = start();
        Path messages = new File(FOLDER, "messages_en.yml").toPath();
        String text = new String(Files.readAllBytes(messages), StandardCharsets.UTF_8);
        Files.write(messages, text.replace("ToDo was reloaded.", "Read again.").getBytes(StandardCharsets.UTF_8));
        config("language: en", "reminder: 0", "groups: [miner]", "todo: {}");
        assertEquals(Arrays.asList("[ToDo] Read again.", "[ToDo] Task added: Dig"),
                type(server, "todo reload", "todo assign miner Dig"));
    }

    @Test
    void playersNeedTheSubcommandsPermissionOrAdmin() throws Exception {
        config("language: en", "reminder: 0", "groups: [admin]", "todo: {}");
        assertEquals(Arrays.asList(
                "[bob] [ToDo] You do not have permission to do that.",
                "[carol] [ToDo] You do not have permission to do that.",
                "[carol] [ToDo] Groups:",
                "[carol] - Admin",
                "[dave] [ToDo] Task added: Fix ranks"),
                type(start("bob", "carol:todo.show", "dave:todo.admin"),
                        "@bob todo show", "@carol todo add admin Fix ranks", "@carol todo show groups", "@dave todo add admin Fix ranks"));
    }

    @Test
    void reminderShowsTheListToPlayersAllowedToSeeItEveryInterval() throws Exception {
        config("language: en", "reminder: 1", "todo: {}");
        // The reader thread blocks here for 1.5 s, then gets null and queues "stop", while the
        // main loop keeps ticking, about 30 ticks in all.
        start("alice:op", "bob", "carol:todo.show").run(new BufferedReader(new StringReader("")) {
            @Override
            public String readLine() throws IOException {
                try {
                    Thread.sleep(1500);
                } catch (InterruptedException e) {
                    // readLine may only throw IOException, so the interrupt is wrapped in one.
                    throw new IOException(e);
                }
                return null;
            }
        });
        List<String> once = Arrays.asList(
                "[alice] [ToDo] Tasks to do: 0", "[alice] [ToDo] Mark a finished task with /todo check <number>.",
                "[carol] [ToDo] Tasks to do: 0", "[carol] [ToDo] Mark a finished task with /todo check <number>.");
        List<String> twice = new ArrayList<>(once);
        // The reminder is expected to run twice within those 1.5 s.
        twice.addAll(once);
        assertEquals(twice, printed());
    }

    @Test
    void stopLogsTheDisableAndTasksAreThereAfterANewStart() throws Exception {
        List<String> logged = new ArrayList<>();
        Handler handler = new Handler() {
            public void publish(LogRecord record) {
                logged.add(record.getMessage());
            }

            public void flush() {
            }

            public void close() {
            }
        };
        // The "Minecraft" logger is global to the JVM, so the handler is removed in finally to
        // keep it from collecting messages in later tests.
        Logger.getLogger("Minecraft").addHandler(handler);
        try {
            type(start(), "todo add admin Fix ranks");
            assertTrue(logged.contains("ToDo 1.0 was disabled!"));
        } finally {
            Logger.getLogger("Minecraft").removeHandler(handler);
        }
        // A new start finds the task saved by the first run; index 1 is the first task, after the
        // header.
        assertEquals("1. Fix ranks (by CONSOLE, group Admin)", type(start(), "todo show").get(1));
    }
}
