// Stand-in for the Bukkit API: a plug-in's main class, started by the stand-in server.
package org.bukkit.plugin.java;

import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;

public abstract class JavaPlugin {
    private Server server;
    private String name;
    private final Logger logger = Logger.getAnonymousLogger();

    public void init(Server server, String name) {
        this.server = server;
        this.name = name;
        // Prints each record to the server's output and hands none on.
        logger.setFilter(record -> {
            server.print("[" + name + "] " + record.getMessage());
            return false;
        });
    }

    public void onEnable() {
    }

    public String getName() {
        return name;
    }

    public Command getCommand(String name) {
        return server.getCommand(name);
    }

    public Server getServer() {
        return server;
    }

    public Logger getLogger() {
        return logger;
    }
}
