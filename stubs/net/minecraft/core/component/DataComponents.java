// Stand-in for Minecraft's DataComponents.
package net.minecraft.core.component;

import net.minecraft.world.item.component.CustomModelData;
import net.minecraft.world.item.component.TypedEntityData;
import net.minecraft.world.level.block.entity.BlockEntityType;

/**
 * The types here carry only a name, with no codec for saving or syncing.
 */
public final class DataComponents {
    public static final DataComponentType<TypedEntityData<BlockEntityType<?>>> BLOCK_ENTITY_DATA =
            new DataComponentType<>("block_entity_data");
    public static final DataComponentType<CustomModelData> CUSTOM_MODEL_DATA =
            new DataComponentType<>("custom_model_data");

    private DataComponents() {
    }
}
