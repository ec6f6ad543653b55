// Stand-in for Minecraft's CreativeModeTab: here only the type its keys name.
package net.minecraft.world.item;

public final class CreativeModeTab {
}
