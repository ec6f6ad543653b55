/*
 * Registers the client pieces: the lid renderer for the capsule block entity, the capsule screen
 * for its menu, and a world-clock supplier stored in TimeCapsule.clientWorldTime. The supplier is
 * installed during screen registration. It returns Long.MIN_VALUE when no level is loaded, which
 * the item tooltip treats as "no clock".
 */
package io.github.miverex.timecapsule.client;

import io.github.miverex.timecapsule.TimeCapsule;
import io.github.miverex.timecapsule.TimeCapsuleContent;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

/** Client-only wiring: the lid renderer, the capsule screen and the client world clock. */
public class TimeCapsuleClient {

    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerBlockEntityRenderer(TimeCapsuleContent.BLOCK_ENTITY.get(), CapsuleLidRenderer::new);
    }

    public static void onRegisterScreens(RegisterMenuScreensEvent event) {
        // Until this runs, clientWorldTime is whatever TimeCapsule holds. The tooltip treats null
        // the same as having no level.
        TimeCapsule.clientWorldTime = TimeCapsuleClient::worldTime;
        event.register(TimeCapsuleContent.MENU.get(),
                (menu, inventory, title) -> new CapsuleScreen(menu, inventory, title));
    }

    private static long worldTime() {
        ClientLevel level = Minecraft.getInstance().level;
        // The overworld clock is read whatever dimension the player is in.
        return level == null ? Long.MIN_VALUE : level.getOverworldClockTime();
    }
}
