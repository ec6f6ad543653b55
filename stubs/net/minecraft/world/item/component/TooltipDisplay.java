// Stand-in for Minecraft's TooltipDisplay: the stand-in hides no tooltip parts.
package net.minecraft.world.item.component;

public final class TooltipDisplay {
    public static final TooltipDisplay DEFAULT = new TooltipDisplay();
}
