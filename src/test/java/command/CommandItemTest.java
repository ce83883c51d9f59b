/*
 * Drives the plug-in end to end through org.bukkit.Server.run: each test feeds lines typed by
 * Steve, such as op, hold, use, tab, console and slash commands, then checks the printed
 * transcript. run loads plugin.yml and the plug-in through the test class loader and returns the
 * output with every line ending as \n; count tallies how often a given line appears.
 */
package command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.regex.Pattern;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;

class CommandItemTest {
    private static String run(String... lines) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Server.run(CommandItemTest.class.getClassLoader(), new StringReader(String.join("\n", lines)),
                new PrintStream(out, true, StandardCharsets.UTF_8));
        // Normalising the system line separator lets the text blocks and the patterns in count
        // match on any platform.
        return out.toString(StandardCharsets.UTF_8).replace(System.lineSeparator(), "\n");
    }

    private static int count(String out, String line) {
        // The limit -1 keeps trailing empty pieces, so n matches always give n+1 pieces: counting
        // a in a\nb\na\n splits it into "", b\n and "", which gives 2. A longer line that ends
        // with the same text also counts.
        return out.split(Pattern.quote(line + "\n"), -1).length - 1;
    }

    @Test
    void createdItemCarriesItsCommand() throws Exception {
        assertEquals("""
                [CommandItem] CommandItem 1.0.2 has loaded successfully!
                Steve issued server command: /createitem diamond_sword give @p diamond 1
                [Steve] §aSuccessfully created command item with command: §fgive @p diamond 1
                Steve issued server command: /info
                [Steve] §6=== Item Command Info ===
                [Steve] §aCommand: §fgive @p diamond 1
                [Steve] §aType: §fPlayer Command
                [Steve] §aRequired Permission: §fcommand.item.use
                """, run("op", "/createitem diamond_sword give @p diamond 1", "/info"));
    }

    @Test
    void appliedConsoleCommandIsTold() throws Exception {
        String out = run("op", "hold stone", "/applycommand c:say hi", "/info");
        assertTrue(out.contains("[Steve] §aType: §fConsole Command\n[Steve] §aRequired Permission: §fcommand.item.use.console\n"), out);
    }

    @Test
    void plainItemHasNoCommand() throws Exception {
        assertEquals(1, count(run("hold stick", "/info"), "[Steve] §eThis item has no command attached."));
    }

    @Test
    void itemNamesComplete() throws Exception {
        String out = run("tab /createitem dia", "tab /createitem stick gi");
        assertTrue(out.endsWith("[diamond, diamond_pickaxe, diamond_sword]\n[]\n"), out);
    }

    @Test
    void usingItemsRunsTheirCommands() throws Exception {
        // The created stick goes to the first empty slot, 0, which is the held one, so the first
        // use clicks it; hold stone then replaces it.
        String out = run("op", "/createitem stick give @p diamond 1", "use", "hold stone", "/applycommand c:say hi", "use");
        assertEquals(1, count(out, "Steve issued server command: /give @p diamond 1"), out);
        assertEquals(1, count(out, "CONSOLE issued server command: /say hi"), out);
    }

    @Test
    void commandsRefuseWhatTheyCannotDo() throws Exception {
        String out = run("/createitem stick", "/applycommand", "/createitem stick give", "/applycommand give", "/info",
                "op", "/createitem ruby x", "/createitem air x", "/applycommand give",
                "console createitem stick x", "console applycommand x", "console info");
        for (String message : new String[] {"§4Usage: /createitem <item> <command>", "§4Usage: /applycommand <command>",
                "§4Invalid item: RUBY", "§4AIR is not a valid item!", "§4You must be holding an item!",
                "§4You must be holding an item to apply a command!"}) {
            assertEquals(1, count(out, "[Steve] " + message), message);
        }
        // Each usage line appears once, so only the two pre-op lines with enough arguments reach
        // the permission check.
        assertEquals(2, count(out, "[Steve] §4You do not have permission to run this command!"), out);
        // All three console lines are refused, and the console's sendMessage prints them under
        // [CONSOLE].
        assertEquals(3, count(out, "[CONSOLE] §4You must run this command as a player!"), out);
    }

    @Test
    void fullInventoryTakesNoNewItem() throws Exception {
        // 37 creations against 36 slots: 36 succeed and the last reports a full inventory.
        String out = run("op\n" + String.join("\n", Collections.nCopies(37, "/createitem stick say hi")));
        assertEquals(36, out.split("§aSuccessfully created").length - 1);
        assertTrue(out.endsWith("[Steve] §4Your inventory is full!\n"), out);
    }

    @Test
    void usingRunsNothingWithoutPermissionRightClickOrCommand() throws Exception {
        String out = run("op", "/createitem stick c:say hi", "deop", "use", "op", "hit", "hold stick", "use", "hold air", "use");
        assertEquals(1, count(out, "[Steve] §4You do not have permission to use this item!"), out);
        // The only echo is /createitem's own: the deopped use is refused, hit is a left click, the
        // new stick carries no command and an empty hand gives a null item.
        assertEquals(1, out.split("issued server command").length - 1, out);
    }
}
