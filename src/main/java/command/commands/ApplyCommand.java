/*
 * Handles a player command that stores the rest of the command line as a string on the item in the
 * player's main hand. The text goes into the item's persistent data container under a
 * plugin-scoped key named stored_command, which is the same key the item-creating and info
 * commands use. The checks run in this order: the sender is a player, the command name matches,
 * there is at least one argument, the sender has permission, an item is held and its meta is
 * available. Each failure sends a message and stops.
 */
package command.commands;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.java.JavaPlugin;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ApplyCommand implements TabExecutor, CommandExecutor {

    /**
     * Info builds its key from this constant and CreateItem uses an identical string; if the two
     * ever differ, items made by one command are invisible to the other.
     */
    public static final String COMMAND_KEY = "stored_command";

    private final JavaPlugin plugin;
    private final NamespacedKey commandKey;

    public ApplyCommand(JavaPlugin plugin) {
        this.plugin = plugin;
        this.commandKey = new NamespacedKey(plugin, COMMAND_KEY);
    }

    @Override
    public boolean onCommand(@NotNull CommandSender commandSender, @NotNull Command cmd, @NotNull String label, @NotNull String @NotNull [] args) {
        if(commandSender instanceof Player player){
            if(cmd.getName().equalsIgnoreCase("applycommand")){
                if(args.length < 1){
                    commandSender.sendMessage("§4Usage: /applycommand <command>");
                    commandSender.sendMessage("§6Example: /applycommand give @p diamond 1");
                    return true;
                }

                if(!commandSender.hasPermission("command.item.create")){
                    commandSender.sendMessage("§4You do not have permission to run this command!");
                    return true;
                }

                ItemStack heldItem = player.getInventory().getItemInMainHand();

                if(heldItem == null || heldItem.getType() == Material.AIR){
                    commandSender.sendMessage("§4You must be holding an item to apply a command!");
                    return true;
                }


                // Arguments are rejoined with single spaces, so /applycommand give @p diamond 1
                // stores give @p diamond 1.
                String storedCommand = String.join(" ", args);


                ItemMeta meta = heldItem.getItemMeta();
                if(meta == null){
                    commandSender.sendMessage("§4Unable to modify item meta!");
                    return true;
                }

                meta.getPersistentDataContainer().set(commandKey, PersistentDataType.STRING, storedCommand);
                // The meta object is a copy, so without writing it back the stored command never
                // reaches the held item.
                heldItem.setItemMeta(meta);

                commandSender.sendMessage("§aSuccessfully applied command to your held item: §f" + storedCommand);
            }
            return true;
        }

        commandSender.sendMessage("§4You must run this command as a player!");
        return true;
    }

    @Nullable
    @Override
    public List<String> onTabComplete(@NotNull CommandSender commandSender, @NotNull Command cmd, @NotNull String label, @NotNull String @NotNull [] args) {
        return List.of();
    }
}
