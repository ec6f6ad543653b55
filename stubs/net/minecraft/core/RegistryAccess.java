// Stand-in for Minecraft's RegistryAccess: the stand-in's saved data names nothing that needs a lookup.
package net.minecraft.core;

public interface RegistryAccess {
    RegistryAccess EMPTY = new RegistryAccess() {
    };
}
