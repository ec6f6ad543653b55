/*
 * Builds the inventory menu for a capsule block: one row of capsule slots, then the 27 player
 * storage slots and the 9 hotbar slots, plus synced integers for state, mode, days and edit
 * permission. On the server it holds the block entity, reports opening and closing to it, forwards
 * button clicks to it and checks the player's distance. On the client it gets a placeholder
 * container and data with a null capsule, so those hooks are skipped. The capsule's state gates
 * shift-clicks and the capsule slots alike.
 */
package io.github.miverex.timecapsule.menu;

import io.github.miverex.timecapsule.TimeCapsuleContent;
import io.github.miverex.timecapsule.block.CapsuleBlockEntity;
import io.github.miverex.timecapsule.block.CapsuleItem;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class CapsuleMenu extends AbstractContainerMenu {
    /**
     * Pixel y offsets of the capsule row and of the top player-inventory row; the hotbar sits 58
     * below INVENTORY_Y.
     */
    public static final int CAPSULE_SLOTS_Y = 20;
    public static final int INVENTORY_Y = 126;

    private final ContainerData data;
    private final CapsuleBlockEntity capsule;

    /** Constructor used by the client when opening a menu sent from the server. */
    public CapsuleMenu(int containerId, Inventory playerInventory) {
        this(containerId, playerInventory, new SimpleContainer(CapsuleBlockEntity.SIZE),
                new SimpleContainerData(CapsuleBlockEntity.DATA_COUNT), null);
    }

    /** Constructor used by the server. */
    public CapsuleMenu(int containerId, Inventory playerInventory, Container container, ContainerData data,
            CapsuleBlockEntity capsule) {
        super(TimeCapsuleContent.MENU.get(), containerId);
        this.data = data;
        this.capsule = capsule;

        // Capsule slots are added first so they take menu indices 0 to SIZE-1, which hasItems and
        // quickMoveStack rely on.
        for (int i = 0; i < CapsuleBlockEntity.SIZE; i++) {
            addSlot(new CapsuleSlot(container, i, 8 + i * 18, CAPSULE_SLOTS_Y));
        }
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Player inventory indices 9 to 35 are main storage; for example row 1, col 0 is
                // index 18 at y 144.
                addSlot(new Slot(playerInventory, col + row * 9 + 9, 8 + col * 18, INVENTORY_Y + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            // Hotbar indices 0 to 8 go in a separate row at y 184, below the storage rows.
            addSlot(new Slot(playerInventory, col, 8 + col * 18, INVENTORY_Y + 58));
        }
        // Registering the data keeps the client copy in step, so the getters below show server
        // values.
        addDataSlots(data);

        if (capsule != null) {
            capsule.startOpen(playerInventory.player);
        }
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        if (capsule != null) {
            capsule.stopOpen(player);
        }
    }

    public int getState() {
        return data.get(CapsuleBlockEntity.DATA_STATE);
    }

    public int getMode() {
        return data.get(CapsuleBlockEntity.DATA_MODE);
    }

    public int getDays() {
        return data.get(CapsuleBlockEntity.DATA_DAYS);
    }

    public boolean canEdit() {
        // Only the exact value 1 counts as editable.
        return data.get(CapsuleBlockEntity.DATA_CAN_EDIT) == 1;
    }

    public boolean isSetup() {
        return getState() == CapsuleBlockEntity.STATE_SETUP;
    }

    public boolean hasItems() {
        for (int i = 0; i < CapsuleBlockEntity.SIZE; i++) {
            if (!slots.get(i).getItem().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /** Items may only be moved in or out while the capsule is not locked. */
    public boolean isUnlocked() {
        return getState() != CapsuleBlockEntity.STATE_SEALED;
    }

    @Override
    public boolean clickMenuButton(Player player, int id) {
        // On the client the capsule is null, so this returns false; only a server player reaches
        // handleButton.
        return capsule != null
                && player instanceof ServerPlayer serverPlayer
                && capsule.handleButton(serverPlayer, id);
    }

    @Override
    public boolean stillValid(Player player) {
        // A client-side menu has no block entity, so distance and removal are left to the server.
        if (capsule == null) {
            return true;
        }
        BlockPos pos = capsule.getBlockPos();
        // 64 is a squared distance, so the limit is 8 blocks from the block's centre.
        return !capsule.isRemoved()
                && player.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) <= 64;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        // A sealed capsule blocks shift-clicks in both directions, even out of the player's own
        // slots.
        if (!slot.hasItem() || !isUnlocked()) {
            return ItemStack.EMPTY;
        }

        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        int capsuleEnd = CapsuleBlockEntity.SIZE;
        if (index < capsuleEnd) {
            // Reverse fill walks from the last slot backward, so the hotbar is tried before main
            // storage.
            if (!moveItemStackTo(stack, capsuleEnd, slots.size(), true)) {
                return ItemStack.EMPTY;
            }
        } else if (!moveItemStackTo(stack, 0, capsuleEnd, false)) {
            return ItemStack.EMPTY;
        }

        // moveItemStackTo shrinks the stack in place; an emptied stack means the whole slot moved.
        if (stack.isEmpty()) {
            slot.set(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        return original;
    }

    /** Accepts anything except capsules; no changes while the capsule is locked. */
    private final class CapsuleSlot extends Slot {
        CapsuleSlot(Container container, int index, int x, int y) {
            super(container, index, x, y);
        }

        @Override
        public boolean mayPlace(ItemStack stack) {
            // moveItemStackTo also consults this, so shift-clicking a capsule item into the
            // capsule fails.
            return isUnlocked() && !(stack.getItem() instanceof CapsuleItem);
        }

        @Override
        public boolean mayPickup(Player player) {
            return isUnlocked();
        }
    }
}
