// Stand-in for NeoForge's mod loader: boots one mod class as the loader does at game start.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class StandInLoader {
    public final IEventBus modBus = BusBuilder.builder().build();
    public final Object mod;
    /** One of the game's own items, for players to put into things. */
    public final Item diamond;
    public final Map<ResourceKey<CreativeModeTab>, List<ItemStack>> tabs = new LinkedHashMap<>();

    private StandInLoader(Class<?> modClass, Dist dist, Path gameDir) throws ReflectiveOperationException, IOException {
        FMLEnvironment.dist = dist;
        FMLPaths.gameDir = gameDir;
        List<Registry<?>> registries = List.of(BuiltInRegistries.SOUND_EVENT, BuiltInRegistries.BLOCK,
                BuiltInRegistries.ITEM, BuiltInRegistries.BLOCK_ENTITY_TYPE, BuiltInRegistries.MENU);
        registries.forEach(Registry::clear);
        ResourceKey<Item> diamondKey = ResourceKey.create(BuiltInRegistries.ITEM.key(), Identifier.withDefaultNamespace("diamond"));
        diamond = Registry.register(BuiltInRegistries.ITEM, diamondKey, new Item(new Item.Properties().setId(diamondKey)));
        Minecraft.start(dist);

        String modId = modClass.getAnnotation(Mod.class).value();
        // Only a public constructor taking just the mod bus is used; NeoForge also accepts a
        // container or Dist.
        mod = modClass.getConstructor(IEventBus.class).newInstance(modBus);
        // RegisterEvent fires only for these five registries, unlike NeoForge, which fires it for
        // every registry.
        registries.forEach(registry -> modBus.post(new RegisterEvent(registry)));
        for (ResourceKey<CreativeModeTab> tab : CreativeModeTabs.TABS) {
            tabs.put(tab, modBus.post(new BuildCreativeModeTabContentsEvent(tab)).getParentEntries());
        }
        if (dist.isClient()) {
            modBus.post(new RegisterMenuScreensEvent());
            modBus.post(new EntityRenderersEvent.RegisterRenderers());
        }
        // Only this mod's English file is read, unlike the game, which merges language files from
        // every pack.
        try (InputStream lang = modClass.getResourceAsStream("/assets/" + modId + "/lang/en_us.json")) {
            Language.load(lang);
        }
    }

    /** A fresh game: empty registries, the mod constructed and its events fired. */
    public static StandInLoader load(Class<?> modClass, Dist dist, Path gameDir)
            throws ReflectiveOperationException, IOException {
        return new StandInLoader(modClass, dist, gameDir);
    }
}
