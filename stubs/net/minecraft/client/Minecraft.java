// Stand-in for Minecraft's client, with no window: the local player's level, menus and screen.
package net.minecraft.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;

/**
 * Unlike the game's client, which gets its level, player and menus over a network connection, this
 * one is tied directly to a server player in the same process and has no window.
 */
public class Minecraft {
    private static Minecraft instance;

    public final Font font = new Font();
    public final Map<BlockEntityType<?>, BlockEntityRenderer<?, ?>> blockEntityRenderers = new HashMap<>();
    public ClientLevel level;
    public MultiPlayerGameMode gameMode;
    public Player player;
    public AbstractContainerScreen<?> screen;

    public static Minecraft getInstance() {
        return instance;
    }

    public static void start(Dist dist) {
        instance = dist.isClient() ? new Minecraft() : null;
    }

    /** Plays as this server player: later changes to its level reach this client. */
    public void join(ServerPlayer serverPlayer) {
        level = new ClientLevel();
        serverPlayer.level().client = level;
        player = new Player(level, serverPlayer.getName().getString());
        gameMode = new MultiPlayerGameMode(serverPlayer);
        serverPlayer.client = this;
    }

    /** The client's copy of a menu the server opened, and its screen. */
    public void openMenu(AbstractContainerMenu serverMenu, Component title) {
        AbstractContainerMenu menu = serverMenu.getType().create(serverMenu.containerId, player.getInventory());
        serverMenu.remote = menu;
        player.containerMenu = menu;
        screen = MenuScreens.create(serverMenu.getType(), menu, player.getInventory(), title);
        if (screen != null) {
            // Screens here get a fixed size of 427 by 240 instead of the window's scaled size.
            screen.init(this, 427, 240);
        }
    }

    /** One frame of the block entity's renderer, at the origin. */
    @SuppressWarnings("unchecked")
    public <T extends BlockEntity> VertexConsumer renderBlockEntity(T blockEntity, float partialTick) {
        BlockEntityRenderer<T, BlockEntityRenderState> renderer =
                (BlockEntityRenderer<T, BlockEntityRenderState>) blockEntityRenderers.get(blockEntity.getType());
        BlockEntityRenderState state = renderer.createRenderState();
        renderer.extractRenderState(blockEntity, state, partialTick, new Vec3(0, 0, 0), null);
        SubmitNodeCollector collector = new SubmitNodeCollector();
        renderer.submit(state, new PoseStack(), collector, new CameraRenderState());
        return collector.vertices;
    }
}
