/*
 * Mod entry point for the time capsule. On construction it loads the settings file, registers the
 * capsule's content through a registrar attached to the mod event bus, and puts the item in the
 * functional-blocks creative tab. Screen and renderer listeners are added only on a client
 * distribution, so a dedicated server never reaches those client classes.
 */
package io.github.miverex.timecapsule;

import io.github.miverex.timecapsule.client.TimeCapsuleClient;
import io.github.miverex.timecapsule.platform.NeoForgeRegistrar;
import io.github.miverex.timecapsule.platform.Platform;

import java.util.function.LongSupplier;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(TimeCapsule.MOD_ID)
public class TimeCapsule {

    public static final String MOD_ID = "timecapsule";

    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /** Time source of the client's current world, used on the client side. */
    public static volatile LongSupplier clientWorldTime;

    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }

    public TimeCapsule(IEventBus modEventBus) {
        // Settings are loaded before anything else, so later readers of the TimeCapsuleConfig
        // statics get file values rather than field defaults.
        TimeCapsuleConfig.load(Platform.configDir());

        NeoForgeRegistrar registrar = new NeoForgeRegistrar();
        TimeCapsuleContent.register(registrar);
        // TimeCapsuleContent.register fills the registrar first, then registerAll attaches it to
        // the mod event bus.
        registrar.registerAll(modEventBus);

        modEventBus.addListener(TimeCapsule::onBuildCreativeTabs);
        if (isClient()) {
            modEventBus.addListener(TimeCapsuleClient::onRegisterScreens);
            modEventBus.addListener(TimeCapsuleClient::onRegisterRenderers);
        }
    }

    private static void onBuildCreativeTabs(BuildCreativeModeTabContentsEvent event) {
        // Only the functional-blocks tab gets the item; ITEM.get() runs here, when the tab is
        // built, which is after registration.
        if (event.getTabKey() == CreativeModeTabs.FUNCTIONAL_BLOCKS) {
            event.accept(TimeCapsuleContent.ITEM.get());
        }
    }

    private static boolean isClient() {
        return FMLEnvironment.getDist().isClient();
    }
}
