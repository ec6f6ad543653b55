// Stand-in for Minecraft's ContainerHelper.
package net.minecraft.world;

import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public final class ContainerHelper {
    private ContainerHelper() {
    }

    public static void saveAllItems(ValueOutput output, NonNullList<ItemStack> items) {
        ValueOutput list = output.child("Items");
        for (int i = 0; i < items.size(); i++) {
            ItemStack stack = items.get(i);
            if (!stack.isEmpty()) {
                // Only id and count are written in this stub, so item components are lost;
                // Minecraft saves whole stacks with their slot.
                ValueOutput entry = list.child(String.valueOf(i));
                entry.putString("id", BuiltInRegistries.ITEM.getKey(stack.getItem()).toString());
                entry.putInt("count", stack.getCount());
            }
        }
    }

    public static void loadAllItems(ValueInput input, NonNullList<ItemStack> items) {
        input.child("Items").ifPresent(list -> {
            for (int i = 0; i < items.size(); i++) {
                int slot = i;
                list.child(String.valueOf(i)).ifPresent(entry -> items.set(slot, new ItemStack(
                        BuiltInRegistries.ITEM.getValue(Identifier.parse(entry.getStringOr("id", ""))),
                        entry.getIntOr("count", 1))));
            }
        });
    }
}
