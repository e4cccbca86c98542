//Stand-in for the Bukkit API.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {
	public String getName ();

	public UUID getUniqueId ();

	public boolean isOp ();

	//Epoch milliseconds
	public long getFirstPlayed ();

	public long getLastPlayed ();

	//Null where the player has no bed spawn
	public Location getBedSpawnLocation ();
}
