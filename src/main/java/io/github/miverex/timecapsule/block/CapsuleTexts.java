package io.github.miverex.timecapsule.block;

import net.minecraft.network.chat.Component;

/** Wording shared between the block's menu and the item's tooltip. */
public final class CapsuleTexts {

    private CapsuleTexts() {}

    /**
     * Only 1 reads as in-game; every other value, including 0, reads as real-world.
     */
    public static Component mode(int mode) {
        return Component.translatable(mode == CapsuleBlockEntity.MODE_IN_GAME
                ? "gui.timecapsule.mode.in_game" : "gui.timecapsule.mode.real_world");
    }

    /**
     * Only exactly 1 uses the singular key; 0 and negative counts use the plural one.
     */
    public static Component days(int days) {
        return days == 1 ? Component.translatable("gui.timecapsule.days.one")
                : Component.translatable("gui.timecapsule.days.many", days);
    }

    /**
     * How long is left, as days, hours and minutes; "under a minute" when all
     * three are zero.
     */
    public static Component timeLeft(long days, long hours, long minutes) {
        // Small remainders round down to all zeros. For example, 16 ticks gives 0, 0 and
        // 16*60/1000 = 0 minutes.
        if (days == 0 && hours == 0 && minutes == 0) {
            return Component.translatable("time.timecapsule.under_minute");
        }
        return Component.translatable("time.timecapsule.dhm", days, hours, minutes);
    }
}
