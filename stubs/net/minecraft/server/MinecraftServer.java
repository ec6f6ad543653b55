// Stand-in for Minecraft's MinecraftServer.
package net.minecraft.server;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;

/**
 * One overworld here, with no other dimensions and no networking, unlike the game's server.
 */
public class MinecraftServer {
    private final ServerLevel overworld = new ServerLevel(this);
    private final PlayerList playerList = new PlayerList();

    public ServerLevel overworld() {
        return overworld;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    /** One server tick: the overworld, then each player. */
    public void tickServer() {
        overworld.tick();
        playerList.getPlayers().forEach(ServerPlayer::tick);
    }
}
