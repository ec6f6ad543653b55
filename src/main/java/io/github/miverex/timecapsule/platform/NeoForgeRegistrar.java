/*
 * Hands out entry suppliers by creating one NeoForge deferred register lazily per registry key on
 * first use. registerAll then attaches every register created so far to the mod event bus, so it
 * must come after all register calls; a register first created later is not attached by it.
 */
package io.github.miverex.timecapsule.platform;

import io.github.miverex.timecapsule.TimeCapsule;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Wraps {@link DeferredRegister} for all registries, one instance per registry key. */
public final class NeoForgeRegistrar implements Registrar {
    /**
     * Insertion order means registers are attached in order of first use.
     */
    private final Map<ResourceKey<?>, DeferredRegister<?>> registers = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    @Override
    public <R, T extends R> Supplier<T> register(
            Registry<R> registry, String name, Function<ResourceKey<R>, T> factory) {
        var deferred = (DeferredRegister<R>) registers.computeIfAbsent(registry.key(),
                k -> DeferredRegister.create(registry.key(), "timecapsule"));
        // The key is built up front so the lazily run factory receives the entry's own resource
        // key.
        var key = ResourceKey.create(registry.key(), TimeCapsule.id(name));
        return deferred.register(name, () -> factory.apply(key));
    }

    public void registerAll(IEventBus modBus) {
        registers.values().forEach(r -> r.register(modBus));
    }
}
