// The example: the loader's and the game's part. It loads the mod (with biomesoplenty when that id is given), prints
// what was registered, then places a copper candelabra, fills and lights it, saves, reloads and renders it.
package example;

import java.util.List;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModLoader;

public final class Start {
    public static void main(String[] args) throws Exception {
        ModLoader.load(args);
        for (Registry<?> registry : BuiltInRegistries.ALL.values())
            System.out.println(registry.key().location().path() + ": "
                    + registry.keySet().stream().filter(id -> id.namespace().equals("chandlers_workshop")).count());
        var tab = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(Identifier.parse("chandlers_workshop:fixtures"));
        List<ItemStack> items = tab.getDisplayItems();
        System.out.println("tab \"" + tab.getDisplayName().getString() + "\": " + items.get(0) + " ... " + items.get(items.size() - 1));
        System.out.println("chandlers_workshop:copper_nugget -> " + BuiltInRegistries.ITEM.getValue(Identifier.parse("chandlers_workshop:copper_nugget")));

        ServerLevel level = new ServerLevel();
        Player player = new Player(level);
        BlockPos pos = new BlockPos(0, 65, 0);
        level.setBlock(pos.below(), Blocks.STONE.defaultBlockState(), 3);
        click(player, new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.parse("chandlers_workshop:copper_candelabra"))), pos.below(), 0.5);
        click(player, new ItemStack(Items.CANDLE), pos, 0.2);
        click(player, new ItemStack(Items.CANDLE), pos, 0.8);
        click(player, new ItemStack(Items.FLINT_AND_STEEL), pos, 0.2);
        System.out.println("placed " + level.getBlockState(pos) + ", light " + level.getBlockState(pos).getLightEmission());
        CompoundTag saved = level.getBlockEntity(pos).saveCustomOnly(level.registryAccess());
        ServerLevel reloaded = new ServerLevel();
        reloaded.setBlock(pos, level.getBlockState(pos), 3);
        BlockEntity copy = reloaded.getBlockEntity(pos);
        copy.loadCustomOnly(saved, reloaded.registryAccess());
        System.out.println("saved " + saved + ", reloaded alike: " + copy.saveCustomOnly(reloaded.registryAccess()).equals(saved));
        SubmitNodeCollector collector = new SubmitNodeCollector();
        BlockEntityRenderers.render(copy, Vec3.atCenterOf(pos), collector);
        collector.blockModels.forEach(model -> System.out.println("rendered " + model.model() + " at " + model.pose()));
    }

    private static void click(Player player, ItemStack held, BlockPos pos, double x) {
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(new Vec3(pos.getX() + x, pos.getY() + 1, pos.getZ() + 0.5), Direction.UP, pos, false));
    }
}
