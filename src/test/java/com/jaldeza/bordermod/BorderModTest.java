/*
 * Tests the border mod end to end by booting a console-driven server host, feeding it commands
 * (join, tick, kill, use) and checking the world border, the lives kept by LifeSystem, the saved
 * lives file and the printed output. Each boot goes through start, which reruns the mod's
 * initializer, so a single test can restart several times and check what survives. Border sizes
 * are often read partway through a move: each tick advances the border 50 ms along a straight
 * line, so a partial value shows how far a shrink or growth has got. Console output is captured by
 * swapping System.out before each test and restoring it afterwards.
 */
package com.jaldeza.bordermod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Objects;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Runs the mod in the stand-in server, as its console does; the working folder is target/test-run. */
class BorderModTest {
    /**
     * Both paths are relative to the working folder; LIVES sits in world/, the folder
     * MinecraftServer.method_27050 gives for the world root, which is where these tests expect the
     * mod's lives file.
     */
    private static final Path CONFIG = Path.of("config/bordermod.json");
    private static final Path LIVES = Path.of("world/bordermod_lives.json");
    /**
     * Kept so restoreConsole can put the real console back after emptyFiles swaps System.out.
     */
    private static final PrintStream CONSOLE = System.out;
    /**
     * Collects all console output of one test, because the server prints player messages,
     * broadcasts and spawns to System.out.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * Replaced on every start, so after a restart the border reads and player lookups go to the
     * new server.
     */
    private MinecraftServer server;

    @BeforeEach
    void emptyFiles() throws Exception {
        // Both folders must exist before the writes below, or Files.writeString fails on a fresh
        // working folder.
        Files.createDirectories(LIVES.getParent());
        Files.createDirectories(CONFIG.getParent());
        // Empty files make every test begin with no saved players and no settings rather than what
        // an earlier test left; the default-config test relies on the empty config being
        // rewritten.
        Files.writeString(CONFIG, "");
        Files.writeString(LIVES, "");
        // Autoflush with UTF-8 so printed() sees each line as soon as it is written, non-ASCII
        // text included.
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
    }

    @AfterEach
    void restoreConsole() {
        System.setOut(CONSOLE);
    }

    /** Starts the server on a fresh host, as a new process would; a null config keeps the file as it is. */
    private void start(String config) throws Exception {
        if (config != null) {
            Files.writeString(CONFIG, config);
        }
        // These events keep listeners in static lists that outlive a server, and Main.start runs
        // the mod's initializer again, so without clearing, every listener from earlier boots
        // would also run on each event.
        List.of(ServerLifecycleEvents.SERVER_STARTED.listeners, ServerTickEvents.END_SERVER_TICK.listeners,
                ServerLivingEntityEvents.AFTER_DEATH.listeners,
                ItemGroupEvents.modifyEntriesEvent(class_7706.field_40197).listeners).forEach(List::clear);
        // Main.start also fires SERVER_STARTED, so the initial border and the saved lives are in
        // place before any command runs.
        server = Main.start();
    }

    private void run(String... commands) {
        for (String command : commands) {
            // Commands run in order on the same server; "tick N" calls server.tick N times, each
            // moving the border 50 ms and then running the tick listeners.
            Main.run(server, command);
        }
    }

    private class_3222 player(String name) {
        // Fails at once with NullPointerException when nobody by that name is online, instead of
        // passing null on to LifeSystem.
        return Objects.requireNonNull(Main.player(server, name));
    }

    private double border() {
        return server.method_30002().method_8621().method_11965();
    }

    private String printed() {
        return out.toString(StandardCharsets.UTF_8);
    }

    @Test
    void configValuesDriveTheModAndMissingKeysKeepDefaults() throws Exception {
        start("{\"initialBorderSize\": 100.0, \"startingLives\": 5}");
        run("join Alex", "tick 20");
        assertEquals(100.0, border());
        assertEquals(5, LifeSystem.getLives(player("Alex")));
        // maxLives is absent from the config, so its default of 10 must survive next to the two
        // keys that were set.
        assertEquals(10, BorderMod.getInstance().getConfig().maxLives);
    }

    @Test
    void missingOrEmptyConfigIsWrittenWithDefaults() throws Exception {
        // The empty file left by emptyFiles has no settings, so start must fill it with defaults.
        start(null);
        assertTrue(Files.readString(CONFIG).contains("\"initialBorderSize\": 6000.0"));
        // Deleting the file tests the truly missing case as well; the same defaults give a
        // 6000-block border.
        Files.delete(CONFIG);
        start(null);
        assertTrue(Files.readString(CONFIG).contains("\"startingLives\": 3"));
        assertEquals(6000.0, border());
    }

    @Test
    void lifeItemIsRegisteredAndInTheCreativeGroup() throws Exception {
        start(null);
        var item = class_7923.field_41178.get(class_2960.method_60655("bordermod", "life_item"));
        assertTrue(item instanceof LifeItem);
        assertEquals(1, item.settings.maxCount);
        assertTrue(item.settings.fireproof);
        assertTrue(item.method_7886(null));
        // Main.start prints the group's entries after running its listeners, so the item has to be
        // added there.
        assertTrue(printed().contains("Creative group minecraft:field_40197: [bordermod:life_item]"));
    }

    @Test
    void serverStartSetsTheBorderAndLoadsSavedLives() throws Exception {
        // Builds the UUID that a joining Alex will get, so the saved entry is keyed the way the
        // test expects lives to be found.
        String uuid = new class_3222("Alex", 0, 0, 0).method_5845();
        Files.writeString(LIVES, "{\"" + uuid + "\": {\"lives\": 7, \"permanentlyDead\": false}}");
        // The lives file is written before start, so the saved 7 must be loaded at startup and
        // applied when Alex joins.
        start("{\"initialBorderSize\": 500.0}");
        assertEquals(500.0, border());
        run("join Alex");
        assertEquals(7, LifeSystem.getLives(player("Alex")));
    }

    @Test
    void borderShrinksEachIntervalOverTheDuration() throws Exception {
        // With a 1-second interval and duration, tick 20 starts a 1000 ms move, and at its start
        // the border still reads 6000.
        start("{\"borderShrinkIntervalSeconds\": 1, \"borderShrinkDurationSeconds\": 1}");
        run("join Alex", "tick 20");
        assertEquals(6000.0, border());
        run("tick 10");
        // Ten ticks are 500 ms, half of a 3-block shrink: 6000 − 3 × 0.5 = 5998.5; ten more finish
        // it at 5997.
        assertEquals(5998.5, border());
        run("tick 10");
        assertEquals(5997.0, border());
    }

    @Test
    void timedShrinkRules() throws Exception {
        start("{\"borderShrinkIntervalSeconds\": 1, \"borderShrinkDurationSeconds\": 0, \"daysResetCycle\": 2}");
        // Nobody is online, so these 40 ticks must leave the border unchanged.
        run("tick 40");
        assertEquals(6000.0, border(), "nobody online");
        run("join Alex", "tick 20");
        // Duration 0 applies each shrink at once; the steps go 3, then 4, then only 2 once the
        // days counter has wrapped.
        assertEquals(5997.0, border());
        run("tick 20");
        assertEquals(5993.0, border());
        run("tick 20");
        assertEquals(5991.0, border(), "the days counter wraps to 0 after daysResetCycle");

        start("{\"borderShrinkIntervalSeconds\": 1, \"borderShrinkDurationSeconds\": 0, \"initialBorderSize\": 2.0}");
        run("join Alex", "tick 20");
        // A 2-block border ends at 1.0 after one interval rather than going to zero or below.
        assertEquals(1.0, border());

        start("{\"borderShrinkIntervalSeconds\": 0, \"borderShrinkDurationSeconds\": 0}");
        run("join Alex", "tick 40");
        // An interval of 0 turns the timed shrink off: 40 ticks with a player online leave 6000.
        assertEquals(6000.0, border());
    }

    @Test
    void deathTakesALifeDropsAnItemAndGrowsTheBorder() throws Exception {
        start("{\"initialBorderSize\": 5000.0, \"borderShrinkIntervalSeconds\": 1, \"borderShrinkDurationSeconds\": 0}");
        // Tick 20 first shrinks 5000 to 4997; the kill then takes one of the default 3 lives and
        // adds 10, giving 5007.
        run("join Alex", "tick 20", "kill Alex");
        class_3222 alex = player("Alex");
        assertEquals(2, LifeSystem.getLives(alex));
        assertTrue(printed().contains("[to Alex] You have 2 lives remaining!"));
        // The life item is the first entity spawned in this world and lands at Alex's coordinates.
        class_1542 drop = server.method_30002().entities.get(0);
        assertEquals(List.of(ModItems.LIFE_ITEM, alex.method_23317(), alex.method_23318(), alex.method_23321()),
                List.of(drop.stack.item, drop.x, drop.y, drop.z));
        assertEquals(5007.0, border());
        run("tick 20");
        // 5007 − 3 = 5004: after the death the next shrink is 3 again, the same as the very first
        // one.
        assertEquals(5004.0, border(), "the days counter goes back to 0 on a death");

        // Two more deaths take Alex from 2 to 0 lives, which should bring spectator mode and a
        // server-wide message.
        run("kill Alex", "kill Alex");
        assertTrue(LifeSystem.isPermanentlyDead(alex));
        assertEquals(class_1934.field_9219, alex.gameMode);
        assertTrue(printed().contains("[broadcast] Alex has permanently died and is now a spectator!"));

        start("{\"initialBorderSize\": 5000.0}");
        // A growth of 10 that stands at 5005 after 50 ticks (2500 ms) shows the default duration
        // spreads the move over 5000 ms.
        run("join Sam", "kill Sam", "tick 50");
        assertEquals(5005.0, border(), "the growth takes borderShrinkDurationSeconds");
    }

    @Test
    void deathRules() throws Exception {
        start("{\"initialBorderSize\": 5000.0, \"maxBorderSize\": 5015.0, \"borderShrinkDurationSeconds\": 0}");
        // Three deaths would reach 5010 and then 5020, but the border is held at 5015.
        run("join Alex", "kill Alex", "kill Alex", "kill Alex");
        assertEquals(5015.0, border(), "growth stops at maxBorderSize");
        // Splitting on the marker gives one more piece than there are broadcasts, so only the
        // change after the next kill is compared.
        int broadcasts = printed().split("\\[broadcast]").length;
        run("kill Alex");
        assertEquals(0, LifeSystem.getLives(player("Alex")));
        // The three entities are the drops from the earlier deaths; this fourth death at 0 lives
        // adds none.
        assertEquals(3, server.method_30002().entities.size(), "a death at 0 lives drops nothing");
        assertEquals(broadcasts + 1, printed().split("\\[broadcast]").length, "and is broadcast again");

        Files.writeString(LIVES, "");
        start("{\"initialBorderSize\": 5000.0, \"borderShrinkDurationSeconds\": 0}");
        // The death of a living entity that is not a player must neither grow the border nor
        // create a player entry.
        ServerLivingEntityEvents.AFTER_DEATH.listeners.forEach(listener -> listener.accept(new class_1309(), new class_1282()));
        assertEquals(5000.0, border());
        assertTrue(LifeSystem.getAllPlayerData().isEmpty());
    }

    @Test
    void lifeItemRestoresALifeAndShrinksTheBorder() throws Exception {
        start(null);
        // The default 3 lives become 4 when the item is used.
        run("join Sam", "use Sam", "tick 50");
        assertEquals(4, LifeSystem.getLives(player("Sam")));
        // A 50-block shrink over 5000 ms is half done after 50 ticks: 6000 − 25 = 5975.
        assertEquals(5975.0, border(), "the shrink takes borderShrinkDurationSeconds");
        run("tick 50");
        assertEquals(5950.0, border());
        // The host puts one item in the hand for each use, so 0 means it was consumed.
        assertEquals(0, player("Sam").mainHand.count);
        assertTrue(printed().contains("[to Sam] Life restored! You now have 4 lives."));
    }

    @Test
    void lifeItemRules() throws Exception {
        // With maxLives 3 equal to the 3 starting lives, a use cannot add a life.
        start("{\"borderShrinkDurationSeconds\": 0, \"maxLives\": 3}");
        run("join Sam", "use Sam");
        assertEquals(1, player("Sam").mainHand.count, "at maxLives the item is kept");
        assertEquals(6000.0, border());
        assertTrue(printed().contains("[to Sam] You already have maximum lives (3)!"));

        start("{\"borderShrinkDurationSeconds\": 0}");
        run("join Sam", "use Sam");
        class_3222 sam = player("Sam");
        // On a client world the item reports success but changes nothing, so lives and border stay
        // as the first use left them, at 4 and 5950.
        assertEquals(class_1269.field_5812, ModItems.LIFE_ITEM.method_7836(new class_1937(true), sam, class_1268.field_5808));
        assertEquals(4, LifeSystem.getLives(sam), "nothing changes on the client side");
        assertEquals(5950.0, border());
    }

    @Test
    void tabListShowsBorderSizeAndLives() throws Exception {
        start(null);
        run("join Alex", "tick 20", "kill Alex", "tick 20");
        var tabList = player("Alex").field_13987.tabList;
        assertTrue(tabList.header().getString().contains("Border Size: 6000 blocks"));
        // After one death from 3 lives, the footer ends with a heart and a space for each of the 2
        // lives left.
        assertTrue(tabList.footer().getString().endsWith("Your Lives: \u2764 \u2764 "));
    }

    @Test
    void livesAndPermanentDeathSurviveARestart() throws Exception {
        start(null);
        // Sam gains a life (4) and Alex dies three times, reaching 0 and permanent death; all of
        // this must come back after the restart below.
        run("join Alex", "join Sam", "use Sam", "kill Alex", "kill Alex", "kill Alex");
        start(null);
        var alex = LifeSystem.getAllPlayerData().get(new class_3222("Alex", 0, 0, 0).method_5845());
        assertEquals(0, alex.lives);
        assertTrue(alex.permanentlyDead);
        assertEquals(4, LifeSystem.getAllPlayerData().get(new class_3222("Sam", 0, 0, 0).method_5845()).lives);

        Files.writeString(LIVES, "");
        start(null);
        assertTrue(LifeSystem.getAllPlayerData().isEmpty(), "an empty lives file holds no players");
        // A JSON object with no ending must be read as an empty table rather than stop the server
        // from starting.
        Files.writeString(LIVES, "{\"lives");
        start(null);
        assertTrue(LifeSystem.getAllPlayerData().isEmpty(), "a cut-off lives file is read as empty");
    }

    @Test
    void revivePlayerRestoresStartingLivesAndIgnoresUnknownPlayers() throws Exception {
        start(null);
        run("join Alex", "kill Alex", "kill Alex", "kill Alex");
        class_3222 alex = player("Alex");
        // An unknown UUID is ignored: no entry is added, so Alex's stays the only one.
        LifeSystem.revivePlayer("unknown");
        assertEquals(1, LifeSystem.getAllPlayerData().size());
        // Revival puts Alex back to the 3 starting lives and removes permanent death.
        LifeSystem.revivePlayer(alex.method_5845());
        assertFalse(LifeSystem.isPermanentlyDead(alex));
        assertEquals(3, LifeSystem.getAllPlayerData().get(alex.method_5845()).lives);
    }
}
