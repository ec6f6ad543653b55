/*
 * Checks the rules behind the jobs against edge input. These cover how the config clamps, falls
 * back and rewrites itself, and how a menu left open refuses changes once another player has
 * sealed the capsule. They also cover the countdown near zero, every tooltip branch, a lid
 * reversing mid-swing, and a dedicated server that leaves the client listener unset. Several tests
 * reuse POS in sequence, because breaking a capsule clears the spot for the next sealed call.
 */
package io.github.miverex.timecapsule;

import static io.github.miverex.timecapsule.block.CapsuleBlockEntity.*;
import static org.junit.jupiter.api.Assertions.*;

import io.github.miverex.timecapsule.block.CapsuleBlockEntity;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

import org.junit.jupiter.api.Test;

/** The rules, branches and error paths that the jobs rest on. */
class RulesTest extends CapsuleTestBase {

    @Test
    void configClampsFallsBackAndRewritesTheFile() throws Exception {
        // A max_days of 5000 is cut to 3650, default_days=x cannot be parsed and falls back to 7,
        // and the unknown mode ingame falls back to real world.
        boot(Dist.CLIENT, "max_days=5000\ndefault_days=x\ndefault_time_mode=ingame\nbogus=1\n");
        assertEquals(3650, TimeCapsuleConfig.maxDays);
        assertEquals(7, TimeCapsuleConfig.defaultDays);
        assertFalse(TimeCapsuleConfig.defaultInGame);
        String file = Files.readString(dir.resolve("config/timecapsule.properties"));
        assertTrue(file.contains("max_days=3650\n") && file.contains("default_time_mode=real_world\n"));
        // Keys the mod does not know are dropped when the file is rewritten.
        assertFalse(file.contains("bogus"));
        boot(Dist.CLIENT, "max_days=0\n");
        // max_days=0 pulls the default of 7 down to 1.
        assertEquals(1, TimeCapsuleConfig.defaultDays);
        boot(Dist.CLIENT, null);
        // With no file at all, one is written with every default.
        assertTrue(Files.readString(dir.resolve("config/timecapsule.properties")).contains("announce_open=true\n"));
    }

    @Test
    void aCreativePlayerMaySealAndASealedMenuRefusesEveryChange() {
        place();
        fill(2);
        steve.setGameMode(GameType.CREATIVE);
        steve.useItemOn(POS);
        // Steve, in creative, may seal Alex's capsule through his own menu.
        assertTrue(steve.containerMenu.clickMenuButton(steve, BUTTON_SEAL));
        AbstractContainerMenu stillOpen = alex.containerMenu;
        ItemStack stack = new ItemStack(loader.diamond);
        Slot slot = stillOpen.slots.get(0);
        // Alex's menu is still open but now refuses pickup, placing, shift-clicks in either
        // direction and buttons.
        assertFalse(slot.mayPickup(alex) || slot.mayPlace(stack));
        assertSame(ItemStack.EMPTY, stillOpen.quickMoveStack(alex, 0));
        alex.getInventory().setItem(0, stack);
        assertSame(ItemStack.EMPTY, stillOpen.quickMoveStack(alex, 36));
        assertFalse(stillOpen.clickMenuButton(alex, BUTTON_DAYS_PLUS_1));
    }

    @Test
    void inGameTimeLeftCountsTheOverworldClockDownToUnderAMinute() {
        sealed(true);
        // 24000 minus 22500 leaves 1500 ticks; at 1000 ticks to an in-game hour, that is 1h 30m.
        level.setOverworldClockTime(22500);
        alex.useItemOn(POS);
        assertEquals("Sealed. Opens in 0d 1h 30m of game time.", last(alex.overlayMessages));
        // Ten ticks left is 0.6 of a game minute, so it shows as under a minute.
        level.setOverworldClockTime(23990);
        alex.useItemOn(POS);
        assertEquals("Sealed. Opens in under a minute of game time.", last(alex.overlayMessages));
    }

    @Test
    void tooltipBranches() {
        place();
        fill(1);
        alex.destroyBlock(POS);
        // An unsealed drop has only the name and "Not sealed".
        assertEquals(List.of("Time Capsule", "Not sealed"), tooltip(level.drops.get(0)));
        sealed(false);
        alex.destroyBlock(POS);
        // A real-world seal shows an absolute "Opens at" time.
        assertTrue(tooltip(level.drops.get(1)).get(2).startsWith("Opens at "));
        sealed(true);
        // 48000 is past the 24000 due time, so the use opens the capsule and its drop then reads
        // "Opened".
        level.setOverworldClockTime(48000);
        alex.useItemOn(POS);
        alex.destroyBlock(POS);
        assertEquals(List.of("Time Capsule", "Sealed by Alex", "Opened"), tooltip(level.drops.get(2)));
        sealed(true);
        alex.destroyBlock(POS);
        ItemStack inGame = level.drops.get(3);
        // Past the due time, the tooltip reads "Ready to open".
        level.setOverworldClockTime(100000);
        assertEquals("Ready to open", tooltip(inGame).get(2));
        // Without a client level, the tooltip cannot read the clock, so it shows the sealed
        // duration instead.
        client.level = null;
        assertEquals("Opens after 1 day of game time", tooltip(inGame).get(2));
    }

    @Test
    void theLidReversesMidSwing() {
        place();
        CapsuleBlockEntity view = (CapsuleBlockEntity) client.level.getBlockEntity(POS);
        tick(4);
        alex.closeContainer();
        // Closing after four ticks of opening starts from 0.784 and falls to 0.488 and then to 0
        // in steps of two ticks, rather than jumping.
        assertEquals(0.784f, view.lidOpenness(0), 1e-4);
        tick(2);
        assertEquals(0.488f, view.lidOpenness(0), 1e-4);
        tick(2);
        assertEquals(0f, view.lidOpenness(0));
    }

    @Test
    void aDedicatedServerRegistersNoClientListener() throws Exception {
        // Clearing this first keeps a value left by an earlier client boot from passing the check.
        TimeCapsule.clientWorldTime = null;
        boot(Dist.DEDICATED_SERVER, "");
        loader.modBus.post(new RegisterMenuScreensEvent());
        assertNull(TimeCapsule.clientWorldTime);
    }
}
