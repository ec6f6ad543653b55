/*
 * Runs a scripted session of the capsule mod and prints each result. It boots the mod with
 * StandInLoader for the client side, using the run folder, then builds a server, its overworld,
 * the players Alex and Steve, and Alex's client. One capsule then goes through setup by screen
 * clicks, a refused seal, Steve's refused use, filling, sealing, an early use, a jump of the clock
 * and opening. A second capsule is sealed, broken and placed again. All state lives in main's
 * locals, and every step relies on the ones before it, such as the screen that Alex's placement
 * opens.
 */
package io.github.miverex.timecapsule.example;

import io.github.miverex.timecapsule.TimeCapsule;
import io.github.miverex.timecapsule.TimeCapsuleContent;
import io.github.miverex.timecapsule.block.CapsuleBlock;
import io.github.miverex.timecapsule.block.CapsuleBlockEntity;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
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

/**
 * One short play session on the stand-in client: the mod is booted as NeoForge would, then two
 * players place, set up, fill, seal, open and break capsules, and each step prints what it gave.
 */
public final class PlaySession {

    // The screen is centred in a 427x240 window: the panel's corner is at (125, 16).
    private static final int MODE_X = 140, MODE_Y = 63, ROW_Y = 87, SEAL_Y = 111;

    public static void main(String[] args) throws Exception {
        // The loader supplies the diamond item used for filling, and the run folder is where it
        // keeps the config.
        StandInLoader loader = StandInLoader.load(TimeCapsule.class, Dist.CLIENT, Path.of("run"));
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.overworld();
        ServerPlayer alex = new ServerPlayer(server, "Alex");
        ServerPlayer steve = new ServerPlayer(server, "Steve");
        Minecraft client = Minecraft.getInstance();
        // Joining makes this client Alex's view, so client.screen, client.gameMode and
        // client.level below all belong to Alex.
        client.join(alex);
        // Both players stand at z 0, two blocks short of the capsules at z 2, so they are well
        // inside the reach that the menu test keeps open.
        alex.setPos(0.5, 64, 0);
        steve.setPos(1.5, 64, 0);

        BlockPos pos = new BlockPos(0, 64, 2);
        place(alex, pos);
        show("Placed, facing", level.getBlockState(pos).getValue(CapsuleBlock.FACING));
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(427, 240);
        // Clicks follow a render of the screen, in the same order the setup test uses.
        client.screen.render(graphics, 0, 0, 0);
        // In the setup test, a click at this point turns the timer from the default Real world to
        // In game.
        client.screen.mouseClicked(MODE_X, MODE_Y, 0);
        // These two clicks on the day row change the day count; later, the opening step moves the
        // clock on by two in-game days.
        client.screen.mouseClicked(135, ROW_Y, 0);
        client.screen.mouseClicked(260, ROW_Y, 0);
        graphics = new GuiGraphicsExtractor(427, 240);
        // This render has the mouse on the Seal button while the capsule is still empty; the
        // screen test finds the hint "Put something inside first." in such a render.
        client.screen.render(graphics, MODE_X, SEAL_Y, 0);
        graphics.save(Path.of("run", "capsule-screen.png"));
        // texts holds every string the render drew.
        show("Setup screen (run/capsule-screen.png)", graphics.texts);

        // Pressing Seal by its raw button id while the capsule is empty; the setup test expects
        // the overlay "Put something inside before sealing."
        client.gameMode.handleInventoryButtonClick(alex.containerMenu.containerId, CapsuleBlockEntity.BUTTON_SEAL);
        show("Seal while empty", last(alex.overlayMessages));
        // Steve is not the owner, so the setup test expects a "belongs to Alex" overlay and the
        // locked sound.
        steve.useItemOn(pos);
        show("Steve uses it", last(steve.overlayMessages));

        // Menu index 36 holds Alex's inventory slot 0, so this shift-click moves the five diamonds
        // into the capsule's first slot.
        alex.getInventory().setItem(0, new ItemStack(loader.diamond, 5));
        alex.containerMenu.quickMoveStack(alex, 36);
        // A player tick comes between filling and the screen click, both here and in the setup
        // test; the tests' button-based sealed helper goes without it.
        alex.tick();
        client.screen.render(graphics, 0, 0, 0);
        client.screen.mouseClicked(MODE_X, SEAL_Y, 0);
        show("Sealed", last(alex.overlayMessages));
        // Twelve ticks are used because the setup test finds SEALED still false after eleven and
        // true after the twelfth.
        for (int i = 0; i < 12; i++) {
            server.tickServer();
        }
        show("Block state sealed", level.getBlockState(pos).getValue(CapsuleBlock.SEALED));
        steve.useItemOn(pos);
        show("Steve, too early", last(steve.overlayMessages));

        // One in-game day is 24000 ticks, so this adds two days to the overworld clock.
        level.setOverworldClockTime(level.getOverworldClockTime() + 2 * 24000);
        // The capsule is now due, so Alex's use opens it; he gets the announcement in chat, and so
        // does Steve.
        alex.useItemOn(pos);
        show("After two in-game days, opened", last(alex.chatMessages));
        show("Steve reads", last(steve.chatMessages));
        // The five diamonds are still in capsule slot 0 after opening.
        show("Diamonds in the menu", alex.containerMenu.slots.get(0).getItem().getCount());
        show("Sounds", level.sounds);
        // Ten ticks swing the lid fully open, as the lid test finds.
        for (int i = 0; i < 10; i++) {
            server.tickServer();
        }
        // Vertex 16 is an array of x, y, z, u, v and the normal, which show prints element by
        // element; the lid test expects its y to be 1.5 when the lid is open.
        show("Lid open, top corner", client.renderBlockEntity(client.level.getBlockEntity(pos), 0).vertices.get(16));

        BlockPos second = new BlockPos(3, 64, 2);
        place(alex, second);
        // A single diamond is enough to allow sealing.
        alex.getInventory().setItem(0, new ItemStack(loader.diamond, 1));
        alex.containerMenu.quickMoveStack(alex, 36);
        alex.tick();
        client.screen.render(graphics, 0, 0, 0);
        client.screen.mouseClicked(MODE_X, SEAL_Y, 0);
        for (int i = 0; i < 12; i++) {
            server.tickServer();
        }
        // With the lid shut, the lid test finds this corner at y 14/16.
        show("Lid closed, top corner", client.renderBlockEntity(client.level.getBlockEntity(second), 0).vertices.get(16));
        alex.destroyBlock(second);
        // Index 0 is the only drop so far, since the first capsule was never broken.
        ItemStack dropped = level.drops.get(0);
        show("Broken, tooltip", dropped.getTooltipLines(Item.TooltipContext.EMPTY, alex, TooltipFlag.NORMAL)
                .stream().map(Component::getString).toList());
        // The dropped stack carries the capsule's whole state, so the placement test expects it to
        // come back sealed.
        place(alex, dropped, second);
        show("Placed again, sealed", level.getBlockState(second).getValue(CapsuleBlock.SEALED));
    }

    private static void place(ServerPlayer player, BlockPos pos) {
        place(player, new ItemStack(TimeCapsuleContent.ITEM.get()), pos);
    }

    /**
     * Any item that is not a BlockItem fails the cast with a ClassCastException.
     */
    private static void place(ServerPlayer player, ItemStack stack, BlockPos pos) {
        ((BlockItem) stack.getItem()).place(new BlockPlaceContext(player, stack, pos));
    }

    /**
     * An empty list fails here with index -1, so this is only called after a step that sent a
     * message.
     */
    private static String last(List<Component> messages) {
        return messages.get(messages.size() - 1).getString();
    }

    /**
     * A float array's own toString gives only its type and hash, so arrays go through
     * Arrays.toString; any other value, null included, is concatenated as it is.
     */
    private static void show(String step, Object value) {
        System.out.println(step + ": " + (value instanceof float[] floats ? Arrays.toString(floats) : value));
    }
}
