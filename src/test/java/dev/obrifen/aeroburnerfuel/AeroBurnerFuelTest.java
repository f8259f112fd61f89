/*
 * Drives the fuel mod through Host, which takes text commands such as insert, fill, use, signal,
 * tick, status, save, reload and goggles and answers each with a line of text. The joined replies
 * are then compared to expected strings. Each test gets its own temporary datapack folder, and
 * host() writes any given JSON files there before building the Host, so tags and efficiency files
 * exist before it loads. Loader.boot runs once before all tests. Several assertions cut a fixed
 * count of leading characters with substring to skip the replies of setup commands.
 */
package dev.obrifen.aeroburnerfuel;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;
import standin.Loader;

class AeroBurnerFuelTest {
    @TempDir
    Path datapack;

    @BeforeAll
    static void bootLoader() throws Exception {
        Loader.boot();
    }

    private static String run(Host host, String... lines) {
        // Lines run in the given order on the same host, and their replies are joined with
        // newlines, so each expected string has one line per command.
        return String.join("\n", Arrays.stream(lines).map(host::run).toList());
    }

    private Host host(String... pathsAndJson) throws Exception {
        // Arguments alternate a relative path and that file's content; an odd count throws
        // ArrayIndexOutOfBoundsException at i + 1.
        for (int i = 0; i < pathsAndJson.length; i += 2) {
            // Files.writeString does not create folders, so the parent folders are made first.
            Files.createDirectories(datapack.resolve(pathsAndJson[i]).getParent());
            Files.writeString(datapack.resolve(pathsAndJson[i]), pathsAndJson[i + 1]);
        }
        return new Host(datapack);
    }

    @Test
    void loadsTheMod() throws Exception {
        // Each input route answers: coal is taken whole, a 1000 mB lava fill is accepted, and a
        // single stick used by hand is consumed.
        assertEquals("left empty\naccepted 1000\nCONSUME, hand empty", run(host(), "insert coal", "fill lava 1000", "use stick"));
    }

    @Test
    void hopperFeedsFuelItemsWithinCapacity() throws Exception {
        // Dirt has no fuel value and comes back whole. Of 11 coal only 10 fit. After that the room
        // left is under one stick's ticks, so the stick is refused too.
        assertEquals("left 1 minecraft:dirt\nleft 1 minecraft:coal\nleft 1 minecraft:stick", run(host(), "insert dirt", "insert coal 11", "insert stick"));
    }

    @Test
    void pipeFeedsOneTaggedFluidUpTo4000AndDrainGivesNothing() throws Exception {
        // Adds oil to the burner's fluid tag, so oil is refused below only because lava already
        // fills the tank.
        Host host = host("data/aero_burner_fuel/tags/fluid/hot_air_burner_fuels.json", "{\"values\":[\"oil\"]}");
        // The tank holds one fluid up to 4000 mB: 3500 goes in, water and oil are refused, and of
        // the next 1000 lava only 500 fits.
        assertEquals("accepted 3500\naccepted 0\naccepted 0\naccepted 500", run(host, "fill lava 3500", "fill water 10", "fill oil 10", "fill lava 1000"));
        IFluidHandler tank = ((HotAirBurnerFuelStorage) host.burner()).aeroBurnerFuel$getFluidHandler();
        // Draining by amount and draining by the exact stack both give nothing, and the tank stays
        // at 4000 mB.
        assertEquals("empty empty 4000 mB minecraft:lava", tank.drain(10, IFluidHandler.FluidAction.EXECUTE) + " " + tank.drain(tank.getFluidInTank(0), IFluidHandler.FluidAction.EXECUTE)
                + " " + tank.getFluidInTank(0));
    }

    @Test
    void handFeedsWholeBucketsAndSingleItems() throws Exception {
        // After 2500 mB the first bucket fits (3500) and leaves an empty bucket. The second would
        // pass 4000 and is refused. Only one coal from a stack of 3 is used, giving 1600 solid
        // ticks. substring(14) skips the fill reply.
        assertEquals("SUCCESS, hand 1 minecraft:bucket\nPASS_TO_DEFAULT_BLOCK_INTERACTION, hand 1 minecraft:lava_bucket\nCONSUME, hand 2 minecraft:coal\n"
                + "PASS_TO_DEFAULT_BLOCK_INTERACTION, hand 1 minecraft:dirt\ngas false 0.0, signal 0, solid 1600, fluid 0, tank 3500 mB minecraft:lava",
                run(host(), "fill lava 2500", "use lava_bucket", "use lava_bucket", "use coal 3", "use dirt", "status").substring(14));
    }

    @Test
    void burnsSolidThenLeftoverTicksThenNewMbWhileOutputting() throws Exception {
        // At signal 1 the stick's 100 ticks last five lazy updates of 20 ticks. The next update
        // burns into the lava, taking it from 10 to 7 mB with 4 fluid ticks left. At signal 0
        // there are no updates. substring(34) skips the signal, insert and fill replies.
        assertEquals("updates 5\ngas true 100.0, signal 1, solid 0, fluid 0, tank 10 mB minecraft:lava\nupdates 1\n"
                + "gas true 100.0, signal 1, solid 0, fluid 4, tank 7 mB minecraft:lava\nredstone 0\nupdates 0",
                run(host(), "signal 1", "insert stick", "fill lava 10", "tick 100", "status", "tick 20", "status", "signal 0", "tick 20").substring(34));
    }

    @Test
    void noFuelNoHotAir() throws Exception {
        // Signal 15 alone gives no gas without fuel; once a stick adds 100 ticks, the gas is 15 ×
        // 100. substring(12) skips the signal reply.
        assertEquals("gas false 0.0, signal 0, solid 0, fluid 0, tank empty\nleft empty\ngas true 1500.0, signal 15, solid 100, fluid 0, tank empty",
                run(host(), "signal 15", "status", "insert stick", "status").substring(12));
    }

    @Test
    void savesAndLoadsTheFuelWithOrWithoutItsKeys() throws Exception {
        Host host = host();
        String status = run(host, "signal 3", "insert stick", "fill lava 5", "tick 20", "status");
        // The 100 ticks of the stick less 20 burned leave 80, and the 5 mB of lava is untouched
        // while solid ticks remain.
        assertEquals("{Signal=3, AeroBurnerFuelSolidTicks=80, AeroBurnerFuelFluidBurnTicks=0, AeroBurnerFuelHotAirDebt=0.0, "
                + "AeroBurnerFuelFluid={id=minecraft:lava, amount=5}}", host.run("save"));
        // Saving must not change the state, so status matches the last status before the save.
        assertEquals(status.substring(status.lastIndexOf('\n') + 1), host.run("status"));
        // Changes the state first, so the reset seen below comes from reading, not from the
        // earlier values.
        run(host, "fill lava 5", "tick 20");
        // Reading a tag with no keys resets the signal and all fuel to zero or empty rather than
        // keeping old values.
        host.burner().read(new CompoundTag(), null, false);
        assertEquals("gas false 0.0, signal 0, solid 0, fluid 0, tank empty", host.run("status"));
    }

    @Test
    void gogglesShowFuel() throws Exception {
        // substring(23) skips the insert and fill replies, leaving only the tooltip lines.
        assertEquals("Hot Air Burner:\n Fuel: 84s\n Liquid fuel: 10 mB", run(host(), "insert coal", "fill lava 10", "goggles").substring(23));
    }

    @Test
    void datapackTunesEfficiencyIdOverTagWithFloorSkippingMalformedAndDroppingOnReload() throws Exception {
        String dir = "data/test/hot_air_burner_fuel_efficiency/";
        // coals.json tags coal and charcoal. a.json sets a tag entry, an id entry that outranks it
        // for coal, a tiny stick factor, and a fluid tag entry. b.json adds blaze rod and a
        // malformed entry whose value is not a number.
        Host host = host("data/minecraft/tags/item/coals.json", "{\"values\":[\"coal\",\"charcoal\"]}",
                dir + "a.json", "{\"items\":[{\"tag\":\"coals\",\"efficiency\":2},{\"id\":\"coal\",\"efficiency\":0.5},"
                        + " {\"id\":\"stick\",\"efficiency\":0.01}],\"fluids\":[{\"tag\":\"#aero_burner_fuel:hot_air_burner_fuels\",\"efficiency\":0.5}]}",
                dir + "b.json", "{\"items\":[{\"id\":\"blaze_rod\",\"efficiency\":0.5},{\"id\":\"oak_planks\",\"efficiency\":\"x\"}]}");
        // Coal's factor of 0.5 halves the shown time from 84s to 42s.
        assertEquals("Hot Air Burner:\n Fuel: 42s\n Liquid fuel: 10 mB", run(host, "insert coal", "fill lava 10", "goggles").substring(23));
        // Coal gets 1600 × 0.5 from its id, charcoal 1600 × 2 from the tag, and the stick is held
        // at 5 rather than 1. Blaze rod gets 2400 × 0.5, and oak planks keep 300 because the bad
        // entry is skipped while the rest of b.json still applies.
        assertEquals("800 3200 5 1200 300", ticks("coal", "charcoal", "stick", "blaze_rod", "oak_planks"));
        CompoundTag update = new CompoundTag();
        // Writes a client update tag so the same state can be read back after the reload.
        host.burner().write(update, null, true);
        Files.delete(datapack.resolve(dir + "a.json"));
        host.run("reload");
        host.burner().read(update, null, true);
        // Ticks already stored keep their time after the reload drops a.json.
        assertEquals(" Fuel: 42s", host.run("goggles").split("\n")[1]);
        // With a.json gone its factors are dropped, but blaze rod keeps the 0.5 from b.json.
        assertEquals("1600 1600 100 1200", ticks("coal", "charcoal", "stick", "blaze_rod"));
    }

    private static String ticks(String... ids) {
        // Builds a one-item stack for each id and joins the BurnerFuelUtil tick counts with
        // spaces.
        return String.join(" ", Arrays.stream(ids).map(id -> "" + BurnerFuelUtil.getSolidFuelTicks(
                new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(id)), 1))).toList());
    }
}
