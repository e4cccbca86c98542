//Stand-in for the Bukkit API.
package org.bukkit.block;

public enum Biome {
	OCEAN, PLAINS, DESERT, FOREST, TAIGA, SWAMP, RIVER, BEACH, JUNGLE, SAVANNA
}
