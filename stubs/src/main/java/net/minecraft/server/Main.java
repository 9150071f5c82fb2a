// Stand-in for Fabric's server launcher and Minecraft's dedicated server console, not the real ones.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1799;
import net.minecraft.class_2772;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

/**
 * Loads the main entrypoints listed in fabric.mod.json, fills the creative group, fires the
 * server-started listeners and then runs console commands (join, tick, border, kill, use, tab)
 * until "stop" or the end of input. Unlike Minecraft's server Main, it starts no networked server
 * and has no game logic of its own.
 */
public class Main {
    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        MinecraftServer server = start();
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = console.readLine()) != null && !line.trim().equals("stop"); ) {
            run(server, line.trim());
        }
    }

    /** Loads the mods of fabric.mod.json, fills the creative-menu group and starts the server. */
    public static MinecraftServer start() throws ReflectiveOperationException, IOException {
        try (Reader metadata = new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            for (JsonElement entrypoint : JsonParser.parseReader(metadata).getAsJsonObject()
                    .getAsJsonObject("entrypoints").getAsJsonArray("main")) {
                ((ModInitializer) Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance()).onInitialize();
            }
        }
        ItemGroupEvents.Entries entries = new ItemGroupEvents.Entries();
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40197).listeners.forEach(listener -> listener.accept(entries));
        System.out.println("Creative group " + class_7706.field_40197.value() + ": " + entries);
        MinecraftServer server = new MinecraftServer();
        ServerLifecycleEvents.SERVER_STARTED.listeners.forEach(listener -> listener.accept(server));
        return server;
    }

    /** The online player of that name, or null. */
    public static class_3222 player(MinecraftServer server, String name) {
        return server.method_3760().method_14571().stream()
                .filter(online -> online.method_5477().getString().equals(name)).findFirst().orElse(null);
    }

    /** Runs one console command. */
    public static void run(MinecraftServer server, String line) {
        String[] words = line.split("\\s+");
        String name = words.length > 1 ? words[1] : "";
        class_3222 player = player(server, name);
        switch (words[0]) {
            case "join" -> {
                if (player == null) {
                    // New players always appear at 8.5, 64, 8.5, and a name that is already online
                    // is not added twice, whereas Minecraft places players from saved data or
                    // spawn.
                    server.method_3760().method_14571().add(new class_3222(name, 8.5, 64, 8.5));
                }
                System.out.println(name + " joined the game");
            }
            case "tick" -> {
                for (int i = words.length > 1 ? Integer.parseInt(name) : 1; i > 0; i--) {
                    server.tick();
                }
            }
            case "border" -> System.out.printf("Border size: %.2f%n", server.method_30002().method_8621().method_11965());
            case "kill", "use", "tab" -> {
                if (player == null) {
                    System.out.println("No player named " + name + " is online");
                } else if (words[0].equals("kill")) {
                    ServerLivingEntityEvents.AFTER_DEATH.listeners.forEach(listener -> listener.accept(player, new class_1282()));
                } else if (words[0].equals("use")) {
                    player.mainHand = new class_1799(class_7923.field_41178.get(class_2960.method_60655("bordermod", "life_item")));
                    System.out.println("Use: " + player.mainHand.item.method_7836(server.method_30002(), player, class_1268.field_5808)
                            + ", " + player.mainHand.count + " left in hand");
                } else {
                    class_2772 tabList = player.field_13987.tabList;
                    System.out.println(tabList == null ? "No tab list sent yet"
                            : tabList.header().getString() + "\n" + tabList.footer().getString());
                }
            }
            default -> System.out.println("Unknown command: " + line);
        }
    }
}
