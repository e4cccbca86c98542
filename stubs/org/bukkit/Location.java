//Stand-in for the Bukkit API.
package org.bukkit;

import org.bukkit.block.Block;

/**
 * Unlike Bukkit's Location, this stub keeps no yaw or pitch.
 */
public class Location {

	private World world;
	private double x;
	private double y;
	private double z;

	public Location (World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld () {
		return world;
	}

	public Block getBlock () {
		return world.getBlockAt(this);
	}

	public int getBlockX () {
		return (int) Math.floor(x);
	}

	public int getBlockZ () {
		return (int) Math.floor(z);
	}
}
