// Stand-in for Minecraft's BlockPlaceContext.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public record BlockPlaceContext(Player player, ItemStack stack, BlockPos pos) {
    /**
     * Needs a player here, while Minecraft gives NORTH when there is none.
     */
    public Direction getHorizontalDirection() {
        return player.getDirection();
    }
}
