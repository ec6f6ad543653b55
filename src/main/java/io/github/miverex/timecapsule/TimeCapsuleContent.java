/*
 * Holds supplier handles to the capsule's block, block item, block entity type, menu type and lock
 * sound, all filled by register through a platform Registrar. Each factory gets its registry key.
 * The item and block entity factories call BLOCK.get(), so they need the block to exist by the
 * time they run. The fields are null until register has been called.
 */
package io.github.miverex.timecapsule;

import io.github.miverex.timecapsule.block.CapsuleBlock;
import io.github.miverex.timecapsule.block.CapsuleBlockEntity;
import io.github.miverex.timecapsule.block.CapsuleItem;
import io.github.miverex.timecapsule.menu.CapsuleMenu;
import io.github.miverex.timecapsule.platform.Registrar;

import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;

/**
 * Every registry object, gathered in one place.
 */
public final class TimeCapsuleContent {

    public static Supplier<CapsuleBlock> BLOCK;
    public static Supplier<BlockItem> ITEM;
    public static Supplier<BlockEntityType<CapsuleBlockEntity>> BLOCK_ENTITY;
    public static Supplier<MenuType<CapsuleMenu>> MENU;

    /** The lock's chime. */
    public static Supplier<SoundEvent> LOCKED_SOUND;

    private TimeCapsuleContent() {}

    public static void register(Registrar registrar) {
        // BLOCK is assigned first because the item and block entity factories both read it.
        BLOCK = registrar.register(BuiltInRegistries.BLOCK, "time_capsule",
                key -> new CapsuleBlock(blockProperties(key)));
        ITEM = registrar.register(BuiltInRegistries.ITEM, "time_capsule",
                key -> new CapsuleItem(BLOCK.get(), itemProperties(key)));
        BLOCK_ENTITY = registrar.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, "time_capsule",
                key -> blockEntityType());
        MENU = registrar.register(BuiltInRegistries.MENU, "time_capsule",
                key -> new MenuType<>(CapsuleMenu::new, FeatureFlags.VANILLA_SET));
        // The event id comes from TimeCapsule.id, so it uses the mod namespace and the same path
        // as the registry name.
        LOCKED_SOUND = registrar.register(BuiltInRegistries.SOUND_EVENT, "block.time_capsule.locked",
                key -> SoundEvent.createVariableRangeEvent(TimeCapsule.id("block.time_capsule.locked")));
    }

    private static BlockBehaviour.Properties blockProperties(ResourceKey<Block> key) {
        // noOcclusion keeps neighbouring faces from being culled against this block, and setId
        // gives the properties the block's registry key.
        return BlockBehaviour.Properties.of()
                .mapColor(MapColor.WOOD)
                .strength(2.5F, 1200.0F)
                .sound(SoundType.WOOD)
                .noOcclusion()
                .setId(key);
    }

    private static Item.Properties itemProperties(ResourceKey<Item> key) {
        // useBlockDescriptionPrefix makes the item use the block's translation key for its name.
        return new Item.Properties().setId(key).useBlockDescriptionPrefix();
    }

    private static BlockEntityType<CapsuleBlockEntity> blockEntityType() {
        // The type accepts only the capsule block, with CapsuleBlockEntity::new as its factory.
        return new BlockEntityType<>(CapsuleBlockEntity::new, Set.of(BLOCK.get()));
    }
}
