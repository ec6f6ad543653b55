/*
 * Builds the hover tooltip for a capsule item stack from the block-entity data the stack carries.
 * appendHoverText adds the default lines first, then describe reads State, OwnerName, Mode,
 * SealedAt, UnlockAt and Days through small readers that fall back to defaults when a key is
 * missing. An unsealed capsule gets one line. An opened one shows only its owner. A sealed one
 * shows its owner, then a wall-clock unlock time or the in-game time left, then a closing secret
 * line. The in-game countdown needs the TimeCapsule.clientWorldTime supplier, which the client
 * wiring installs.
 */
package io.github.miverex.timecapsule.block;

import io.github.miverex.timecapsule.TimeCapsule;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.component.TypedEntityData;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

/** The block item. Its tooltip shows the capsule's status. */
public class CapsuleItem extends BlockItem {

    /** Formats the real-world unlock time in the local time zone. */
    private static final DateTimeFormatter OPENS_AT = DateTimeFormatter
            .ofLocalizedDateTime(FormatStyle.MEDIUM, FormatStyle.SHORT)
            .withZone(ZoneId.systemDefault());

    public CapsuleItem(Block block, Item.Properties properties) {
        super(block, properties);
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, TooltipDisplay display,
                                Consumer<Component> tooltip, TooltipFlag flag) {
        super.appendHoverText(stack, context, display, tooltip, flag);
        // The capsule lines come after whatever the default block-item tooltip adds.
        describe(stack, tooltip);
    }

    private static void describe(ItemStack stack, Consumer<Component> tooltip) {
        CompoundTag data = capsuleData(stack);
        // A stack without block-entity data gets only the default lines.
        if (data == null) return;

        // A missing State key counts as setup, so such data shows only the "not sealed" line.
        int state = readInt(data, "State", CapsuleBlockEntity.STATE_SETUP);
        String owner = readString(data, "OwnerName");

        if (state == CapsuleBlockEntity.STATE_SETUP) {
            tooltip.accept(Component.translatable("tooltip.timecapsule.not_sealed").withStyle(ChatFormatting.GRAY));
            return;
        }
        // readString falls back to "", so a missing or empty OwnerName skips the owner line.
        if (!owner.isEmpty()) {
            tooltip.accept(Component.translatable("tooltip.timecapsule.sealed_by", owner).withStyle(ChatFormatting.GRAY));
        }
        // Opened capsules stop here, with no time line and no secret line.
        if (state == CapsuleBlockEntity.STATE_OPENED) {
            tooltip.accept(Component.translatable("tooltip.timecapsule.opened").withStyle(ChatFormatting.GRAY));
            return;
        }

        // A missing Mode means real-world. Missing times read as 0, so a real-world capsule with
        // no UnlockAt shows as ready, since the current epoch millis are never below 0.
        int mode = readInt(data, "Mode", CapsuleBlockEntity.MODE_REAL_WORLD);
        long sealedAt = readLong(data, "SealedAt");
        long unlockAt = readLong(data, "UnlockAt");

        if (mode == CapsuleBlockEntity.MODE_REAL_WORLD) {
            // UnlockAt is compared as epoch milliseconds, and OPENS_AT shows it in the system
            // default zone.
            if (System.currentTimeMillis() >= unlockAt) {
                tooltip.accept(Component.translatable("tooltip.timecapsule.ready").withStyle(ChatFormatting.GREEN));
            } else {
                tooltip.accept(Component.translatable("tooltip.timecapsule.opens_at",
                        OPENS_AT.format(Instant.ofEpochMilli(unlockAt))).withStyle(ChatFormatting.GOLD));
            }
        } else {
            // Long.MIN_VALUE stands for "no clock". It is used both when no supplier is installed
            // and when the supplier finds no level. In that case the tooltip shows the configured
            // day count (default 1) instead of a countdown.
            long now = TimeCapsule.clientWorldTime == null ? Long.MIN_VALUE : TimeCapsule.clientWorldTime.getAsLong();
            if (now == Long.MIN_VALUE) {
                tooltip.accept(Component.translatable("tooltip.timecapsule.opens_after",
                        CapsuleTexts.days(readInt(data, "Days", 1))).withStyle(ChatFormatting.GOLD));
            } else {
                // The countdown starts from the later of now and sealedAt and is clamped at zero.
                // For example, with unlockAt 30000, sealedAt 6000 and now 4000, remaining is 24000
                // ticks, not 26000.
                long remaining = Math.max(0, unlockAt - Math.max(now, sealedAt));
                if (remaining == 0) {
                    tooltip.accept(Component.translatable("tooltip.timecapsule.ready").withStyle(ChatFormatting.GREEN));
                } else {
                    // The remaining ticks split into whole days, then whole hours of the leftover
                    // day, then the leftover ticks within the hour scaled to minutes. If all three
                    // round down to zero, timeLeft shows "under a minute".
                    tooltip.accept(Component.translatable("tooltip.timecapsule.opens_in_game",
                            CapsuleTexts.timeLeft(remaining / CapsuleBlockEntity.TICKS_PER_DAY,
                                    (remaining % CapsuleBlockEntity.TICKS_PER_DAY) / CapsuleBlockEntity.TICKS_PER_HOUR,
                                    ((remaining % CapsuleBlockEntity.TICKS_PER_HOUR) * 60L
                                            / CapsuleBlockEntity.TICKS_PER_HOUR))).withStyle(ChatFormatting.GOLD));
                }
            }
        }

        // The secret line closes every sealed, unopened tooltip in both modes.
        tooltip.accept(Component.translatable("tooltip.timecapsule.secret")
                .withStyle(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
    }

    /** The block-entity data the stack carries, or null when it has none. */
    private static CompoundTag capsuleData(ItemStack stack) {
        TypedEntityData<BlockEntityType<?>> entityData = stack.get(DataComponents.BLOCK_ENTITY_DATA);
        return entityData == null ? null : entityData.copyTagWithoutId();
    }

    /**
     * Each reader returns its fallback when the key is absent, so describe never has to check for
     * missing keys itself.
     */
    private static int readInt(CompoundTag tag, String key, int fallback) {
        return tag.getIntOr(key, fallback);
    }

    private static long readLong(CompoundTag tag, String key) {
        return tag.getLongOr(key, 0L);
    }

    private static String readString(CompoundTag tag, String key) {
        return tag.getStringOr(key, "");
    }
}
