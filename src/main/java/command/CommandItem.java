/*
 * Wires three chat commands to their executors and registers one event listener when the plugin is
 * enabled.
 */
package command;

import command.commands.ApplyCommand;
import command.commands.CreateItem;
import command.commands.Info;
import command.listeners.CommandItemListener;

import java.util.Objects;

import org.bukkit.plugin.java.JavaPlugin;

public final class CommandItem extends JavaPlugin {
    @Override
    public void onEnable() {
        // getCommand gives null for an undeclared command, and requireNonNull turns that into an
        // exception during enabling.
        Objects.requireNonNull(this.getCommand("createItem")).setExecutor(new CreateItem(this));
        Objects.requireNonNull(this.getCommand("applyCommand")).setExecutor(new ApplyCommand(this));
        Objects.requireNonNull(this.getCommand("info")).setExecutor(new Info(this));

        this.getServer().getPluginManager().registerEvents(new CommandItemListener(this), this);

        this.getLogger().info("CommandItem 1.0.2 has loaded successfully!");
    }
}
