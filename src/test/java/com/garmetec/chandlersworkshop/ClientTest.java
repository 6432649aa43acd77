/*
 * Renders block entities through BlockEntityRenderers into a SubmitNodeCollector and reads back
 * each block model's name, position and height scale. The test covers the socket positions of a
 * candelabra as candles are added, lit and taken out, and the offsets and heights of two candles
 * on a lily pad. It also checks that the soul flame particle is given the vanilla small flame
 * provider.
 */
package com.garmetec.chandlersworkshop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.particle.FlameParticle;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;

class ClientTest {
    private final TestWorld world = new TestWorld();

    /** Each submitted model with where it stands and its height scale. */
    private List<String> render(BlockPos pos) {
        SubmitNodeCollector collector = new SubmitNodeCollector();
        // The renderer is given the centre of the block, and each pose is formatted to four places
        // so the strings can be compared exactly.
        BlockEntityRenderers.render(world.level.getBlockEntity(pos), Vec3.atCenterOf(pos), collector);
        return collector.blockModels.stream().map(model -> String.format("%s at %.4f %.4f %.4f height %.4f",
                model.model(), model.pose().x(), model.pose().y(), model.pose().z(), model.pose().scaleY())).toList();
    }

    @Test
    void rendersEachCandleAtItsSocketAndPadCandlesWithTheirOffsets() {
        BlockPos pos = world.candelabra("copper", 0);
        world.useSocket(new ItemStack(Items.CANDLE), pos, 0);
        world.useSocket(new ItemStack(Items.CANDLE), pos, 2);
        // Only socket 2 is lit, so only the second model shows lit=true.
        world.useSocket(new ItemStack(Items.FLINT_AND_STEEL), pos, 2);
        // Facing south, sockets 0 and 2 stand at x 13/16 and 3/16, both 6/16 up and 8/16 in.
        assertEquals(List.of("minecraft:candle[candles=1,lit=false,waterlogged=false] at 0.3125 64.3750 0.0000 height 1.0000",
                "minecraft:candle[candles=1,lit=true,waterlogged=false] at -0.3125 64.3750 0.0000 height 1.0000"), render(pos));
        world.player.sneaking = true;
        // A sneaking click with an empty hand takes the candle out of socket 0, so only one model
        // is left.
        world.useSocket(ItemStack.EMPTY, pos, 0);
        assertEquals(1, render(pos).size());
        // A new candelabra with no candles submits no models.
        assertEquals(List.of(), render(world.candelabra("copper", 5)));

        world.player.sneaking = false;
        BlockPos pad = world.set(new BlockPos(10, 64, 0), Blocks.LILY_PAD.defaultBlockState());
        world.use(new ItemStack(Items.CANDLE), pad, Direction.UP);
        world.use(new ItemStack(Items.DYED_CANDLE.pick(DyeColor.RED)), pad, Direction.UP);
        // The two pad candles stand a quarter block apart in x, the red one is set back 1/16 in z,
        // and the plain one is drawn at a height scale of 0.8333 rather than 1.
        assertEquals(List.of("minecraft:candle[candles=1,lit=false,waterlogged=false] at 9.8750 64.0156 0.0000 height 0.8333",
                "minecraft:red_candle[candles=1,lit=false,waterlogged=false] at 10.1250 64.0156 -0.0625 height 1.0000"), render(pad.above()));
        // The mod's soul flame is drawn by the same provider class that vanilla uses for its small
        // flame.
        assertInstanceOf(FlameParticle.SmallFlameProvider.class, RegisterParticleProvidersEvent.PROVIDERS.get(ChandlersWorkshop.smallSoulFlame()));
    }
}
