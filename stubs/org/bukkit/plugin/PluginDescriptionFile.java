//Stand-in for the Bukkit API.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public final class PluginDescriptionFile {

	private Map <String, Object> yaml;

	//Reads a plugin.yml
	public PluginDescriptionFile (InputStream stream) {
		yaml = new Yaml().load(stream);
	}

	public String getName () {
		return (String) yaml.get("name");
	}

	//The plug-in's class
	public String getMain () {
		return (String) yaml.get("main");
	}
}
