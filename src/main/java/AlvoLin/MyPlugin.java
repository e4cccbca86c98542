package AlvoLin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.logging.Logger;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandExecutor;
import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin that, each time it is enabled, writes one CSV report row per known player to a file named
 * after the plugin, in the server's working directory.
 */
public class MyPlugin extends JavaPlugin implements Listener,CommandExecutor {

	//---Declare our CLI foundation-  
	private static Logger logger = null; 

	//---Figure out who we are,- 
	private static PluginDescriptionFile pdfFile = null;

	//---Names-
	private static List <String> nameList = new ArrayList<String> ();
	
	//-------------------------------------
	//---Server Startup---
	//-------------------------------------
	
	//On Server Startup run this stuff
	public void onEnable () {
		
		//Initialize plugin description for usage
		pdfFile = this.getDescription();

		//get this plugin's ready for action
		getServer().getPluginManager().registerEvents(this, this);
		
		//Our CLI-
		logger = Logger.getLogger("Minecraft");
		logger.info("["+pdfFile.getName()+"] Creates a report as a CSV file on all players known to the server each time the server starts. ");
		
		
		//Get every player known to the server
		OfflinePlayer [] players = getServer().getOfflinePlayers();
		
		//Repopulate the global namelist and sort it
		nameList.clear();
		int playerIndex = 0;
		int nameIndex = 0;
		for(playerIndex = 0; playerIndex < players.length; playerIndex++) {
			// Just in case somebody shows no Name, but has a UUID, ignore 'em
			if( players[playerIndex].getName() != null && !players[playerIndex].getName().equalsIgnoreCase("null")) {
				// Names are stored lowercased so the sort below is case-insensitive. The lookup
				// further down matches ignoring case, so the original spelling is recovered there.
				nameList.add (nameIndex,players[playerIndex].getName().toLowerCase());
				nameIndex++;
			}
		}
		Collections.sort(nameList);
		
		//---get Player Stuff, for the text file---
		//Filename for report
		String playerFilename = pdfFile.getName() + ".csv";
		
		//-------------------------------------
		//---Saving---
		//-------------------------------------

		//We will save the output here
		File playerFile = new File (playerFilename);
		FileOutputStream fileStream = null;
		
		//All the variables we will use in the player report
		OfflinePlayer player = null;
		String playerName = null;
		String playerUuid = null;
		String playerOp = null;
		String playerFirstDate = null;
		String playerLastDate = null;
		String playerLastTime = null;
		Long timeNow = System.currentTimeMillis();
		Long timeSinceLastPlayed = 0L;
		Long minutesSinceLastPlayed = 0L;
		Long hoursSinceLastPlayed = 0L;
		Long daysSinceLastPlayed = 0L;
		String playerHomeWorld = null;
		String playerHomeBiome = null;
		int playerHomeX = 0;
		int playerHomeZ = 0;
		
		//Output stream
		String output = null;

		//We are running this every time the server starts, so we go for 'em, tiger!'
		try {
			
			//Open file for writing
			if (playerFile.exists()) {
				//Get rid of stale file
				playerFile.delete();
			}
			
			//Create a new file
			fileStream = new FileOutputStream(playerFile);
			
			//Write header...! 
			output = "Name, UUID, OP, First Date Played, Last Date Played, Last Time Played, Days Since Last Played, Home Biome, Home Location, ; ";
			writeLine(fileStream,output);

			
			//Let's get this party started...
			for (playerIndex = 0; playerIndex < nameList.size(); playerIndex++) {
				//Save grabbing these things and compiling over and over
				player = getServer().getOfflinePlayer(getUuidFromPlayerName (nameList.get(playerIndex)));
				// The display name comes from the player, not from the lowercased list entry.
				playerName = player.getName();
				playerUuid = player.getUniqueId().toString();
				
				//Is this player OP'ed?
				if (player.isOp()) {
					playerOp = "OP";
				} else {
					playerOp = "";
				}
				
				//Convert timestamps for pretty printing
				playerFirstDate = prettyDate(player.getFirstPlayed());
				playerLastDate = prettyDate(player.getLastPlayed());
				playerLastTime = prettyTime(player.getLastPlayed());
				timeSinceLastPlayed = timeNow - player.getLastPlayed();
				// Integer division truncates at each step. For example, 90,000,000 ms gives 1500
				// minutes, 25 hours and 1 day. Math.abs keeps the result positive if last-played
				// lies ahead of the clock.
				minutesSinceLastPlayed = Math.abs(timeSinceLastPlayed / 1000 / 60);
				hoursSinceLastPlayed = Math.abs(minutesSinceLastPlayed / 60);
				daysSinceLastPlayed = Math.abs(hoursSinceLastPlayed / 24);

				//Get player's bed spawn location, if available.
				if (player.getBedSpawnLocation() == null) {
					//Player has not yet set a home yet on this world-
					playerHomeWorld = "No home set";
					playerHomeBiome = "No home set";
					playerHomeX = 0;
					playerHomeZ = 0;
				} else {
					//Player _HAS_ a home set on this world-
					playerHomeWorld = player.getBedSpawnLocation().getWorld().getName();
					playerHomeBiome = player.getBedSpawnLocation().getBlock().getBiome().name();
					playerHomeX = player.getBedSpawnLocation().getBlockX();
					playerHomeZ = player.getBedSpawnLocation().getBlockZ();
				}

				//Format output -- don't include data about home info if it is blank NOTE: Makes the file "odd" because sometimes there is an extra item, but it is a pain to set up a 2nd output format...
				if (player.getBedSpawnLocation() == null) {	
					// Rows without a bed spawn omit both home fields, so they have two fewer
					// columns than the header.
					output = playerName+", "+playerUuid+", "+playerOp+", "+playerFirstDate+", "+playerLastDate+", "+playerLastTime+", "+daysSinceLastPlayed+", ; ";
				} else {
					// Home location is written as world(X/Z); the Y coordinate is not recorded.
					output = playerName+", "+playerUuid+", "+playerOp+", "+playerFirstDate+", "+playerLastDate+", "+playerLastTime+", "+daysSinceLastPlayed+", "+playerHomeBiome+", "+playerHomeWorld+"("+playerHomeX+"/"+playerHomeZ+"), ; ";
				}
			
				//But wait, there's more! Write it to the report--a must, to know our status!
				writeLine (fileStream,output);
			}
			
			//Did anybody play at all?
			if (playerIndex <= 0) {
				//Handle case when no player has ever been on this server-
				writeLine(fileStream,"Nobody has ever played on this server! ");
			}
			
		} catch (IOException oops) {
			//Houston, we have a problem...
			logger.severe("["+pdfFile.getName()+"] We could not write the player report file '"+playerFilename+"', oh my! ");
			oops.printStackTrace(System.err);
		} finally {
			//Let's clean up, shall we?
			try {
				// The stream stays null if opening the file failed, so there is nothing to close.
				if (fileStream != null) {
					fileStream.close();
				}
			} catch (IOException oops) {
				oops.printStackTrace(System.err);
			}
		}
	}

	/**
	 * Returns null when no online or offline player has this name, ignoring case. The offline scan
	 * stops at the first match.
	 */
	private UUID getUuidFromPlayerName (String name) {
		UUID uuid = null;
		
		//Fastest method, in case they are online now
		if (getServer().getPlayerExact(name) != null && getServer().getPlayerExact(name).getUniqueId() != null) {
			uuid = getServer().getPlayerExact(name).getUniqueId();
		}
		
		//Not online, so look further
		if (uuid == null) {
			//Check every player they know
			OfflinePlayer [] offlinePlayers = getServer().getOfflinePlayers();
			int playerIndex;
			for (playerIndex = 0; playerIndex < offlinePlayers.length && uuid == null; playerIndex++) {
				if (offlinePlayers[playerIndex].getName() != null && offlinePlayers[playerIndex].getName().equalsIgnoreCase(name)) {
					//Got it! Populate our UUID for later
					uuid = offlinePlayers[playerIndex].getUniqueId();
				} 
			}
		}
		return uuid;
	}
	
	/**
	 * Formats in the JVM's default time zone; the Long is unboxed as a Number of epoch
	 * milliseconds.
	 */
	private String prettyDate (Long time) {
		SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
		return sdfDate.format(time);
	}
	
	private String prettyTime (Long time) {
		SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm:ss");
		return sdfTime.format(time);
	}
	
	/**
	 * Writes one line per call, ending in the platform line separator. The bytes use the platform
	 * default charset.
	 */
	private void writeLine (FileOutputStream fileStream, String output) throws IOException{
		//Detect and set OS dependent line separator
		String EOL = System.getProperty("line.separator");
		byte[] data = null;
		
		//Make data out of output parameter and add line separator to it
		output += EOL;
		data = output.getBytes();
		
		//write out output to stream
		fileStream.write(data,0,data.length);
	}
}
