package io.github.miverex.timecapsule.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;

/**
 * The capsule block. Its {@link CapsuleBlockEntity} holds the contents and the timer; the block
 * hands it placing, using, the seal's scheduled tick and breaking.
 */
public class CapsuleBlock extends BaseEntityBlock {

    public static final MapCodec<CapsuleBlock> CODEC = simpleCodec(CapsuleBlock::new);

    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;

    /** True once the capsule is sealed and its lid has closed; cleared when it is opened. */
    public static final BooleanProperty SEALED = BooleanProperty.create("sealed");

    public CapsuleBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH).setValue(SEALED, false));
    }

    @Override
    protected MapCodec<CapsuleBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, SEALED);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The front faces the player who places it.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new CapsuleBlockEntity(pos, state);
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        if (placer instanceof ServerPlayer player && level.getBlockEntity(pos) instanceof CapsuleBlockEntity capsule) {
            capsule.onPlaced(player);
        }
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
                                               BlockHitResult hit) {
        if (player instanceof ServerPlayer serverPlayer
                && level.getBlockEntity(pos) instanceof CapsuleBlockEntity capsule) {
            capsule.onUse(serverPlayer);
        }
        return InteractionResult.SUCCESS;
    }

    /** The tick that sealing schedules, once the lid has closed. */
    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (level.getBlockEntity(pos) instanceof CapsuleBlockEntity capsule) {
            capsule.syncSealedState();
        }
    }

    @Override
    public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {
        // There is no loot table: the capsule drops itself with its whole state. In creative only a
        // capsule with something to keep drops.
        if (!level.isClientSide() && level.getBlockEntity(pos) instanceof CapsuleBlockEntity capsule
                && (!player.isCreative() || capsule.hasDataToKeep())) {
            popResource(level, pos, capsule.toItem());
        }
        return super.playerWillDestroy(level, pos, state, player);
    }
}
