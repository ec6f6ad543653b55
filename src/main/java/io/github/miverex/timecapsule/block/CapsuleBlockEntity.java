/*
 * Holds the state and behaviour of one placed capsule: a nine-slot inventory, a setup, sealed,
 * opened lifecycle, a timer in wall-clock milliseconds or overworld clock ticks, and the owner
 * allowed to edit it. Placement, use and button presses move it from setup to sealed (when sealed
 * with items), then to opened on the first use after the timer runs out. Menus read state through
 * a per-player ContainerData. Viewer tracking sends block events that clients turn into an eased
 * lid swing. The state is saved to NBT and can be carried into an item by toItem.
 */
package io.github.miverex.timecapsule.block;

import io.github.miverex.timecapsule.TimeCapsuleConfig;
import io.github.miverex.timecapsule.TimeCapsuleContent;
import io.github.miverex.timecapsule.menu.CapsuleMenu;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomModelData;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.TagValueOutput;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class CapsuleBlockEntity extends BlockEntity implements MenuProvider {

    public static final int SIZE = 9;

    /**
     * seal moves SETUP to SEALED and open moves SEALED to OPENED; nothing here moves a capsule
     * back.
     */
    public static final int STATE_SETUP = 0;
    public static final int STATE_SEALED = 1;
    public static final int STATE_OPENED = 2;

    /**
     * Real-world mode counts System.currentTimeMillis; in-game mode counts overworld clock ticks.
     */
    public static final int MODE_REAL_WORLD = 0;
    public static final int MODE_IN_GAME = 1;

    // ---- menu data slots ----
    public static final int DATA_STATE = 0;
    public static final int DATA_MODE = 1;
    public static final int DATA_DAYS = 2;
    public static final int DATA_LEFT_DAYS = 3;
    public static final int DATA_LEFT_HOURS = 4;
    public static final int DATA_LEFT_MINUTES = 5;
    public static final int DATA_CAN_EDIT = 6;
    /**
     * Slot count reported by getCount; it is one more than the highest DATA_ index.
     */
    public static final int DATA_COUNT = 7;

    // ---- menu button ids ----
    public static final int BUTTON_TOGGLE_MODE = 0;
    /**
     * Button ids read by handleButton; BUTTON_TOGGLE_MODE is 0.
     */
    public static final int BUTTON_DAYS_MINUS_10 = 1;
    public static final int BUTTON_DAYS_MINUS_1 = 2;
    public static final int BUTTON_DAYS_PLUS_1 = 3;
    public static final int BUTTON_DAYS_PLUS_10 = 4;
    public static final int BUTTON_SEAL = 5;

    // ---- block event ids ----
    public static final int EVENT_LID = 1;
    /**
     * Ticks for a full lid swing; linearOpenness divides elapsed ticks by this.
     */
    public static final int LID_TICKS = 10;

    private static final long MILLIS_PER_DAY = 24L * 60 * 60 * 1000;
    private static final long MILLIS_PER_HOUR = 60L * 60 * 1000;
    private static final long MILLIS_PER_MINUTE = 60L * 1000;

    /**
     * One in-game day is 24000 ticks, so one in-game hour is 1000 ticks.
     */
    static final long TICKS_PER_DAY = 24000L;
    static final long TICKS_PER_HOUR = 1000L;

    /**
     * Forwards inventory edits to the block entity's setChanged so the chunk is marked dirty and
     * the contents get saved.
     */
    private final SimpleContainer items = new SimpleContainer(SIZE) {
        @Override
        public void setChanged() {
            super.setChanged();
            CapsuleBlockEntity.this.setChanged();
        }
    };

    private int state = STATE_SETUP;
    /**
     * Config defaults apply at construction; loadAdditional overwrites them for a saved capsule.
     */
    private int mode = TimeCapsuleConfig.defaultInGame ? MODE_IN_GAME : MODE_REAL_WORLD;
    private int days = TimeCapsuleConfig.defaultDays;
    /**
     * sealedAt and unlockAt use the unit of mode: epoch milliseconds for real-world, overworld
     * clock ticks for in-game.
     */
    private long sealedAt;
    private long unlockAt;
    /**
     * Null means no owner yet, which lets anyone edit during setup.
     */
    private UUID owner;
    private String ownerName = "";

    // lid animation — viewers tracked on the server, lid movement sent to clients through block events
    private final Set<UUID> viewers = new HashSet<>();
    private boolean lidOpening;
    private float lidFrom;
    private long lidEventTime;

    public CapsuleBlockEntity(BlockPos pos, BlockState state) {
        super(TimeCapsuleContent.BLOCK_ENTITY.get(), pos, state);
    }

    /**
     * A capsule placed from an item with saved data is already past setup, so only its blockstate
     * is synced. A fresh one takes the placer as owner and opens the setup screen right away.
     */
    public void onPlaced(ServerPlayer player) {
        if (state != STATE_SETUP) {
            setSealedState(state == STATE_SEALED);
            return;
        }
        owner = player.getUUID();
        ownerName = player.getName().getString();
        setChanged();
        player.openMenu(this);
    }

    public void onUse(ServerPlayer player) {
        switch (state) {
            case STATE_SETUP -> {
                if (canEdit(player)) {
                    player.openMenu(this);
                } else {
                    level.playSound(null, worldPosition, TimeCapsuleContent.LOCKED_SOUND.get(),
                            SoundSource.BLOCKS, 1.0F, 1.0F);
                    // Players who cannot edit hear the lock chime and are told the owner's name.
                    overlay(player, Component.translatable("message.timecapsule.not_owner", ownerName));
                }
            }
            case STATE_SEALED -> {
                long[] timeLeft = remaining();
                // Index 3 is the raw remainder, so 30 seconds left still counts as locked even
                // though the shown minutes read 0.
                if (timeLeft[3] > 0) {
                    level.playSound(null, worldPosition, TimeCapsuleContent.LOCKED_SOUND.get(),
                            SoundSource.BLOCKS, 1.0F, 1.0F);
                    String key = mode == MODE_IN_GAME
                            ? "message.timecapsule.locked_in_game"
                            : "message.timecapsule.locked";
                    overlay(player, Component.translatable(key,
                            CapsuleTexts.timeLeft(timeLeft[0], timeLeft[1], timeLeft[2])));
                } else {
                    // Unlocking happens on the first use after expiry; open runs before openMenu
                    // so the menu already sees STATE_OPENED.
                    open(player);
                    player.openMenu(this);
                }
            }
            default -> player.openMenu(this);
        }
    }

    /** Handles a setup-screen button press. Returns true when the menu's data changed. */
    public boolean handleButton(ServerPlayer player, int button) {
        // canEdit also needs STATE_SETUP, so presses after sealing are ignored.
        if (!canEdit(player)) {
            return false;
        }
        switch (button) {
            case BUTTON_TOGGLE_MODE -> mode = mode == MODE_REAL_WORLD ? MODE_IN_GAME : MODE_REAL_WORLD;
            // Days stay within 1..maxDays: 5 minus 10 gives 1, not -5.
            case BUTTON_DAYS_MINUS_10 -> days = clampDays(days - 10);
            case BUTTON_DAYS_MINUS_1 -> days = clampDays(days - 1);
            case BUTTON_DAYS_PLUS_1 -> days = clampDays(days + 1);
            case BUTTON_DAYS_PLUS_10 -> days = clampDays(days + 10);
            case BUTTON_SEAL -> {
                // An empty capsule cannot be sealed; the player gets a message and nothing
                // changes.
                if (items.isEmpty()) {
                    overlay(player, Component.translatable("message.timecapsule.empty"));
                    return false;
                }
                seal(player);
            }
            default -> {
                return false;
            }
        }
        // Reached after every handled button, seal included, so the new state is saved.
        setChanged();
        return true;
    }

    public boolean canEdit(Player player) {
        // Creative players may edit any capsule still in setup, not only their own.
        return state == STATE_SETUP && (owner == null || owner.equals(player.getUUID()) || player.isCreative());
    }

    private void seal(ServerPlayer player) {
        state = STATE_SEALED;
        if (mode == MODE_REAL_WORLD) {
            sealedAt = System.currentTimeMillis();
            // MILLIS_PER_DAY is a long, so the product cannot overflow int: 7 days gives
            // 604,800,000 ms.
            unlockAt = sealedAt + days * MILLIS_PER_DAY;
        } else {
            sealedAt = overworldTime();
            // 7 in-game days gives unlockAt 168,000 ticks after the current overworld clock time.
            unlockAt = sealedAt + days * TICKS_PER_DAY;
        }
        // Delay is LID_TICKS + 2 = 12 ticks when the lid animates, otherwise 1 tick.
        level.scheduleTick(worldPosition, getBlockState().getBlock(),
                TimeCapsuleConfig.animateLid ? LID_TICKS + 2 : 1);
        level.playSound(null, worldPosition, SoundEvents.IRON_DOOR_CLOSE, SoundSource.BLOCKS, 0.7F, 0.8F);
        level.playSound(null, worldPosition, SoundEvents.LODESTONE_COMPASS_LOCK, SoundSource.BLOCKS, 1.0F, 1.0F);
        player.closeContainer();
        overlay(player, Component.translatable("message.timecapsule.sealed",
                CapsuleTexts.days(days), CapsuleTexts.mode(mode)));
    }

    private void open(ServerPlayer player) {
        state = STATE_OPENED;
        // The SEALED blockstate is cleared before the capsule is marked dirty.
        setSealedState(false);
        setChanged();
        level.playSound(null, worldPosition, SoundEvents.PLAYER_LEVELUP, SoundSource.BLOCKS, 1.0F, 1.0F);

        MinecraftServer server = level.getServer();
        // getServer() is null on a client level, so announcements only go out on the server.
        if (TimeCapsuleConfig.announceOpen && server != null) {
            server.getPlayerList().broadcastSystemMessage(Component.translatable("message.timecapsule.announce",
                    player.getDisplayName(), ownerName.isEmpty() ? "?" : ownerName,
                    CapsuleTexts.days(days), CapsuleTexts.mode(mode)), false);
        }
    }

    /** Tracks a player starting to look inside; the first viewer opens the lid. */
    public void startOpen(Player player) {
        // Spectators are never counted as viewers, so they cannot move the lid.
        if (level == null || isRemoved() || player.isSpectator()) {
            return;
        }
        // add returns false for an already-tracked player; only the first viewer plays the sound
        // and opens the lid.
        if (viewers.add(player.getUUID()) && viewers.size() == 1) {
            level.playSound(null, worldPosition, SoundEvents.CHEST_OPEN, SoundSource.BLOCKS, 0.5F,
                    0.9F + level.getRandom().nextFloat() * 0.1F);
            sendLidEvent(true);
        }
    }

    public void stopOpen(Player player) {
        if (level == null || isRemoved()) {
            return;
        }
        if (viewers.remove(player.getUUID()) && viewers.isEmpty()) {
            // No chest-close sound while sealed, since seal plays its own door and lock sounds.
            if (state != STATE_SEALED) {
                level.playSound(null, worldPosition, SoundEvents.CHEST_CLOSE, SoundSource.BLOCKS, 0.5F,
                        0.9F + level.getRandom().nextFloat() * 0.1F);
            }
            sendLidEvent(false);
        }
    }

    private void sendLidEvent(boolean open) {
        // Sends nothing when lid animation is off or this object is no longer the block entity at
        // its position.
        if (TimeCapsuleConfig.animateLid && level.getBlockEntity(worldPosition) == this) {
            level.blockEvent(worldPosition, getBlockState().getBlock(), EVENT_LID, open ? 1 : 0);
        }
    }

    @Override
    public boolean triggerEvent(int id, int param) {
        if (id == EVENT_LID) {
            // Only the client updates the animation, but true is returned on both sides so the
            // event counts as handled.
            if (level != null && level.isClientSide()) {
                long gameTime = level.getGameTime();
                // lidFrom keeps the current openness so a reversal starts where the lid is: a
                // close event 4 ticks into opening from 0 sets lidFrom to 0.4, which reaches 0
                // four ticks later.
                lidFrom = linearOpenness(gameTime - lidEventTime);
                lidOpening = param == 1;
                lidEventTime = gameTime;
            }
            return true;
        }
        return super.triggerEvent(id, param);
    }

    /** 0 = closed, 1 = open, eased with a cubic curve. */
    public float lidOpenness(float partialTick) {
        if (level == null) {
            return 0.0F;
        }
        float progress = level.getGameTime() - lidEventTime + partialTick;
        float f = 1.0F - linearOpenness(progress);
        // Cubic ease-out 1 - (1 - x)^3: linear 0.5 becomes 0.875, fast at the start and slow at
        // the end.
        return 1.0F - f * f * f;
    }

    private float linearOpenness(float progress) {
        float value = progress / LID_TICKS;
        // Clamped to 0..1 so the lid stays fully open or closed once the swing ends.
        return lidOpening ? Math.min(1.0F, lidFrom + value) : Math.max(0.0F, lidFrom - value);
    }

    /** Re-applies the SEALED blockstate to match the capsule's state. */
    public void syncSealedState() {
        setSealedState(state == STATE_SEALED);
    }

    private void setSealedState(boolean sealed) {
        BlockState blockState = getBlockState();
        // Skips states without the SEALED property, and writes only on a real change to avoid
        // needless block updates.
        if (level != null && blockState.hasProperty(CapsuleBlock.SEALED)
                && blockState.getValue(CapsuleBlock.SEALED) != sealed) {
            level.setBlock(worldPosition, blockState.setValue(CapsuleBlock.SEALED, sealed), Block.UPDATE_ALL);
        }
    }

    /** {@code [days, hours, minutes, remainingMillisOrTicks]} until the capsule unlocks. */
    private long[] remaining() {
        if (mode == MODE_REAL_WORLD) {
            // now is never before sealedAt, so left never exceeds the full timer even if the clock
            // goes back.
            long now = Math.max(System.currentTimeMillis(), sealedAt);
            long left = Math.max(0L, unlockAt - now);
            // 90,061,000 ms left gives 1 day, 1 hour and 1 minute; an expired timer gives all
            // zeros.
            return new long[]{
                    left / MILLIS_PER_DAY,
                    left % MILLIS_PER_DAY / MILLIS_PER_HOUR,
                    left % MILLIS_PER_HOUR / MILLIS_PER_MINUTE,
                    left
            };
        }
        long now = Math.max(overworldTime(), sealedAt);
        long left = Math.max(0L, unlockAt - now);
        // Minutes scale the leftover ticks of the hour to 60: 25,500 ticks gives 1 day, 1 hour and
        // 500 * 60 / 1000 = 30 minutes.
        return new long[]{
                left / TICKS_PER_DAY,
                left % TICKS_PER_DAY / TICKS_PER_HOUR,
                (left % TICKS_PER_HOUR) * 60 / TICKS_PER_HOUR,
                left
        };
    }

    private long overworldTime() {
        MinecraftServer server = level == null ? null : level.getServer();
        // With no server, sealedAt is returned, so remaining() reports the full timer as left.
        return server == null ? sealedAt : server.overworld().getOverworldClockTime();
    }

    private static int clampDays(int value) {
        return Math.max(1, Math.min(TimeCapsuleConfig.maxDays, value));
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.timecapsule.time_capsule");
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player) {
        // Each menu gets data bound to the opening player, so DATA_CAN_EDIT is per player.
        return new CapsuleMenu(containerId, inventory, items, dataFor(player), this);
    }

    private ContainerData dataFor(Player player) {
        return new ContainerData() {
            @Override
            public int get(int index) {
                return switch (index) {
                    case DATA_STATE -> state;
                    case DATA_MODE -> mode;
                    case DATA_DAYS -> days;
                    // Capped at Short.MAX_VALUE because container data values are sent to clients
                    // as shorts; remaining() is recomputed on each read.
                    case DATA_LEFT_DAYS -> state == STATE_SEALED ? (int) Math.min(Short.MAX_VALUE, remaining()[0]) : 0;
                    case DATA_LEFT_HOURS -> state == STATE_SEALED ? (int) remaining()[1] : 0;
                    case DATA_LEFT_MINUTES -> state == STATE_SEALED ? (int) remaining()[2] : 0;
                    case DATA_CAN_EDIT -> canEdit(player) ? 1 : 0;
                    default -> 0;
                };
            }

            @Override
            public void set(int index, int value) {
            }

            @Override
            public int getCount() {
                return DATA_COUNT;
            }
        };
    }

    /** A setup-state capsule with nothing in it is indistinguishable from a fresh one. */
    public boolean hasDataToKeep() {
        return state != STATE_SETUP || !items.isEmpty();
    }

    /** The capsule as an item, preserving whatever state it is in. */
    public ItemStack toItem() {
        ItemStack stack = new ItemStack(TimeCapsuleContent.ITEM.get());
        // A fresh capsule becomes a plain item with no block entity data.
        if (hasDataToKeep() && level != null) {
            TagValueOutput output = TagValueOutput.createWithContext(
                    ProblemReporter.DISCARDING, level.registryAccess());
            saveCustomOnly(output);
            BlockItem.setBlockEntityData(stack, getType(), output);
            if (state == STATE_SEALED) {
                // A sealed stack is marked with a single true flag in its custom model data.
                markSealed(stack);
            }
        }
        return stack;
    }

    private static void markSealed(ItemStack stack) {
        stack.set(DataComponents.CUSTOM_MODEL_DATA, new CustomModelData(
                List.of(), List.of(Boolean.TRUE), List.of(), List.of()));
    }

    private static void overlay(ServerPlayer player, Component message) {
        player.sendOverlayMessage(message);
    }

    private NonNullList<ItemStack> snapshot() {
        // Stack references are placed in a list for ContainerHelper; the stacks themselves are not
        // copied here.
        NonNullList<ItemStack> list = NonNullList.withSize(SIZE, ItemStack.EMPTY);
        for (int i = 0; i < SIZE; i++) {
            list.set(i, items.getItem(i));
        }
        return list;
    }

    private void restore(NonNullList<ItemStack> list) {
        for (int i = 0; i < SIZE; i++) {
            items.setItem(i, list.get(i));
        }
    }

    private static UUID parseUuid(String value) {
        try {
            // Empty and malformed strings both give null, meaning no owner.
            return value.isEmpty() ? null : UUID.fromString(value);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        ContainerHelper.saveAllItems(output, snapshot());
        output.putInt("State", state);
        output.putInt("Mode", mode);
        output.putInt("Days", days);
        output.putLong("SealedAt", sealedAt);
        output.putLong("UnlockAt", unlockAt);
        // A null owner is saved as an empty string, which parseUuid turns back into null.
        output.putString("Owner", owner == null ? "" : owner.toString());
        output.putString("OwnerName", ownerName);
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        NonNullList<ItemStack> list = NonNullList.withSize(SIZE, ItemStack.EMPTY);
        ContainerHelper.loadAllItems(input, list);
        restore(list);

        state = input.getIntOr("State", STATE_SETUP);
        // A missing Mode falls back to real-world, not to the config default used for new
        // capsules.
        mode = input.getIntOr("Mode", MODE_REAL_WORLD);
        days = input.getIntOr("Days", TimeCapsuleConfig.defaultDays);
        sealedAt = input.getLongOr("SealedAt", 0L);
        unlockAt = input.getLongOr("UnlockAt", 0L);
        owner = parseUuid(input.getStringOr("Owner", ""));
        ownerName = input.getStringOr("OwnerName", "");
    }
}
