package AlvoLin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertLinesMatch;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;

import server.StandInServer;

//Surefire runs these in target/, so the report lands there
class MyPluginTest {

	private static final File REPORT = new File("MyPlugin.csv");
	private static final String HEADER = "Name, UUID, OP, First Date Played, Last Date Played, Last Time Played, Days Since Last Played, Home Biome, Home Location, ; ";
	private static final String BOB = "bob,00000000-0000-0000-0000-00000000000b,true,86400000,1700000000000,false,world,PLAINS,10,64,-3";

	//Enables the plug-in on a stand-in server with these players, and reads its report
	private List <String> report (String... players) throws Exception {
		new StandInServer(List.of(players)).enable();
		return Files.readAllLines(REPORT.toPath());
	}

	@Test
	void reportsEachKnownPlayerSortedIgnoringCase () throws Exception {
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		// Seven half days, 302400000 ms, is three and a half days, which the report is expected to
		// show as 3.
		long threeAndAHalfDaysAgo = System.currentTimeMillis() - 7 * 43200000L;
		// The nameless player is expected to be left out, and Carol after bob means the sort
		// ignores case; Carol has no bed spawn, so her line has no biome or home.
		assertLinesMatch(List.of(HEADER,
			"bob, 00000000-0000-0000-0000-00000000000b, OP, 1970-01-02, 2023-11-14, 22:13:20, \\d+, PLAINS, world\\(10/-3\\), ; ",
			"Carol, 00000000-0000-0000-0000-00000000000c, , 1970-01-01, \\S+, \\S+, 3, ; "),
			report("Carol,00000000-0000-0000-0000-00000000000c,false,0," + threeAndAHalfDaysAgo + ",true",
				",00000000-0000-0000-0000-00000000000d,false,0,0,false",
				BOB));
	}

	@Test
	void reportsThatNobodyHasPlayed () throws Exception {
		assertEquals(List.of(HEADER, "Nobody has ever played on this server! "), report());
	}

	@Test
	void secondEnableWritesEachPlayerOnce () throws Exception {
		report(BOB);
		// A header plus one line for bob means the second run must not add to the first.
		assertEquals(2, report(BOB).size());
	}

	@Test
	void logsSevereWhenReportCannotBeWritten () throws Exception {
		List <Level> levels = new ArrayList<Level> ();
		Logger logger = Logger.getLogger("Minecraft");
		logger.setFilter(record -> levels.add(record.getLevel()));
		// A file inside keeps the directory non-empty, so a plain delete cannot clear the way for
		// the report.
		File blocker = new File(REPORT, "blocker");
		REPORT.delete();
		REPORT.mkdir();
		blocker.createNewFile();
		try {
			new StandInServer(List.of()).enable();
			assertTrue(levels.contains(Level.SEVERE));
		} finally {
			logger.setFilter(null);
			blocker.delete();
			REPORT.delete();
		}
	}
}
