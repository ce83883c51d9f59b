/*
 * Reports whether the item in the player's main hand carries a stored command and, if it does,
 * shows the command with its type and the permission named for that type. The key is built from
 * ApplyCommand's constant. It therefore finds commands stored by both the apply and the create
 * commands as long as their key strings agree.
 */
package command.commands;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.java.JavaPlugin;
import org.jetbrains.annotations.NotNull;

public class Info implements CommandExecutor {
    private final NamespacedKey commandKey;

    public Info(JavaPlugin plugin) {
        this.commandKey = new NamespacedKey(plugin, ApplyCommand.COMMAND_KEY);
    }

    @Override
    public boolean onCommand(@NotNull CommandSender commandSender, @NotNull Command cmd, @NotNull String label, @NotNull String @NotNull [] args) {
        if (commandSender instanceof Player player) {
            ItemStack heldItem = player.getInventory().getItemInMainHand();

            // An empty main hand comes back as an AIR stack, so the AIR test is what catches it.
            if (heldItem == null || heldItem.getType() == Material.AIR) {
                commandSender.sendMessage("§4You must be holding an item!");
                return true;
            }

            ItemMeta meta = heldItem.getItemMeta();
            if (meta == null) {
                commandSender.sendMessage("§4Unable to read item meta!");
                return true;
            }

            PersistentDataContainer container = meta.getPersistentDataContainer();
            // get returns null when the key is absent, which is how plain items are told apart
            // from command items.
            String storedCommand = container.get(commandKey, PersistentDataType.STRING);

            if (storedCommand == null) {
                commandSender.sendMessage("§eThis item has no command attached.");
            } else {
                commandSender.sendMessage("§6=== Item Command Info ===");
                commandSender.sendMessage("§aCommand: §f" + storedCommand);

                // Commands prefixed with "c:" run from the console
                if (storedCommand.startsWith("c:")) {
                    // The prefix test is case-sensitive, so a stored C:say hi is listed under the
                    // player branch.
                    commandSender.sendMessage("§aType: §fConsole Command");
                    commandSender.sendMessage("§aRequired Permission: §fcommand.item.use.console");
                } else {
                    commandSender.sendMessage("§aType: §fPlayer Command");
                    commandSender.sendMessage("§aRequired Permission: §fcommand.item.use");
                }
            }
            return true;
        }

        // Console and command-block senders reach this line and get only this message.
        commandSender.sendMessage("§4You must run this command as a player!");
        return true;
    }
}
