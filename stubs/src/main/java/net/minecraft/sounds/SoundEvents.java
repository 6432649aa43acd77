// Stand-in for Minecraft's SoundEvents.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

public final class SoundEvents {
    public static final SoundEvent CANDLE_PLACE = of("block.candle.place");
    public static final SoundEvent CANDLE_BREAK = of("block.candle.break");
    public static final SoundEvent CANDLE_EXTINGUISH = of("block.candle.extinguish");
    public static final SoundEvent CAKE_ADD_CANDLE = of("block.cake.add_candle");
    public static final SoundEvent FLINTANDSTEEL_USE = of("item.flintandsteel.use");
    public static final SoundEvent FIRECHARGE_USE = of("item.firecharge.use");
    public static final SoundEvent HONEYCOMB_WAX_ON = of("item.honeycomb.wax_on");
    public static final Holder<SoundEvent> AXE_WAX_OFF = new Holder<>(of("item.axe.wax_off"));
    public static final Holder<SoundEvent> AXE_SCRAPE = new Holder<>(of("item.axe.scrape"));

    private SoundEvents() {
    }

    private static SoundEvent of(String path) {
        // Not registered in any registry, unlike Minecraft's sound events.
        return new SoundEvent(Identifier.withDefaultNamespace(path));
    }
}
