/*
 * Shared JUnit fixture that, before each test, boots the mod through StandInLoader into a fresh
 * temporary folder with the client dist and an empty config file. It then builds a server, its
 * overworld, Alex and Steve standing near POS, and Alex's client. A test may call boot again with
 * another dist or config, which replaces every field. The helpers place capsules, shift diamonds
 * into Alex's open menu, press buttons through the client, run server ticks and read messages or
 * tooltips. fill and press act on whatever container Alex has open, so a capsule placed by Alex
 * must come first.
 */
package io.github.miverex.timecapsule;

import io.github.miverex.timecapsule.block.CapsuleBlockEntity;
import io.github.miverex.timecapsule.menu.CapsuleMenu;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.StandInLoader;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Boots the mod through the stand-in loader, with a server, two players and Alex's client. */
abstract class CapsuleTestBase {
    /**
     * This is two blocks along z from both players, which stand at z 0.
     */
    static final BlockPos POS = new BlockPos(0, 64, 2);

    /**
     * JUnit gives each test its own folder, so config files never leak between tests.
     */
    @TempDir
    Path dir;
    StandInLoader loader;
    MinecraftServer server;
    ServerLevel level;
    ServerPlayer alex;
    ServerPlayer steve;
    Minecraft client;

    @BeforeEach
    void boot() throws Exception {
        // An empty string writes an empty file; the loading test then finds the defaults, such as
        // max_days=365, written back into it.
        boot(Dist.CLIENT, "");
    }

    /**
     * A null config leaves no file at all, while any string, even an empty one, is written as the
     * file.
     */
    void boot(Dist dist, String config) throws Exception {
        Path file = dir.resolve("config/timecapsule.properties");
        // Deleting the file first means a second boot in the same test never sees the previous
        // config, and a null config really starts with no file.
        Files.deleteIfExists(file);
        if (config != null) {
            Files.createDirectories(file.getParent());
            Files.writeString(file, config);
        }
        // The loader reads and rewrites config/timecapsule.properties under dir, as the config
        // tests check.
        loader = StandInLoader.load(TimeCapsule.class, dist, dir);
        server = new MinecraftServer();
        level = server.overworld();
        alex = new ServerPlayer(server, "Alex");
        steve = new ServerPlayer(server, "Steve");
        alex.setPos(0.5, 64, 0);
        steve.setPos(1.5, 64, 0);
        client = Minecraft.getInstance();
        // Client may be null; then no one joins, and press and clientMenu cannot be used.
        if (client != null) {
            client.join(alex);
        }
    }

    CapsuleBlockEntity place(ServerPlayer player, ItemStack stack, BlockPos pos) {
        ((BlockItem) stack.getItem()).place(new BlockPlaceContext(player, stack, pos));
        // The result is null if nothing holds a block entity at pos, and the cast fails if another
        // kind does.
        return (CapsuleBlockEntity) level.getBlockEntity(pos);
    }

    CapsuleBlockEntity place() {
        return place(alex, new ItemStack(TimeCapsuleContent.ITEM.get()), POS);
    }

    /**
     * This overwrites inventory slot 0, which the open menu shows at index 36; the shift-click
     * then moves the stack into capsule slot 0.
     */
    void fill(int count) {
        alex.getInventory().setItem(0, new ItemStack(loader.diamond, count));
        alex.containerMenu.quickMoveStack(alex, 36);
    }

    /**
     * Each id is sent through the client's game mode for Alex's open container, so Alex needs a
     * menu open.
     */
    void press(int... buttons) {
        for (int button : buttons) {
            client.gameMode.handleInventoryButtonClick(alex.containerMenu.containerId, button);
        }
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tickServer();
        }
    }

    /** Placed by Alex, one day, three diamonds, sealed, and the lid closed. */
    CapsuleBlockEntity sealed(boolean inGame) {
        // Starting from the default of 7 days, pressing minus 10 ends at one day, as the comment
        // above states, so the count stops at its minimum of 1.
        CapsuleBlockEntity capsule = place();
        if (inGame) {
            // The mode is toggled before sealing, turning the default real-world timer into game
            // time.
            press(CapsuleBlockEntity.BUTTON_TOGGLE_MODE);
        }
        press(CapsuleBlockEntity.BUTTON_DAYS_MINUS_10);
        fill(3);
        press(CapsuleBlockEntity.BUTTON_SEAL);
        // The setup test shows eleven ticks are not enough for SEALED to be set; the twelfth sets
        // it.
        tick(12);
        return capsule;
    }

    CapsuleMenu clientMenu() {
        // The cast fails if the client player has any other menu open.
        return (CapsuleMenu) client.player.containerMenu;
    }

    static String last(List<Component> messages) {
        return messages.get(messages.size() - 1).getString();
    }

    List<String> tooltip(ItemStack stack) {
        // This gives the tooltip lines as plain strings, with the item name first.
        return stack.getTooltipLines(Item.TooltipContext.EMPTY, alex, TooltipFlag.NORMAL).stream()
                .map(Component::getString).toList();
    }
}
