/*
 * Keeps each player's life count and permanent-death flag in a static map keyed by the string from
 * method_5845. The map is stored as JSON in bordermod_lives.json under the directory given by
 * method_27050. initialize must run first, because load and save use dataFile, which stays null
 * until then; BorderMod calls it when the server starts. Each change rewrites the whole file. A
 * player with no record gets one lazily, with startingLives from the config, the first time they
 * are looked up, lose a life or gain one.
 */
package com.jaldeza.bordermod;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

public class LifeSystem {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static File dataFile;
    /**
     * load replaces this map wholesale, and getAllPlayerData hands out only copies of it.
     */
    private static Map<String, PlayerLifeData> playerLives = new HashMap<>();

    public static class PlayerLifeData {
        public int lives;
        public boolean permanentlyDead;

        public PlayerLifeData(int lives, boolean permanentlyDead) {
            this.lives = lives;
            this.permanentlyDead = permanentlyDead;
        }
    }

    public static void initialize(MinecraftServer server) {
        dataFile = new File(server.method_27050(class_5218.field_24188).toFile(), "bordermod_lives.json");
        load();
    }

    /**
     * Because a missing record is created and saved here, the once-a-second tab list refresh
     * registers every online player.
     */
    public static int getLives(class_3222 player) {
        String uuid = player.method_5845();
        PlayerLifeData data = playerLives.get(uuid);
        if (data == null) {
            int startingLives = BorderMod.getInstance().getConfig().startingLives;
            data = new PlayerLifeData(startingLives, false);
            playerLives.put(uuid, data);
            save();
        }
        return data.lives;
    }

    public static int removeLife(class_3222 player) {
        String uuid = player.method_5845();
        PlayerLifeData data = playerLives.computeIfAbsent(uuid, k -> 
            new PlayerLifeData(BorderMod.getInstance().getConfig().startingLives, false));
        // Each life actually lost drops one life item at the player's position, so 1 life becomes
        // 0 with one drop. A player already at 0 loses nothing and drops nothing, and the call
        // still returns 0.
        if (data.lives > 0) {
            data.lives--;
            dropLifeItem(player);
        }
        save();
        return data.lives;
    }

    public static void addLife(class_3222 player) {
        String uuid = player.method_5845();
        PlayerLifeData data = playerLives.computeIfAbsent(uuid, 
            k -> new PlayerLifeData(BorderMod.getInstance().getConfig().startingLives, false));
        int maxLives = BorderMod.getInstance().getConfig().maxLives;
        // Nothing happens at maxLives, so callers that report success check the cap themselves
        // first, as LifeItem does.
        if (data.lives < maxLives) {
            data.lives++;
            save();
        }
    }

    public static boolean isPermanentlyDead(class_3222 player) {
        String uuid = player.method_5845();
        PlayerLifeData data = playerLives.get(uuid);
        return data != null && data.permanentlyDead;
    }

    public static void setPermanentDeath(class_3222 player, boolean dead) {
        String uuid = player.method_5845();
        // A player with no record starts from 0 lives here, not from startingLives.
        PlayerLifeData data = playerLives.computeIfAbsent(uuid, 
            k -> new PlayerLifeData(0, false));
        data.permanentlyDead = dead;
        if (dead) {
            data.lives = 0;
        }
        save();
    }

    public static Map<String, PlayerLifeData> getAllPlayerData() {
        // The copy is shallow: its PlayerLifeData values are the same objects as in the map.
        // Editing one changes the stored record, but the change reaches the file only on the next
        // save.
        return new HashMap<>(playerLives);
    }

    // Method to revive a player (set them back to alive state)
    public static void revivePlayer(String uuid) {
        // Unknown UUIDs are ignored. Only the stored record changes, with lives reset to
        // startingLives; nothing here changes the player's game mode.
        PlayerLifeData data = playerLives.get(uuid);
        if (data != null) {
            data.permanentlyDead = false;
            data.lives = BorderMod.getInstance().getConfig().startingLives;
            save();
        }
    }

    private static void dropLifeItem(class_3222 player) {
        class_1799 lifeItem = new class_1799(ModItems.LIFE_ITEM);
        MinecraftServer server = BorderMod.getInstance().getServer();
        class_1542 itemEntity = new class_1542(
            server.method_30002(),
            player.method_23317(),
            player.method_23318(),
            player.method_23321(),
            lifeItem
        );
        itemEntity.method_6982(10);
        server.method_30002().method_8649(itemEntity);
    }

    private static void load() {
        // With no file, the map is left as it is, so records from earlier in the same process are
        // kept.
        if (dataFile.exists()) {
            try (FileReader reader = new FileReader(dataFile)) {
                Type type = new TypeToken<HashMap<String, PlayerLifeData>>(){}.getType();
                playerLives = GSON.fromJson(reader, type);
                if (playerLives == null) {
                    playerLives = new HashMap<>();
                }
                BorderMod.LOGGER.info("Loaded life data for {} players", playerLives.size());
            } catch (IOException | JsonParseException e) {
                BorderMod.LOGGER.error("Failed to load life data", e);
                playerLives = new HashMap<>();
            }
        }
    }

    private static void save() {
        try {
            dataFile.getParentFile().mkdirs();
            try (FileWriter writer = new FileWriter(dataFile)) {
                GSON.toJson(playerLives, writer);
            }
        } catch (IOException e) {
            BorderMod.LOGGER.error("Failed to save life data", e);
        }
    }
}
