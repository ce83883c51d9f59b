/*
 * Runs the command string stored on an item when a player right-clicks with it: strings starting
 * with c: run from the console without that prefix, others run as the player, each behind its own
 * permission node.
 */
package command.listeners;

import command.commands.ApplyCommand;

import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.java.JavaPlugin;

public class CommandItemListener implements Listener {
    private final JavaPlugin plugin;
    private final NamespacedKey commandKey;

    public CommandItemListener(JavaPlugin plugin) {
        this.plugin = plugin;
        // Finds only strings stored under the plug-in's namespace and ApplyCommand.COMMAND_KEY.
        this.commandKey = new NamespacedKey(plugin, ApplyCommand.COMMAND_KEY);
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        ItemStack item = event.getItem();
        // Left clicks and empty hands do nothing; a right click in the air or on a block goes on.
        if (item == null || (event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK)) {
            return;
        }

        ItemMeta meta = item.getItemMeta();
        // An item with no meta, or with no string under the key, gives null and is ignored.
        String storedCommand = meta == null ? null : meta.getPersistentDataContainer().get(commandKey, PersistentDataType.STRING);
        if (storedCommand == null) {
            return;
        }

        Player player = event.getPlayer();
        // Commands prefixed with "c:" run from the console, as Info tells.
        boolean console = storedCommand.startsWith("c:");
        if (!player.hasPermission(console ? "command.item.use.console" : "command.item.use")) {
            player.sendMessage("§4You do not have permission to use this item!");
        } else if (console) {
            // For example, c:say hi is dispatched as say hi by the console sender, so it runs with
            // console rights rather than the player's.
            plugin.getServer().dispatchCommand(plugin.getServer().getConsoleSender(), storedCommand.substring(2));
        } else {
            player.performCommand(storedCommand);
        }
    }
}
