// Stand-in for Minecraft's BlockItem.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.component.TypedEntityData;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.TagValueInput;
import net.minecraft.world.level.storage.TagValueOutput;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
    }

    /** The state for placement is set, the stack's block-entity data loaded, setPlacedBy called, the stack used. */
    public InteractionResult place(BlockPlaceContext context) {
        Level level = context.player().level();
        BlockPos pos = context.pos();
        ItemStack stack = context.stack();
        BlockState state = block.getStateForPlacement(context);
        // Placed with no check that the spot is free, and no place sound, unlike Minecraft.
        level.setBlock(pos, state, Block.UPDATE_ALL);
        TypedEntityData<BlockEntityType<?>> data = stack.get(DataComponents.BLOCK_ENTITY_DATA);
        BlockEntity blockEntity = level.getBlockEntity(pos);
        // The data's type is not compared with the block entity's here, which Minecraft does.
        if (data != null && blockEntity != null) {
            blockEntity.loadCustomOnly(TagValueInput.create(ProblemReporter.DISCARDING, level.registryAccess(),
                    data.copyTagWithoutId()));
        }
        block.setPlacedBy(level, pos, state, context.player(), stack);
        if (!context.player().isCreative()) {
            stack.shrink(1);
        }
        return InteractionResult.SUCCESS;
    }

    public static void setBlockEntityData(ItemStack stack, BlockEntityType<?> type, TagValueOutput output) {
        stack.set(DataComponents.BLOCK_ENTITY_DATA, TypedEntityData.<BlockEntityType<?>>of(type, output.buildResult()));
    }
}
