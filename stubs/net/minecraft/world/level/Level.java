// Stand-in for Minecraft's Level.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Level {
    private record ScheduledTick(BlockPos pos, Block block, long due) {
    }

    private final boolean clientSide;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final List<ScheduledTick> scheduledTicks = new ArrayList<>();
    private final RandomSource random = new RandomSource();
    private long gameTime;
    private long clockTime;

    /** The client's copy: changes, block events and time reach it as the network would. */
    public Level client;
    public final List<SoundEvent> sounds = new ArrayList<>();
    public final List<ItemStack> drops = new ArrayList<>();

    protected Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    public boolean isClientSide() {
        return clientSide;
    }

    public MinecraftServer getServer() {
        return null;
    }

    public RegistryAccess registryAccess() {
        return RegistryAccess.EMPTY;
    }

    public RandomSource getRandom() {
        return random;
    }

    public long getGameTime() {
        return gameTime;
    }

    public long getOverworldClockTime() {
        return clockTime;
    }

    /** What the /time command does. */
    public void setOverworldClockTime(long time) {
        clockTime = time;
        if (client != null) {
            client.setOverworldClockTime(time);
        }
    }

    /** The state at pos, or null where nothing stands. */
    public BlockState getBlockState(BlockPos pos) {
        return blocks.get(pos);
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = blocks.put(pos, state);
        if (old != null && old.getBlock() == state.getBlock() && blockEntities.containsKey(pos)) {
            blockEntities.get(pos).setBlockState(state);
        } else {
            removeBlockEntity(pos);
            if (state.getBlock() instanceof BaseEntityBlock entityBlock) {
                BlockEntity blockEntity = entityBlock.newBlockEntity(pos, state);
                blockEntity.setLevel(this);
                blockEntities.put(pos, blockEntity);
            }
        }
        if (client != null) {
            client.setBlock(pos, state, flags);
        }
        // Always true here, even when the state is unchanged; Minecraft returns false then.
        return true;
    }

    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        removeBlockEntity(pos);
        if (client != null) {
            client.removeBlock(pos, isMoving);
        }
        // The spot is left empty, so getBlockState gives null rather than Minecraft's air.
        return blocks.remove(pos) != null;
    }

    private void removeBlockEntity(BlockPos pos) {
        BlockEntity old = blockEntities.remove(pos);
        if (old != null) {
            old.setRemoved();
        }
    }

    public void scheduleTick(BlockPos pos, Block block, int delay) {
        scheduledTicks.add(new ScheduledTick(pos, block, gameTime + delay));
    }

    /** Runs the block's triggerEvent at once; an event it handles reaches the client too. */
    public void blockEvent(BlockPos pos, Block block, int id, int param) {
        // Minecraft's server level instead queues block events and runs them later in its tick.
        BlockState state = getBlockState(pos);
        if (state != null && state.getBlock() == block && state.triggerEvent(this, pos, id, param) && client != null) {
            client.blockEvent(pos, block, id, param);
        }
    }

    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // Only records the sound; Minecraft sends it to nearby players.
        sounds.add(sound);
    }

    public void tick() {
        gameTime++;
        clockTime++;
        List<ScheduledTick> due = scheduledTicks.stream().filter(tick -> tick.due() <= gameTime).toList();
        scheduledTicks.removeAll(due);
        for (ScheduledTick tick : due) {
            BlockState state = getBlockState(tick.pos());
            if (state != null && state.getBlock() == tick.block()) {
                state.tick((ServerLevel) this, tick.pos(), random);
            }
        }
        if (client != null) {
            client.tick();
        }
    }
}
