// Stand-in for the Bukkit API, which no registry that we reach serves: the materials the plug-in uses.
package org.bukkit;

public enum Material {
    AIR, DIAMOND, DIAMOND_SWORD, DIAMOND_PICKAXE, STICK, STONE;

    public boolean isItem() {
        return this != AIR;
    }
}
