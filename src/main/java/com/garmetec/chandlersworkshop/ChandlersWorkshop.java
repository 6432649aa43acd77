/*
 * Registers the mod's blocks, items, block entity types, creative tab and particle type through
 * deferred registers, all queued in the constructor and attached to the mod bus only at its end.
 * Each fixture goes through register, which queues a block and its item and appends the block
 * holder to FIXTURES. The shared fixture block entity type and the creative tab read FIXTURES
 * inside suppliers that run when the registers fire, so they see every fixture queued beforehand.
 * The constructor also queues soul candles, lily pad candles and a mixed cluster, and adds
 * listeners for item aliases and candle pad right-clicks.
 */
package com.garmetec.chandlersworkshop;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.WeatheringCopper.WeatherState;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.ModifyRegistriesEvent;

@Mod("chandlers_workshop")
public final class ChandlersWorkshop {
    /** The mod id used for registrations and resource locations. */
    public static final String MOD_ID = "chandlers_workshop";

    /**
     * These registers only queue entries; nothing is built until they are attached to the bus at
     * the end of the constructor.
     */
    private static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(Registries.BLOCK, MOD_ID);
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, MOD_ID);
    private static final DeferredRegister<BlockEntityType<?>> ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, MOD_ID);
    private static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, MOD_ID);

    private static final DeferredRegister<ParticleType<?>> PARTICLES =
            DeferredRegister.create(Registries.PARTICLE_TYPE, MOD_ID);
    /**
     * Read through smallSoulFlame().
     */
    private static final Supplier<SimpleParticleType> SMALL_SOUL_FLAME =
            PARTICLES.register("small_soul_flame", SoulCandleBlock.SmallSoulFlame::new);

    /**
     * Soul candle item suppliers, in registration order, listed in the creative tab after the
     * fixtures.
     */
    private static final List<Supplier<Item>> SOUL_CANDLES = new ArrayList<>();
    /**
     * Filled by register, so it grows once for each fixture queued in the constructor;
     * FIXTURE_ENTITY and the tab read it later.
     */
    private static final List<DeferredHolder<Block, Block>> FIXTURES = new ArrayList<>();

    /** One type shared by every fixture. */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<FixtureBlockEntity>> FIXTURE_ENTITY =
            ENTITIES.register("fixture", () -> new BlockEntityType<>(
                    FixtureBlockEntity::new,
                    FIXTURES.stream().map(DeferredHolder::get).toArray(Block[]::new)));

    /**
     * Its valid blocks come from CandlePadBlock.blocks(), read when the type is built rather than
     * now.
     */
    private static final Supplier<BlockEntityType<CandlePadBlock.Display>> PAD_ENTITY =
            ENTITIES.register("candle_pad", () -> new BlockEntityType<>(
                    CandlePadDisplay::new,
                    CandlePadBlock.blocks()));

    public ChandlersWorkshop(final IEventBus bus) {
        // Registry aliases are registry modifications, so this listener goes on the mod bus.
        bus.addListener(ChandlersWorkshop::addLegacyNuggetAliases);
        for (String wood : FixtureMaterials.VANILLA_WOODS) registerWood(wood);
        // The second wood list is registered only when the mod with that id is loaded.
        if (ModList.get().isLoaded("biomesoplenty")) {
            for (String wood : FixtureMaterials.BOP_WOODS) registerWood(wood);
        }
        // Copper gets one block per age and waxed state; iron and gold never weather.
        for (FixtureLayout layout : FixtureLayout.values()) {
            // HANGING_LANTERN is skipped because both block switches throw for it; metals do get
            // CANDLE_LANTERN, which wood does not.
            if (layout != FixtureLayout.HANGING_LANTERN) {
                // Copper is queued before iron and gold for each layout, which sets their order in
                // FIXTURES and so in the creative tab.
                CopperFixtures.register(layout);
                register("iron", layout, SoundType.METAL, false, null, null, false);
                register("gold", layout, SoundType.METAL, false, null, null, false);
            }
        }
        // Each variant arrives as a path and a map colour.
        SoulCandleBlock.forEachVariant(ChandlersWorkshop::registerSoulCandle);
        // The vanilla candle is looked up inside the supplier, so the lookup happens at
        // registration, not during construction.
        CandlePadBlock.forEachVanillaCandle(
                path -> registerCandlePad(path,
                        () -> BuiltInRegistries.BLOCK.getValue(Identifier.withDefaultNamespace(path))));
        // Unlike the lily pad blocks, this keeps the candle's collision, gets no item and is not
        // added to FIXTURES.
        String mixedPath = "mixed_candle_cluster";
        BLOCKS.register(mixedPath, () -> new CandlePadSupport("candle", Blocks.CANDLE, true,
                BlockBehaviour.Properties.ofLegacyCopy(Blocks.CANDLE).setId(ResourceKey.create(Registries.BLOCK,
                        id(mixedPath)))));
        // Right-clicks are game events, so this listener goes on the NeoForge bus, not the mod
        // bus.
        NeoForge.EVENT_BUS.addListener(ChandlersWorkshop::useCandlePad);
        // The icon id resolves to the unaffected copper candelabra, because register builds
        // "copper" + "_" + "candelabra" when the age prefix is empty.
        TABS.register("fixtures", () -> CreativeModeTab.builder()
                .title(Component.translatable("itemGroup.chandlers_workshop.fixtures"))
                .icon(() -> new ItemStack(BuiltInRegistries.ITEM.getValue(id("copper_candelabra"))))
                .displayItems((params, out) -> {
                    // Only fixture items and soul candle items are listed; cake, pad and cluster
                    // blocks have no items here.
                    FIXTURES.forEach(fixture -> out.accept(fixture.get()));
                    SOUL_CANDLES.forEach(candle -> out.accept(candle.get()));
                })
                .build());
        // Attaching happens after every registration above so that all queued entries are
        // included.
        BLOCKS.register(bus);
        ITEMS.register(bus);
        ENTITIES.register(bus);
        TABS.register(bus);
        PARTICLES.register(bus);
    }

    /**
     * Returns the registered particle, which exists only after the particle register has fired.
     */
    public static SimpleParticleType smallSoulFlame() {
        return SMALL_SOUL_FLAME.get();
    }

    /**
     * Returns the candle pad block entity type, which exists only after the entity register has
     * fired.
     */
    public static BlockEntityType<CandlePadBlock.Display> candlePadEntity() {
        return PAD_ENTITY.get();
    }

    /**
     * Both old nugget ids become aliases of the vanilla item, so stacks saved under either old id
     * load as the vanilla one.
     */
    private static void addLegacyNuggetAliases(ModifyRegistriesEvent event) {
        Registry<Item> items = event.getRegistry(Registries.ITEM);
        items.addAlias(LegacyCopperNuggets.CHANDLERS, LegacyCopperNuggets.VANILLA);
        items.addAlias(LegacyCopperNuggets.GLASSBLOWERS, LegacyCopperNuggets.VANILLA);
    }

    /**
     * A result other than PASS means CandlePadBlock handled the click; the event is then cancelled
     * with that result so the normal block and item use does not run.
     */
    private static void useCandlePad(PlayerInteractEvent.RightClickBlock event) {
        InteractionResult result = CandlePadBlock.use(event.getEntity(), event.getLevel(), event.getHand(),
                event.getHitVec());
        if (result != InteractionResult.PASS) {
            event.setCancellationResult(result);
            event.setCanceled(true);
        }
    }

    /**
     * For a path p, this queues p + "_on_lily_pad" without collision and without an item; the
     * candle supplier is called only inside the block supplier.
     */
    private static void registerCandlePad(String path, Supplier<Block> candle) {
        String padPath = path + "_on_lily_pad";
        BLOCKS.register(padPath, () -> new CandlePadSupport(path, candle.get(), false,
                BlockBehaviour.Properties.ofLegacyCopy(Blocks.CANDLE).noCollision().setId(
                        ResourceKey.create(Registries.BLOCK, id(padPath)))));
    }

    /**
     * For a path p, this queues p, p + "_cake" and p + "_on_lily_pad", but only p gets an item.
     * The cake and pad take the candle block from its holder when they are built.
     */
    private static void registerSoulCandle(String path, MapColor color) {
        DeferredHolder<Block, SoulCandleBlock> candle = BLOCKS.register(path, () -> new SoulCandleBlock(
                BlockBehaviour.Properties.ofLegacyCopy(Blocks.CANDLE).mapColor(color)
                        .setId(ResourceKey.create(Registries.BLOCK, id(path)))));
        String cakePath = path + "_cake";
        BLOCKS.register(cakePath, () -> new SoulCandleBlock.OnCake(candle.get(),
                BlockBehaviour.Properties.ofLegacyCopy(Blocks.CANDLE_CAKE).setId(
                        ResourceKey.create(Registries.BLOCK, id(cakePath)))));
        SOUL_CANDLES.add(ITEMS.register(path,
                () -> new BlockItem(candle.get(), new Item.Properties()
                        .setId(ResourceKey.create(Registries.ITEM, id(path))).useBlockDescriptionPrefix())));
        registerCandlePad(path, candle::get);
    }

    private static void registerWood(String wood) {
        // Nether woods and bamboo get their own sound; any other name falls back to plain wood.
        SoundType sound = switch (wood) {
            case "crimson", "warped", "hellbark" -> SoundType.NETHER_WOOD;
            case "bamboo" -> SoundType.BAMBOO_WOOD;
            default -> SoundType.WOOD;
        };
        // Wood gets five layouts; neither lantern is made from wood.
        for (FixtureLayout layout : List.of(FixtureLayout.CANDLE_HOLDER, FixtureLayout.CANDELABRA,
                FixtureLayout.WALL_SCONCE, FixtureLayout.LARGE_WALL_SCONCE, FixtureLayout.CHANDELIER)) {
            register(wood, layout, sound, true, null, null, false);
        }
    }

    /** Builds one fixture and registers its matching item. */
    static Supplier<Block> register(String material, FixtureLayout layout, SoundType sound, boolean wood,
                                    CopperFixtures.Family copper, WeatherState age, boolean waxed) {
        // For example, "waxed_exposed_copper" with CHANDELIER gives
        // "waxed_exposed_copper_chandelier".
        String path = material + "_" + layout.name().toLowerCase(Locale.ROOT);
        DeferredHolder<Block, Block> block = BLOCKS.register(path, () -> {
            // Pistons cannot push fixtures. Light comes from FixtureBlock.lightEmission for each
            // state. Every fixture shares one loot table, which drops the frame and the candles.
            BlockBehaviour.Properties properties = BlockBehaviour.Properties.of().setId(
                    ResourceKey.create(Registries.BLOCK, id(path)))
                    .strength(wood ? 0.6F : 0.9F)
                    .sound(layout == FixtureLayout.CANDLE_LANTERN ? SoundType.LANTERN : sound)
                    .noOcclusion()
                    .pushReaction(PushReaction.IMMOVEABLE)
                    .lightLevel(FixtureBlock::lightEmission)
                    .overrideLootTable(ResourceKey.create(Registries.LOOT_TABLE, id("blocks/fixture")));
            // Copper blocks are built by CopperFixtures.create; only unwaxed ages with a later age
            // to reach get random ticks, since shift has nothing after OXIDIZED.
            if (copper != null) {
                if (!waxed && age != WeatherState.OXIDIZED) {
                    properties.randomTicks();
                }
                return CopperFixtures.create(layout, properties, copper, age, waxed);
            }
            // Iron, gold and wood blocks are chosen by layout alone.
            return switch (layout) {
                case CANDLE_HOLDER, WALL_SCONCE -> new FixtureBlock.Oriented(layout, properties);
                case CANDELABRA, LARGE_WALL_SCONCE -> new FixtureBlock.ThreeCandle(layout, properties);
                case CHANDELIER -> new FixtureBlock.Chandelier(properties);
                case CANDLE_LANTERN -> new FixtureBlock.Lantern(properties);
                case HANGING_LANTERN -> throw new IllegalArgumentException(
                        "Hanging lanterns share the standing block");
            };
        });
        // Only wood fixtures get fuel ticks; metal items get 0.
        int fuelTicks = wood ? FixtureMaterials.woodFuelTicks(material, layout) : 0;
        ITEMS.register(path, () -> FixtureFuel.create(block.get(),
                new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id(path))).useBlockDescriptionPrefix(),
                fuelTicks));
        // Adding the holder here puts the block into the shared block entity type and the creative
        // tab; CopperFixtures keeps the returned holder in its family maps.
        FIXTURES.add(block);
        return block;
    }

    /**
     * Builds an id in this mod's namespace.
     */
    static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }
}
