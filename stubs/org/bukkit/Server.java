//Stand-in for the Bukkit API.
package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public interface Server {
	public PluginManager getPluginManager ();

	public OfflinePlayer [] getOfflinePlayers ();

	public OfflinePlayer getOfflinePlayer (UUID id);

	//The online player with this name, ignoring case, else null
	public Player getPlayerExact (String name);
}
