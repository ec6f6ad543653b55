// Stand-in for Minecraft's ServerPlayer.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class ServerPlayer extends Player {
    private int containerCounter;
    /** The local client, if it plays as this player. */
    public Minecraft client;
    /**
     * Messages are kept in these lists instead of being sent to a client.
     */
    public final List<Component> overlayMessages = new ArrayList<>();
    public final List<Component> chatMessages = new ArrayList<>();

    public ServerPlayer(MinecraftServer server, String name) {
        super(server.overworld(), name);
        server.getPlayerList().getPlayers().add(this);
    }

    public void openMenu(MenuProvider provider) {
        // Null means that no menu is open here, whereas the game keeps the inventory menu open in
        // that case.
        if (containerMenu != null) {
            closeContainer();
        }
        containerCounter = containerCounter % 100 + 1;
        containerMenu = provider.createMenu(containerCounter, getInventory(), this);
        if (client != null) {
            // The client gets the menu object directly instead of by packet.
            client.openMenu(containerMenu, provider.getDisplayName());
        }
        containerMenu.broadcastChanges();
    }

    public void closeContainer() {
        if (containerMenu != null) {
            containerMenu.removed(this);
            containerMenu = null;
            if (client != null) {
                client.screen = null;
            }
        }
    }

    public void sendOverlayMessage(Component message) {
        overlayMessages.add(message);
    }

    public void sendSystemMessage(Component message, boolean overlay) {
        (overlay ? overlayMessages : chatMessages).add(message);
    }

    /** Each tick an open menu is closed once out of reach, else sent to the client. */
    public void tick() {
        if (containerMenu != null && !containerMenu.stillValid(this)) {
            closeContainer();
        } else if (containerMenu != null) {
            containerMenu.broadcastChanges();
        }
    }

    /** A right click on the block with an empty hand. */
    public InteractionResult useItemOn(BlockPos pos) {
        return level().getBlockState(pos).useWithoutItem(level(), this, new BlockHitResult(pos));
    }

    /**
     * Unlike the game, no drops and no further break calls follow the removal.
     */
    public void destroyBlock(BlockPos pos) {
        BlockState state = level().getBlockState(pos);
        state.getBlock().playerWillDestroy(level(), pos, state, this);
        level().removeBlock(pos, false);
    }
}
