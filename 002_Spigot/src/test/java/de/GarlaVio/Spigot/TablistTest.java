/*
 * Runs the Tablist plug-in on an in-process Server from a config.yml in a temporary plugins
 * folder. It then checks what players and the console were shown after join, command and op lines.
 * Who may reload is checked by reading the header that later joiners get.
 */
package de.GarlaVio.Spigot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TablistTest {
	
	/**
	 * Appended to each rewritten config so that reloaded files switch titles off, which leaves
	 * joiners with two lines.
	 */
	private static final String TITLE = "Title:\n  Enable: false\n  Title: T\n  SubTitle: S\n";
	
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	
	private File config;
	private Server server = new Server();
	
	private void start(String yaml, String... lines) throws Exception {
		config = new File(folder.newFolder("Tablist"), "config.yml");
		Files.writeString(config.toPath(), yaml);
		server.enable(Tablist.class.getClassLoader(), folder.getRoot());
		for(String line : lines) {
			server.type(line);
		}
	}
	
	/**
	 * Index 0 is the header from the player's own join, the first thing a new player is shown.
	 */
	private String header(String name) {
		return server.player(name).shown.get(0);
	}
	
	@Test
	public void enableWritesDefaultsKeepsValuesAndShowsVersion() throws Exception {
		start("Title:\n  Stay: 7\n");
		FileConfiguration saved = FileConfiguration.load(config);
		assertEquals(7, saved.getInt("Title.Stay"));
		assertEquals("&cto yourserver.example", saved.getString("Title.SubTitle"));
		assertTrue(server.console.shown.contains("[] §aVersion: 1.0."));
	}
	
	@Test
	public void disableShowsBanner() throws Exception {
		start("");
		server.disable();
		assertTrue(server.console.shown.contains("[] §cAuthor: PluginDev."));
	}
	
	@Test
	public void joinSendsTablistToAllAndTitleToJoiner() throws Exception {
		start("HeaderAndFooter:\n  Header: '&aHi %player% %online%/%maxplayers%'\n  Footer: Oe\n"
				+ "Title:\n  Title: '&6%player% %online%'\n  SubTitle: ue\n  FadeIn: 1\n  Stay: 2\n  FadeOut: 3\n",
				"join Al", "join Mae");
		// The header fills in %online%, but the title keeps it as typed.
		assertEquals(List.of("header: §aHi Al 1/20", "footer: Ö", "title: §6Al %online% | subtitle: ü | fadeIn 1, stay 2, fadeOut 3",
				"header: §aHi Al 2/20", "footer: Ö"), server.player("Al").shown);
		assertEquals("title: §6Mae %online% | subtitle: ü | fadeIn 1, stay 2, fadeOut 3", server.player("Mae").shown.get(2));
	}
	
	@Test
	public void joinWithTitleDisabledSendsNoTitle() throws Exception {
		start("Title:\n  Enable: false\n", "join Al");
		assertEquals(2, server.player("Al").shown.size());
	}
	
	@Test
	public void tabreloadNeedsPermissionOrOp() throws Exception {
		start("", "op Op", "join Op", "join No");
		Files.writeString(config.toPath(), "HeaderAndFooter:\n  Header: A\n  Footer: F\n" + TITLE);
		server.type("No /tabreload");
		server.type("join X");
		// No holds 3 join lines, then the refusal and the header resent for X's join, which equals
		// X's own header except for the name.
		assertEquals(List.of("§8[§eTablist§8] §7You don't have permissions to execute this command.", header("X").replace("X!", "No!")),
				server.player("No").shown.subList(3, 5));
		// This is still the default header, so the refused reload changed nothing.
		assertTrue(header("X").contains("YourNetwork"));
		server.type("/tabreload");
		server.type("join Y");
		// The console may reload: after its five startup lines comes only the success message.
		assertEquals(List.of("§8[§eTablist§8] §7Config was successfully reloaded."),
				server.console.shown.subList(5, server.console.shown.size()));
		assertEquals(List.of("header: A", "footer: F"), server.player("Y").shown);
		Files.writeString(config.toPath(), "HeaderAndFooter:\n  Header: B\n  Footer: F\n" + TITLE);
		// Op has no permission node, yet being op lets the reload through, as Z's header shows.
		server.type("Op /tabreload");
		server.type("join Z");
		assertEquals("header: B", header("Z"));
	}
}
