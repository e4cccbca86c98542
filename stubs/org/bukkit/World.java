//Stand-in for the Bukkit API.
package org.bukkit;

import org.bukkit.block.Block;

public interface World {
	public String getName ();

	public Block getBlockAt (Location location);
}
