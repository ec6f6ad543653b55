/*
 * Queues registrations into one Forge deferred register per registry, created on first use under
 * the "timecapsule" namespace. registerAll must then hook each queued register to the mod bus so
 * entries are actually created.
 */
package io.github.miverex.timecapsule.platform;

import io.github.miverex.timecapsule.TimeCapsule;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.registries.DeferredRegister;

public final class ForgeRegistrar implements Registrar {

    /**
     * Insertion order is kept, so registerAll attaches registers in the order their registries
     * were first used.
     */
    private final Map<ResourceKey<?>, DeferredRegister<?>> registers = new LinkedHashMap<>();

    @Override
    @SuppressWarnings("unchecked")
    public <R, T extends R> Supplier<T> register(Registry<R> registry, String name, Function<ResourceKey<R>, T> factory) {
        DeferredRegister<R> deferred = (DeferredRegister<R>) registers.computeIfAbsent(
                registry.key(),
                k -> DeferredRegister.create(registry.key(), "timecapsule")
        );
        // The key is built eagerly so the factory receives its own entry's key, but factory.apply
        // runs only when Forge fills the registry.
        ResourceKey<R> key = ResourceKey.create(registry.key(), TimeCapsule.id(name));
        return deferred.register(name, () -> factory.apply(key));
    }

    public void registerAll(BusGroup modBus) {
        registers.values().forEach(register -> register.register(modBus));
    }
}
