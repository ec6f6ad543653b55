/*
 * Checks each player-facing job of the mod end to end: registration and config at boot, the
 * creative tab, placing and facing, setup through the screen, sealing and opening, the menu and
 * screen, the lid animation, breaking and tooltips, and saving. Each test starts from the fresh
 * world that boot builds and mostly builds on the place and sealed helpers. The numbers rest on
 * 24000 ticks to an in-game day, a seal made at clock 0, and twelve ticks from pressing Seal until
 * the SEALED state is set.
 */
package io.github.miverex.timecapsule;

import static io.github.miverex.timecapsule.block.CapsuleBlockEntity.*;
import static org.junit.jupiter.api.Assertions.*;

import io.github.miverex.timecapsule.block.CapsuleBlock;
import io.github.miverex.timecapsule.block.CapsuleBlockEntity;
import io.github.miverex.timecapsule.block.CapsuleItem;
import io.github.miverex.timecapsule.client.CapsuleLidRenderer;
import io.github.miverex.timecapsule.client.CapsuleScreen;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.storage.TagValueInput;
import net.minecraft.world.level.storage.TagValueOutput;
import net.neoforged.api.distmarker.Dist;

import org.junit.jupiter.api.Test;

/** One test for each job in JOBS.md. */
class JobsTest extends CapsuleTestBase {

    @Test
    void loading() throws Exception {
        assertInstanceOf(CapsuleBlock.class, BuiltInRegistries.BLOCK.getValue(TimeCapsule.id("time_capsule")));
        assertInstanceOf(CapsuleItem.class, BuiltInRegistries.ITEM.getValue(TimeCapsule.id("time_capsule")));
        assertSame(TimeCapsuleContent.BLOCK_ENTITY.get(), BuiltInRegistries.BLOCK_ENTITY_TYPE.getValue(TimeCapsule.id("time_capsule")));
        assertSame(TimeCapsuleContent.MENU.get(), BuiltInRegistries.MENU.getValue(TimeCapsule.id("time_capsule")));
        assertSame(TimeCapsuleContent.LOCKED_SOUND.get(), BuiltInRegistries.SOUND_EVENT.getValue(TimeCapsule.id("block.time_capsule.locked")));
        assertInstanceOf(CapsuleLidRenderer.class, client.blockEntityRenderers.get(TimeCapsuleContent.BLOCK_ENTITY.get()));
        // Boot wrote the defaults into the empty config file.
        assertTrue(Files.readString(dir.resolve("config/timecapsule.properties")).contains("max_days=365"));
    }

    @Test
    void config() throws Exception {
        // The default of 20 days exceeds max_days=10, so the count starts at 10, and plus 10
        // leaves it at 10.
        boot(Dist.CLIENT, "default_time_mode=in_game\ndefault_days=20\nmax_days=10\nannounce_open=false\nanimate_lid=false\n");
        place();
        press(BUTTON_DAYS_PLUS_10);
        assertEquals(MODE_IN_GAME, clientMenu().getMode());
        assertEquals(10, clientMenu().getDays());
        tick(10);
        // With animate_lid=false, the lid stays at 0 even after ten ticks that would otherwise
        // open it fully.
        assertEquals(0f, ((CapsuleBlockEntity) client.level.getBlockEntity(POS)).lidOpenness(0));
        fill(1);
        press(BUTTON_SEAL);
        // One tick is enough here, unlike the twelve that the animated lid needs.
        tick(1);
        assertTrue(level.getBlockState(POS).getValue(CapsuleBlock.SEALED));
        // The clock is set to day 11, past the ten days sealed, and announce_open=false leaves
        // Steve's chat empty.
        level.setOverworldClockTime(11 * 24000);
        alex.useItemOn(POS);
        assertEquals(STATE_OPENED, clientMenu().getState());
        assertTrue(steve.chatMessages.isEmpty());
    }

    @Test
    void creativeTab() {
        assertEquals(List.of(TimeCapsuleContent.ITEM.get()),
                loader.tabs.get(CreativeModeTabs.FUNCTIONAL_BLOCKS).stream().map(ItemStack::getItem).toList());
        assertTrue(loader.tabs.get(CreativeModeTabs.BUILDING_BLOCKS).isEmpty());
        assertTrue(loader.tabs.get(CreativeModeTabs.REDSTONE_BLOCKS).isEmpty());
    }

    @Test
    void placing() {
        // A yaw of 90 looks west, and the block faces its placer, so FACING becomes EAST.
        alex.setYRot(90);
        CapsuleBlockEntity capsule = place();
        assertEquals(Direction.EAST, level.getBlockState(POS).getValue(CapsuleBlock.FACING));
        assertInstanceOf(CapsuleScreen.class, client.screen);
        assertFalse(capsule.canEdit(steve));

        // Removing the block frees POS for the sealed helper.
        level.removeBlock(POS, false);
        sealed(false);
        alex.destroyBlock(POS);
        // Steve places Alex's drop, yet the tooltip still says it was sealed by Alex, because the
        // owner comes from the item's data and not from whoever places it.
        CapsuleBlockEntity placedAgain = place(steve, level.drops.get(0), POS);
        assertTrue(level.getBlockState(POS).getValue(CapsuleBlock.SEALED));
        assertEquals("Sealed by Alex", tooltip(placedAgain.toItem()).get(1));
    }

    @Test
    void setup() throws Exception {
        place();
        CapsuleScreen screen = (CapsuleScreen) client.screen;
        screen.render(new GuiGraphicsExtractor(427, 240), 0, 0, 0);
        // These are the same screen positions that PlaySession uses; the three day-row clicks take
        // the default 7 days to 12.
        screen.mouseClicked(140, 63, 0);
        screen.mouseClicked(135, 87, 0);
        screen.mouseClicked(280, 87, 0);
        screen.mouseClicked(250, 87, 0);
        assertEquals(MODE_IN_GAME, clientMenu().getMode());
        assertEquals(12, clientMenu().getDays());

        press(BUTTON_SEAL);
        assertEquals("Put something inside before sealing.", last(alex.overlayMessages));
        steve.useItemOn(POS);
        assertEquals("This time capsule belongs to Alex.", last(steve.overlayMessages));
        assertTrue(level.sounds.contains(TimeCapsuleContent.LOCKED_SOUND.get()));
        // A button click from Steve on Alex's menu is refused.
        assertFalse(alex.containerMenu.clickMenuButton(steve, BUTTON_DAYS_PLUS_1));

        fill(2);
        // A player tick comes before the screen's Seal click, as it does in PlaySession.
        alex.tick();
        screen.render(new GuiGraphicsExtractor(427, 240), 0, 0, 0);
        screen.mouseClicked(140, 111, 0);
        // Sealing closes Alex's menu.
        assertNull(alex.containerMenu);
        assertEquals("Time capsule sealed for 12 days (In game).", last(alex.overlayMessages));
        assertTrue(level.sounds.containsAll(List.of(SoundEvents.IRON_DOOR_CLOSE, SoundEvents.LODESTONE_COMPASS_LOCK)));
        // The lid closes first, and only the block tick scheduled after it sets SEALED, on the
        // twelfth tick.
        tick(11);
        assertFalse(level.getBlockState(POS).getValue(CapsuleBlock.SEALED));
        tick(1);
        assertTrue(level.getBlockState(POS).getValue(CapsuleBlock.SEALED));
    }

    @Test
    void sealedTooEarly() {
        sealed(false);
        alex.useItemOn(POS);
        // On the real-world timer, wall time passing during the test can bring what is left below
        // a full day, so both forms are accepted.
        assertTrue(last(alex.overlayMessages).matches("Sealed\\. Opens in (1d 0h 0m|0d 23h 59m)\\."));
        assertNull(alex.containerMenu);
    }

    @Test
    void opening() {
        sealed(true);
        // The seal was made at clock 0 for one in-game day, so 24000 is exactly due.
        level.setOverworldClockTime(24000);
        alex.useItemOn(POS);
        assertFalse(level.getBlockState(POS).getValue(CapsuleBlock.SEALED));
        assertEquals(STATE_OPENED, clientMenu().getState());
        assertTrue(level.sounds.contains(SoundEvents.PLAYER_LEVELUP));
        assertEquals("Alex opened a time capsule sealed by Alex for 1 day (In game)", last(steve.chatMessages));
        // The three diamonds sealed in are there on opening.
        assertEquals(3, clientMenu().slots.get(0).getItem().getCount());
    }

    @Test
    void menu() {
        CapsuleBlockEntity capsule = place();
        // The menu has 45 slots, with Alex's inventory slot 0 at index 36, as fill relies on.
        assertEquals(45, alex.containerMenu.slots.size());
        fill(5);
        assertEquals(5, alex.containerMenu.slots.get(0).getItem().getCount());
        alex.containerMenu.quickMoveStack(alex, 0);
        // A shift-click out of capsule slot 0 lands the five diamonds in inventory slot 8.
        assertEquals(5, alex.getInventory().getItem(8).getCount());
        // A capsule cannot be put inside a capsule.
        assertFalse(alex.containerMenu.slots.get(0).mayPlace(new ItemStack(TimeCapsuleContent.ITEM.get())));
        assertFalse(((io.github.miverex.timecapsule.menu.CapsuleMenu) capsule.createMenu(9, steve.getInventory(), steve)).canEdit());
        assertTrue(clientMenu().canEdit());
        // The block centre is about 7.5 blocks from z 10 and 8.5 blocks from z 11, so the reach
        // limit lies between them; it is checked on a server tick.
        alex.setPos(0.5, 64, 10);
        tick(1);
        assertNotNull(alex.containerMenu);
        alex.setPos(0.5, 64, 11);
        tick(1);
        assertNull(alex.containerMenu);
    }

    @Test
    void screen() throws Exception {
        place();
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(427, 240);
        // The mouse rests on the Seal button of an empty capsule, so the hint text is drawn as
        // well.
        client.screen.render(graphics, 140, 111, 0);
        assertTrue(graphics.texts.containsAll(List.of("Timer: Real world", "7 days", "Seal", "Put something inside first.")));
        Path png = dir.resolve("screen.png");
        graphics.save(png);
        BufferedImage image = ImageIO.read(png.toFile());
        // These pixels sit just inside the panel, whose corner PlaySession puts at (125, 16).
        assertEquals(0xFFC6C6C6, image.getRGB(129, 20));
        assertEquals(0xFF8B8B8B, image.getRGB(134, 37));

        // Closing the menu before removing the block lets the next placement open a fresh screen.
        alex.closeContainer();
        level.removeBlock(POS, false);
        sealed(true);
        level.setOverworldClockTime(24000);
        alex.useItemOn(POS);
        graphics = new GuiGraphicsExtractor(427, 240);
        client.screen.render(graphics, 0, 0, 0);
        assertTrue(graphics.texts.containsAll(List.of("Opened", "Sealed for: 1 day", "Timer: In game")));
        // An opened capsule's screen shows its duration and mode, and has no Seal button.
        assertFalse(graphics.texts.contains("Seal"));
    }

    @Test
    void lid() {
        place();
        CapsuleBlockEntity view = (CapsuleBlockEntity) client.level.getBlockEntity(POS);
        tick(10);
        assertTrue(level.sounds.contains(SoundEvents.CHEST_OPEN));
        // Ten ticks swing the lid fully open, and the chest-open sound plays.
        assertEquals(1f, view.lidOpenness(0));
        // Positions are block-local: index 1 is y and index 3 is u.
        float[] corner = client.renderBlockEntity(view, 0).vertices.get(16);
        assertEquals(1.5f, corner[1], 1e-5);
        assertEquals(2 / 16f + 1 / 256f, corner[3], 1e-6);
        alex.closeContainer();
        tick(10);
        // Closing takes another ten ticks back to 0.
        assertEquals(0f, view.lidOpenness(0));
        assertEquals(14 / 16f, client.renderBlockEntity(view, 0).vertices.get(16)[1], 1e-5);

        BlockPos east = new BlockPos(2, 64, 2);
        alex.setYRot(90);
        CapsuleBlockEntity turned = place(alex, new ItemStack(TimeCapsuleContent.ITEM.get()), east);
        fill(1);
        press(BUTTON_SEAL);
        tick(12);
        float[] sealedCorner = client.renderBlockEntity(client.level.getBlockEntity(east), 0).vertices.get(16);
        // Facing EAST moves this corner to x 15/16 within the block, and a sealed capsule's lid
        // also shows a different u.
        assertEquals(15 / 16f, sealedCorner[0], 1e-5);
        assertEquals(4 / 16f + 1 / 256f, sealedCorner[3], 1e-6);
        assertNotNull(turned);
    }

    @Test
    void breaking() {
        sealed(false);
        alex.destroyBlock(POS);
        assertNull(level.getBlockState(POS));
        ItemStack drop = level.drops.get(0);
        // A sealed drop carries its block entity data, and its model flag is true.
        assertNotNull(drop.get(DataComponents.BLOCK_ENTITY_DATA));
        assertEquals(List.of(true), drop.get(DataComponents.CUSTOM_MODEL_DATA).flags());

        place();
        alex.destroyBlock(POS);
        // A fresh, empty capsule drops with no block entity data.
        assertNull(level.drops.get(1).get(DataComponents.BLOCK_ENTITY_DATA));
        alex.setGameMode(GameType.CREATIVE);
        place();
        alex.destroyBlock(POS);
        // In creative, breaking an empty capsule drops nothing, so the count stays at 2.
        assertEquals(2, level.drops.size());
    }

    @Test
    void tooltip() {
        sealed(true);
        alex.destroyBlock(POS);
        // Twelve ticks after a seal at 0, 23988 ticks are left, which is 23 in-game hours and 59
        // minutes; the contents are not listed.
        assertEquals(List.of("Time Capsule", "Sealed by Alex", "Opens in 0d 23h 59m of game time", "Its contents are a secret."),
                tooltip(level.drops.get(0)));
    }

    @Test
    void saving() {
        CapsuleBlockEntity capsule = sealed(true);
        TagValueOutput saved = TagValueOutput.createWithContext(ProblemReporter.DISCARDING, RegistryAccess.EMPTY);
        capsule.saveCustomOnly(saved);

        MinecraftServer loaded = new MinecraftServer();
        ServerPlayer player = new ServerPlayer(loaded, "Alex");
        player.setPos(0.5, 64, 0);
        loaded.overworld().setBlock(POS, level.getBlockState(POS), 3);
        CapsuleBlockEntity again = (CapsuleBlockEntity) loaded.overworld().getBlockEntity(POS);
        again.loadCustomOnly(TagValueInput.create(ProblemReporter.DISCARDING, RegistryAccess.EMPTY, saved.buildResult()));
        // The capsule loaded into a new server gives the same tooltip and opens with the same
        // owner, mode and three diamonds.
        assertEquals(tooltip(capsule.toItem()), tooltip(again.toItem()));
        loaded.overworld().setOverworldClockTime(24000);
        player.useItemOn(POS);
        assertEquals("Alex opened a time capsule sealed by Alex for 1 day (In game)", last(player.chatMessages));
        assertEquals(3, player.containerMenu.slots.get(0).getItem().getCount());
    }
}
