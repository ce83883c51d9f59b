// Stand-in for a Bukkit server, which no registry that we reach serves: it loads one plug-in from its
// plugin.yml, and one player, Steve, and the console act on it through typed lines (see the README).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final Map<String, Command> commands = new HashMap<>();
    private final Map<String, String> permissionDefaults = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final CommandSender console = new CommandSender(this, "CONSOLE");
    private final PrintStream out;
    private boolean op;

    private Server(PrintStream out) {
        this.out = out;
    }

    public static void main(String[] args) throws Exception {
        try (URLClassLoader loader = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Server.class.getClassLoader())) {
            run(loader, new InputStreamReader(System.in, StandardCharsets.UTF_8), new PrintStream(System.out, true, StandardCharsets.UTF_8));
        }
    }

    @SuppressWarnings("unchecked")
    public static void run(ClassLoader loader, Reader input, PrintStream out) throws Exception {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        // Only the declared command names are registered; Bukkit also registers their aliases and
        // a form prefixed with the plug-in's name.
        Server server = new Server(out);
        ((Map<String, Object>) description.getOrDefault("commands", Map.of())).keySet()
                .forEach(name -> server.commands.put(name.toLowerCase(Locale.ROOT), new Command(name)));
        ((Map<String, Map<String, Object>>) description.getOrDefault("permissions", Map.of()))
                .forEach((node, permission) -> server.permissionDefaults.put(node, String.valueOf(permission.getOrDefault("default", "op"))));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(server, (String) description.get("name"));
        plugin.onEnable();

        Player steve = new Player(server, "Steve");
        BufferedReader lines = new BufferedReader(input);
        for (String line; (line = lines.readLine()) != null; ) {
            try {
                server.type(steve, line);
            } catch (Exception e) {
                e.printStackTrace(out);
            }
        }
    }

    private void type(Player steve, String line) throws ReflectiveOperationException {
        if (line.startsWith("/")) {
            steve.performCommand(line.substring(1));
            return;
        }
        String[] words = line.split(" ", 2);
        String rest = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "console" -> dispatchCommand(console, rest);
            case "tab" -> {
                String[] typed = rest.substring(1).split(" ", -1);
                Command command = getCommand(typed[0]);
                out.println(command == null ? "[]" : command.tabComplete(steve, typed[0], Arrays.copyOfRange(typed, 1, typed.length)));
            }
            case "use", "hit" -> {
                ItemStack held = steve.getInventory().getItemInMainHand();
                Action action = words[0].equals("use") ? Action.RIGHT_CLICK_AIR : Action.LEFT_CLICK_AIR;
                pluginManager.callEvent(new PlayerInteractEvent(steve, action, held.getType() == Material.AIR ? null : held));
            }
            case "hold" -> {
                Material material = Material.valueOf(rest.toUpperCase(Locale.ROOT));
                steve.getInventory().setItemInMainHand(material == Material.AIR ? null : new ItemStack(material, 1));
            }
            case "op" -> op = true;
            case "deop" -> op = false;
            default -> out.println("Unknown line: " + line);
        }
    }

    public void print(String line) {
        out.println(line);
    }

    public Command getCommand(String name) {
        return commands.get(name.toLowerCase(Locale.ROOT));
    }

    public boolean hasPermission(CommandSender sender, String node) {
        // The console passes every check here, even for a node whose default is false, which
        // Bukkit's console fails; an unrecognised default word gives false, while Bukkit also
        // accepts aliases such as notop.
        return sender == console || switch (permissionDefaults.getOrDefault(node, "op")) {
            case "true" -> true;
            case "op" -> op;
            case "not op" -> !op;
            default -> false;
        };
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        // Every sender, the console included, is echoed here, while in Bukkit this line comes from
        // a player typing a command; an unknown command just returns false here, where Bukkit also
        // sends the sender a message.
        out.println(sender.getName() + " issued server command: /" + commandLine);
        String[] words = commandLine.split(" ");
        Command command = getCommand(words[0]);
        return command != null && command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }
}
