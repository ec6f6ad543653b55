/*
 * Loads the capsule settings from a properties file in the given config directory into public
 * static fields, then writes the whole file back with every key, its comment and the effective
 * value. A missing or unreadable file leaves every key at its fallback. Bad numbers fall back to
 * defaults and are clamped into range. load must run before anything reads the fields.
 */
package io.github.miverex.timecapsule;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

/**
 * The capsule's settings. Values are read once at startup and the file is re-written on every
 * load. Restart the game or server after editing the file.
 */
public final class TimeCapsuleConfig {

    public static final String FILE_NAME = "timecapsule.properties";

    /** Timer pre-selected when a capsule is first placed (real-world or in-game). */
    public static boolean defaultInGame = false;

    /** Days pre-selected in the setup screen for a freshly placed capsule. */
    public static int defaultDays = 7;

    /** Longest timer a player can set. */
    public static int maxDays = 365;

    /** Announce in chat when someone opens a sealed capsule. */
    public static boolean announceOpen = true;

    /** Play the lid open/close animation. */
    public static boolean animateLid = true;

    private TimeCapsuleConfig() {
    }

    public static void load(Path configDir) {
        Path file = configDir.resolve(FILE_NAME);
        Properties props = new Properties();

        // A missing file is not an error: props stays empty and every lookup below returns its
        // fallback.
        if (Files.exists(file)) {
            try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                props.load(reader);
            } catch (IOException e) {
                TimeCapsule.LOGGER.warn("Could not read {}, using defaults", file, e);
            }
        }

        // Anything but "in_game" in any letter case, typos included, selects the real-world timer.
        defaultInGame = "in_game".equalsIgnoreCase(
                props.getProperty("default_time_mode", "real_world").trim());
        // maxDays is resolved first because it bounds defaultDays: max_days=30 with
        // default_days=90 gives 30, and max_days=0 becomes 1.
        maxDays = clamp(parseInt(props, "max_days", 365), 1, 3650);
        defaultDays = clamp(parseInt(props, "default_days", 7), 1, maxDays);
        // parseBoolean is true only for "true" in any case, so "yes" or "1" turns the feature off.
        announceOpen = Boolean.parseBoolean(props.getProperty("announce_open", "true").trim());
        animateLid = Boolean.parseBoolean(props.getProperty("animate_lid", "true").trim());

        // Writing after parsing normalises the file: bad or out-of-range entries are replaced by
        // the effective values and unknown keys are dropped.
        write(file);

        TimeCapsule.LOGGER.info("Time Capsule loaded: default timer {} for {} days (max {}), open announcements {}",
                defaultInGame ? "in-game" : "real-world", defaultDays, maxDays,
                announceOpen ? "on" : "off");
    }

    private static void write(Path file) {
        String text = String.join("\n",
                "# Time Capsule settings. Restart the game or server after editing.",
                "",
                "# Timer pre-selected when a capsule is placed: real_world or in_game.",
                "# Players can still switch it in the capsule's setup screen.",
                "default_time_mode=" + (defaultInGame ? "in_game" : "real_world"),
                "",
                "# Days pre-selected in the setup screen.",
                "default_days=" + defaultDays,
                "",
                "# Longest timer a player can choose (1-3650).",
                "max_days=" + maxDays,
                "",
                "# Tell everyone in chat when a capsule is opened.",
                "announce_open=" + announceOpen,
                "",
                "# Swing the lid open like a chest's while someone is looking inside.",
                "animate_lid=" + animateLid,
                "");

        try {
            // Creates the directory if needed; a failure is only logged and the values already in
            // memory stay in use.
            Files.createDirectories(file.getParent());
            try (Writer writer = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
                writer.write(text);
            }
        } catch (IOException e) {
            TimeCapsule.LOGGER.warn("Could not write {}", file, e);
        }
    }

    private static int parseInt(Properties props, String key, int fallback) {
        try {
            // A missing key parses String.valueOf(fallback); text like "abc" or a number outside
            // int range also yields the fallback.
            return Integer.parseInt(props.getProperty(key, String.valueOf(fallback)).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static int clamp(int value, int min, int max) {
        // Expects min <= max; clamp(5000, 1, 3650) gives 3650 and clamp(-2, 1, 3650) gives 1.
        return Math.max(min, Math.min(max, value));
    }
}
