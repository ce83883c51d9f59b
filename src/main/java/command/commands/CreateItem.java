/*
 * Handles a player command that creates one new item of a named material with a command string
 * stored on it, and offers item-name completion for the first argument. The first argument picks
 * the material and the remaining arguments are joined into the stored command. That command goes
 * into the persistent data container under the plugin-scoped stored_command key that Info reads.
 * Completion draws on a sorted list of lowercase item names built once when the class loads.
 */
package command.commands;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.java.JavaPlugin;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CreateItem implements TabExecutor, CommandExecutor {

    /**
     * Holds every Material whose isItem is true, lowercased and sorted, so completion filters a
     * fixed list instead of scanning Material on each request.
     */
    private static final List<String> ALL_ITEMS =
            Arrays.stream(Material.values())
                    .filter(Material::isItem)
                    .map(mat -> mat.name().toLowerCase())
                    .sorted()
                    .toList();
    public static final String COMMAND_KEY = "stored_command";

    private final JavaPlugin plugin;
    private final NamespacedKey commandKey;

    public CreateItem(JavaPlugin plugin) {
        this.plugin = plugin;
        this.commandKey = new NamespacedKey(plugin, COMMAND_KEY);
    }

    @Override
    public boolean onCommand(@NotNull CommandSender commandSender, @NotNull Command cmd, @NotNull String label, @NotNull String @NotNull [] args) {
        if(commandSender instanceof Player player){
            if(cmd.getName().equalsIgnoreCase("createItem")){
                // Needs an item name plus at least one command word; with only an item name the
                // usage text is shown and nothing is created.
                if(args.length < 2){
                    commandSender.sendMessage("§4Usage: /createitem <item> <command>");
                    commandSender.sendMessage("§6Example: /createitem diamond_sword give @p diamond 1");
                    return true;
                }

                if(!commandSender.hasPermission("command.item.create")){
                    commandSender.sendMessage("§4You do not have permission to run this command!");
                    return true;
                }

                // Example: args diamond_sword give @p diamond 1 give itemName DIAMOND_SWORD and
                // storedCommand give @p diamond 1.
                String itemName = args[0].toUpperCase();
                String storedCommand = String.join(" ", Arrays.copyOfRange(args, 1, args.length));

                try {
                    // valueOf throws IllegalArgumentException for a name that is not a Material
                    // constant, and the catch below turns that into an invalid-item message.
                    Material mat = Material.valueOf(itemName);
                    // Constants that are not items cannot be handed to a player as an ItemStack,
                    // so they get their own rejection message.
                    if(!mat.isItem()){
                        commandSender.sendMessage("§4" + itemName + " is not a valid item!");
                        return true;
                    }

                    ItemStack item = new ItemStack(mat, 1);
                    ItemMeta meta = item.getItemMeta();

                    if(meta == null){
                        commandSender.sendMessage("§4Unable to create item meta for " + itemName);
                        return true;
                    }

                    PersistentDataContainer container = meta.getPersistentDataContainer();
                    container.set(commandKey, PersistentDataType.STRING, storedCommand);

                    item.setItemMeta(meta);

                    // firstEmpty is -1 when every slot is filled; the item is then not created in
                    // the inventory at all, so nothing is dropped on the ground.
                    if(player.getInventory().firstEmpty() != -1){
                        player.getInventory().addItem(item);
                        commandSender.sendMessage("§aSuccessfully created command item with command: §f" + storedCommand);
                    } else {
                        commandSender.sendMessage("§4Your inventory is full!");
                    }


                } catch (IllegalArgumentException e){
                    commandSender.sendMessage("§4Invalid item: " + itemName);
                }
                return true;
            }

            return true;
        }

        commandSender.sendMessage("§4You must run this command as a player!");
        return true;
    }

    @Nullable
    @Override
    public List<String> onTabComplete(@NotNull CommandSender commandSender, @NotNull Command cmd, @NotNull String label, @NotNull String @NotNull [] args) {
        if (args.length == 1) {
            // Completion applies only to the first argument; the typed prefix is lowercased to
            // match ALL_ITEMS, so dia suggests diamond, diamond_axe and similar names.
            String partial = args[0].toLowerCase(Locale.ROOT);
            return ALL_ITEMS.stream()
                    .filter(name -> name.startsWith(partial))
                    .sorted()
                    .collect(Collectors.toList());
        }

        return Collections.emptyList();


    }
}
