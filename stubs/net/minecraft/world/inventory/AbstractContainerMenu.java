// Stand-in for Minecraft's AbstractContainerMenu.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    private final MenuType<?> menuType;
    private final List<ContainerData> data = new ArrayList<>();
    public final List<Slot> slots = new ArrayList<>();
    public final int containerId;
    /** The client's copy of this server menu, if a client has it open. */
    public AbstractContainerMenu remote;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        return menuType;
    }

    protected Slot addSlot(Slot slot) {
        slots.add(slot);
        return slot;
    }

    protected void addDataSlots(ContainerData values) {
        data.add(values);
    }

    public boolean clickMenuButton(Player player, int id) {
        return false;
    }

    public abstract boolean stillValid(Player player);

    public abstract ItemStack quickMoveStack(Player player, int index);

    /**
     * Empty here; Minecraft gives back or drops the stack the player carries.
     */
    public void removed(Player player) {
    }

    /** Sends every slot and data value to the client's copy; data values travel as shorts. */
    public void broadcastChanges() {
        if (remote == null) {
            return;
        }
        for (int i = 0; i < slots.size(); i++) {
            remote.slots.get(i).set(slots.get(i).getItem().copy());
        }
        for (int d = 0; d < data.size(); d++) {
            for (int i = 0; i < data.get(d).getCount(); i++) {
                remote.data.get(d).set(i, (short) data.get(d).get(i));
            }
        }
    }

    /** Merges into matching stacks first, then fills empty slots, in the slots that take the stack. */
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2; pass++) {
            for (int k = start; k < end && !stack.isEmpty(); k++) {
                Slot slot = slots.get(reverse ? end - 1 - (k - start) : k);
                ItemStack there = slot.getItem();
                if (!slot.mayPlace(stack)) {
                    continue;
                }
                if (pass == 0 && ItemStack.isSameItemSameComponents(there, stack)) {
                    // Counts against 64 only, not the slot's own limit.
                    int count = Math.min(stack.getCount(), there.getMaxStackSize() - there.getCount());
                    there.grow(count);
                    stack.shrink(count);
                    slot.setChanged();
                    moved |= count > 0;
                } else if (pass == 1 && there.isEmpty()) {
                    // The whole rest goes into one slot here; Minecraft caps it at the slot's
                    // stack limit.
                    slot.set(stack.split(stack.getCount()));
                    moved = true;
                }
            }
        }
        return moved;
    }
}
