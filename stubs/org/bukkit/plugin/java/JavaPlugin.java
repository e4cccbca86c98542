//Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {

	private Server server = null;
	private PluginDescriptionFile description = null;

	//How the stand-in server hands a plug-in its server and description
	public final void init (Server server, PluginDescriptionFile description) {
		this.server = server;
		this.description = description;
	}

	public final Server getServer () {
		return server;
	}

	public final PluginDescriptionFile getDescription () {
		return description;
	}

	public void onEnable () {
	}
}
