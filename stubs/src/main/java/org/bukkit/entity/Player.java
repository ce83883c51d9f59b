// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

/**
 * A class here; in Bukkit, Player is an interface.
 */
public class Player extends CommandSender {
    private final PlayerInventory inventory = new PlayerInventory();

    public Player(Server server, String name) {
        super(server, name);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public boolean performCommand(String command) {
        return server.dispatchCommand(this, command);
    }
}
