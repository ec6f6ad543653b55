/*
 * Registers a value at once under a mod-namespaced key for the given name, and returns a supplier
 * of that stored value.
 */
package io.github.miverex.timecapsule.platform;

import io.github.miverex.timecapsule.TimeCapsule;

import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;

public final class FabricRegistrar implements Registrar {
    @Override
    public <R, T extends R> Supplier<T> register(
            Registry<R> registry,
            String name,
            Function<ResourceKey<R>, T> factory
    ) {
        ResourceKey<R> key = ResourceKey.create(registry.key(), TimeCapsule.id(name));
        // The factory receives the key before construction, so the value can know its own id.
        T value = Registry.register(registry, key, factory.apply(key));
        return () -> value;
    }
}
