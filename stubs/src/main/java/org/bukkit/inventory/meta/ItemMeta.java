// Stand-in for the Bukkit API.
package org.bukkit.inventory.meta;

import org.bukkit.persistence.PersistentDataContainer;

/**
 * A class here; Bukkit's ItemMeta is an interface.
 */
public class ItemMeta {
    private final PersistentDataContainer data;

    public ItemMeta() {
        data = new PersistentDataContainer();
    }

    public ItemMeta(ItemMeta meta) {
        data = new PersistentDataContainer(meta.data);
    }

    public PersistentDataContainer getPersistentDataContainer() {
        return data;
    }
}
