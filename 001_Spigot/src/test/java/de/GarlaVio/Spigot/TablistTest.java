/*
 * Drives the Tablist plug-in on an in-process Server. Each test writes config.yml to a temporary
 * plugins folder, enables the plug-in, and types join, quit, op, perm or command lines. Each
 * receiver's messages are kept in order, so assertions compare slices of them. & codes appear as
 * §, and Oe and ue appear as Ö and ü.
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

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File config;
    /**
     * A new Server becomes the one that Bukkit's static methods use, and JUnit builds one per
     * test.
     */
    private Server server = new Server();

    /**
     * Call this once per test: newFolder fails if the folder exists, and Tablist must be the
     * plug-in's data folder name.
     */
    private void start(String yaml, String... lines) throws Exception {
        config = new File(folder.newFolder("Tablist"), "config.yml");
        Files.writeString(config.toPath(), yaml);
        server.enable(Tablist.class.getClassLoader(), folder.getRoot());
        for (String line : lines) {
            server.type(line);
        }
    }

    private List<String> shown(String name, int from) {
        List<String> shown = server.player(name).shown;
        return shown.subList(from, shown.size());
    }

    @Test
    public void enableWritesDefaultsKeepsValuesAndShowsVersion() throws Exception {
        start("Title:\n  Stay: 7\n");
        FileConfiguration saved = FileConfiguration.load(config);
        assertEquals(7, saved.getInt("Title.Stay"));
        assertEquals(5, saved.getInt("Title.FadeIn"));
        assertTrue(saved.getString("HeaderAndFooter.Header").contains("&7Welcome %player%!"));
        assertTrue(server.console.shown.contains("[] §aVersion: 1.0."));
    }

    @Test
    public void disableShowsBanner() throws Exception {
        start("");
        server.disable();
        assertTrue(server.console.shown.contains("[] §cThis Plugin was successfully deactivated."));
    }

    @Test
    public void joinSendsTablistToAllAndTitleToJoiner() throws Exception {
        // Al joins as 1 of 20 and gets header, footer and title. Mae's join resends the tab list
        // to all, which gives Al indices 3 and 4 with 2 online, and Mae's title lands at index 2.
        start("HeaderAndFooter:\n  Header: '&aHi %player% %online%/%maxplayers%'\n  Footer: Oe\n"
                + "Title:\n  Title: '&6%player%'\n  SubTitle: ue\n  FadeIn: 1\n  Stay: 2\n  FadeOut: 3\n",
                "join Al", "join Mae");
        assertEquals(List.of("header: §aHi Al 1/20", "footer: Ö", "title: §6Al | subtitle: ü | fadeIn 1, stay 2, fadeOut 3",
                "header: §aHi Al 2/20", "footer: Ö"), shown("Al", 0));
        assertEquals("title: §6Mae | subtitle: ü | fadeIn 1, stay 2, fadeOut 3", shown("Mae", 2).get(0));
    }

    @Test
    public void joinWithTitleDisabledSendsNoTitle() throws Exception {
        start("Title:\n  Enable: false\n", "join Al");
        assertEquals(2, server.player("Al").shown.size());
    }

    @Test
    public void quitSendsTablistToAllWithoutCountingTheLeaver() throws Exception {
        // Al has 5 messages from both joins. During his quit he still gets the update, yet he
        // counts as gone, so 1 is online.
        start("HeaderAndFooter:\n  Header: '%player% %online%'\n  Footer: F\n", "join Al", "join Bo", "quit Al");
        assertEquals(List.of("header: Al 1", "footer: F"), shown("Al", 5));
        assertEquals(List.of("header: Bo 1", "footer: F"), shown("Bo", 3));
    }

    @Test
    public void tabreloadNeedsPlayerWithPermissionOrOp() throws Exception {
        start("", "perm Pe tablist.reload", "op Op", "join Pe", "join Op", "join No");
        // These values only take effect once a reload succeeds.
        Files.writeString(config.toPath(), "HeaderAndFooter:\n  Header: 'New %player%'\n  Footer: F\n"
                + "Title:\n  Enable: false\n  Title: T\n  SubTitle: S\n");
        server.type("No /tabreload");
        assertEquals(List.of("§8[§eTablist§8] §7You don't have permissions to execute this command."), shown("No", 3));
        server.type("Pe /tabreload");
        assertEquals(List.of("header: New Pe", "footer: F", "§8[§eTablist§8] §7Config was successfully reloaded."),
                shown("Pe", 7));
        server.type("Op /tabreload");
        // No's list holds 3 join lines, the refusal, and Pe's reload at 4 and 5, so Op's reload
        // starts at 6.
        assertEquals(List.of("header: New No", "footer: F"), shown("No", 6));
        server.type("/tabreload");
        // Five startup lines are followed only by this one, and Ulf's two messages show that
        // titles are now off.
        assertEquals(List.of("/tabreload"), server.console.shown.subList(5, 6));
        assertEquals(6, server.console.shown.size());
        server.type("join Ulf");
        assertEquals(2, server.player("Ulf").shown.size());
    }
}
