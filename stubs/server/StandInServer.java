//Stand-in for a Minecraft server: serves the players of a file, loads the plug-in from plugin.yml and enables it.
package server;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer implements Server, PluginManager {

	private List <StandInPlayer> players = new ArrayList<StandInPlayer> ();

	//One player a line: name,uuid,op,firstPlayed,lastPlayed,online and, with a bed spawn, ,world,biome,x,y,z
	public StandInServer (List <String> lines) {
		for (String line : lines) {
			players.add(new StandInPlayer(line.split(",")));
		}
	}

	//Usage: server.StandInServer <players file>
	public static void main (String [] args) throws Exception {
		new StandInServer(Files.readAllLines(Paths.get(args[0]))).enable();
	}

	//Creates the class that plugin.yml names, hands it this server and its description, and enables it
	public void enable () throws Exception {
		PluginDescriptionFile description = new PluginDescriptionFile(getClass().getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(this, description);
		plugin.onEnable();
	}

	public PluginManager getPluginManager () {
		return this;
	}

	//The stand-in fires no events, so there is nothing to register them for
	public void registerEvents (Listener listener, Plugin plugin) {
	}

	public OfflinePlayer [] getOfflinePlayers () {
		return players.toArray(new OfflinePlayer [0]);
	}

	public OfflinePlayer getOfflinePlayer (UUID id) {
		for (StandInPlayer player : players) {
			if (player.getUniqueId().equals(id)) {
				return player;
			}
		}
		return null;
	}

	public Player getPlayerExact (String name) {
		for (StandInPlayer player : players) {
			if (player.online && name.equalsIgnoreCase(player.getName())) {
				return player;
			}
		}
		return null;
	}

	private static class StandInPlayer implements Player {

		private String [] fields;
		private boolean online;
		private Location bed = null;

		StandInPlayer (String [] fields) {
			this.fields = fields;
			online = Boolean.parseBoolean(fields[5]);
			if (fields.length > 6) {
				//A world that knows the biome of the bed's block
				World world = new World () {
					public String getName () {
						return fields[6];
					}

					public Block getBlockAt (Location location) {
						return () -> Biome.valueOf(fields[7]);
					}
				};
				bed = new Location(world, Double.parseDouble(fields[8]), Double.parseDouble(fields[9]), Double.parseDouble(fields[10]));
			}
		}

		public String getName () {
			return fields[0].isEmpty() ? null : fields[0];
		}

		public UUID getUniqueId () {
			return UUID.fromString(fields[1]);
		}

		public boolean isOp () {
			return Boolean.parseBoolean(fields[2]);
		}

		public long getFirstPlayed () {
			return Long.parseLong(fields[3]);
		}

		public long getLastPlayed () {
			return Long.parseLong(fields[4]);
		}

		public Location getBedSpawnLocation () {
			return bed;
		}
	}
}
