// Stand-in host for Minecraft + NeoForge + PMWeather: loads the mod as the game would, starts a
// single-player world and plays the game's part from console lines (see README).
package net.minecraft.client.main;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.suggestion.Suggestion;

import dev.protomanly.pmweather.config.ServerConfig;
import dev.protomanly.pmweather.event.GameBusEvents;
import dev.protomanly.pmweather.weather.WeatherHandler;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;
import net.neoforged.neoforgespi.language.IModInfo;

import org.apache.maven.artifact.versioning.ArtifactVersion;
import org.apache.maven.artifact.versioning.DefaultArtifactVersion;

/**
 * Unlike the game's Main, which parses launch options and opens a window, this runs headless and
 * plays both the client and the integrated server on one thread from console lines, sharing one
 * Minecraft instance, one overworld, one player and one weather handler across the constructor,
 * run, tick, screenshot and stop.
 */
public final class Main {
    private static final Holder<Biome> PLAINS = biome("plains", 0.8f, 0.4f);
    private static final Holder<Biome> JUNGLE = biome("jungle", 0.95f, 0.9f);
    private static final Holder<Biome> OCEAN = biome("ocean", 0.6f, 0.5f);
    private static final Holder<Biome> WARM_OCEAN = biome("warm_ocean", 0.95f, 0.5f);
    private static final Holder<Biome> COLD_OCEAN = biome("cold_ocean", 0.3f, 0.5f);
    private static final Holder<Biome> FROZEN_OCEAN = biome("frozen_ocean", 0.0f, 0.5f);
    private static ModContainer mod;

    private final Path world;
    private final Minecraft mc = Minecraft.getInstance();
    private MinecraftServer server;
    private ServerLevel overworld;
    private ServerPlayer player;
    private WeatherHandler weather;

    /** Loads the mod (once per JVM) and starts a server on the world folder; a saved world keeps its seed. */
    public Main(Path world, long seed) {
        this.world = world;
        loadMod();
        startServer(seed);
    }

    public static void main(String[] args) throws IOException {
        System.setProperty("java.awt.headless", "true");
        // Takes the world folder and seed as plain positional arguments, not as the game's named
        // options.
        Main host = new Main(Path.of(args.length > 0 ? args[0] : "run/world"), args.length > 1 ? Long.parseLong(args[1]) : 0L);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (line.isBlank() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            if (!host.run(line.stripLeading())) return;
        }
        host.stop();
    }

    // ── Mod loading, as NeoForge does it ─────────────────────────────────────

    private static synchronized void loadMod() {
        if (mod != null) return;
        try {
            Path root = Path.of(Main.class.getClassLoader().getResource("META-INF/neoforge.mods.toml").toURI()).getParent().getParent();
            Matcher id = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(root.resolve("META-INF/neoforge.mods.toml")));
            id.find();
            String modId = id.group(1);
            IEventBus modBus = BusBuilder.builder().build();
            mod = new ModContainer(new IModInfo() {
                public String getModId() { return modId; }
                // The version is fixed here, while NeoForge reads it from the mod's metadata file.
                public ArtifactVersion getVersion() { return new DefaultArtifactVersion("0.0NONE"); }
            }, modBus);
            ModList.get().add(mod);
            List<Class<?>> modClasses = new ArrayList<>();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                    String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".").replaceAll("\\.class$", "");
                    if (!name.matches("(net\\.minecraft|net\\.neoforged|com\\.mojang|dev\\.protomanly)\\..*")) {
                        modClasses.add(Class.forName(name, false, Main.class.getClassLoader()));
                    }
                }
            }
            for (Class<?> c : modClasses) {
                EventBusSubscriber sub = c.getAnnotation(EventBusSubscriber.class);
                if (sub != null && List.of(sub.value()).contains(Dist.CLIENT)) {
                    (sub.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(c);
                }
            }
            for (Class<?> c : modClasses) {
                Mod entry = c.getAnnotation(Mod.class);
                if (entry == null || !entry.value().equals(modId)) continue;
                // Picks the first public constructor and passes null for any parameter type other
                // than IEventBus, ModContainer or Dist, where NeoForge rejects such a constructor.
                Constructor<?> constructor = c.getConstructors()[0];
                Object[] args = Stream.of(constructor.getParameterTypes())
                        .map(t -> t == IEventBus.class ? modBus : t == ModContainer.class ? mod : t == Dist.class ? Dist.CLIENT : null).toArray();
                constructor.newInstance(args);
            }
            // Only these three registries get a RegisterEvent, while the game posts one for every
            // registry.
            for (var registry : List.of(Registries.BLOCK, Registries.ITEM, Registries.BLOCK_ENTITY_TYPE)) {
                modBus.post(new RegisterEvent(registry));
            }
            modBus.post(new RegisterPayloadHandlersEvent());
            loadConfigs(ModConfig.Type.CLIENT);
            FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
            modBus.post(setup);
            setup.runQueuedWork();
        } catch (ReflectiveOperationException | IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("Could not load the mod", e);
        }
    }

    private static void loadConfigs(ModConfig.Type type) {
        mod.getConfigs().stream().filter(c -> c.getType() == type)
                .forEach(c -> mod.getEventBus().post(new ModConfigEvent.Loading(c)));
    }

    // ── The integrated server and its client ─────────────────────────────────

    private void startServer(long seed) {
        Path levelDat = world.resolve("level.dat");
        CompoundTag saved = read(levelDat);
        // Seed and time sit at the top level of level.dat under these keys, unlike the game's
        // file, which nests them under a Data compound.
        if (saved.contains("seed")) seed = saved.getLong("seed");
        server = new MinecraftServer();
        ServerLifecycleHooks.setCurrentServer(server);
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher(), new CommandBuildContext() {}));
        loadConfigs(ModConfig.Type.SERVER);
        // ServerStartingEvent is posted here before the overworld is created and loaded, whereas
        // the game posts it after its levels are loaded.
        NeoForge.EVENT_BUS.post(new ServerStartingEvent());
        // Biomes come from the fixed biomeAt layout, so the seed never shapes where biomes lie.
        overworld = new ServerLevel(Level.OVERWORLD, seed, Main::biomeAt, world);
        overworld.setGameTime(saved.getLong("time"));
        server.setOverworld(overworld);
        weather = new WeatherHandler(overworld);
        GameBusEvents.MANAGERS.put(Level.OVERWORLD, weather);
        NeoForge.EVENT_BUS.post(new LevelEvent.Load(overworld));
        mc.level = new ClientLevel(Level.OVERWORLD, Main::biomeAt);
        mc.level.setGameTime(overworld.getGameTime());
        Vec3 spawn = new Vec3(0.5, 64, 0.5);
        mc.player = new LocalPlayer(mc.level, spawn, "Dev");
        player = new ServerPlayer(overworld, spawn, "Dev", 4);
        overworld.players().add(player);
        server.getPlayerList().getPlayers().add(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /** Stops the server as the game does: stopping event, saved data and level.dat written, level unloaded. */
    public void stop() {
        NeoForge.EVENT_BUS.post(new ServerStoppingEvent());
        overworld.getDataStorage().save();
        CompoundTag levelDat = new CompoundTag();
        levelDat.putLong("seed", overworld.getSeed());
        levelDat.putLong("time", overworld.getGameTime());
        try {
            NbtIo.writeCompressed(levelDat, world.resolve("level.dat"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        NeoForge.EVENT_BUS.post(new LevelEvent.Unload(overworld));
        GameBusEvents.MANAGERS.remove(Level.OVERWORLD);
        ServerLifecycleHooks.setCurrentServer(null);
        if (mc.player != null) leave();
    }

    private void leave() {
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        mc.setScreen(null);
        mc.player = null;
        mc.level = null;
    }

    // ── Console actions ──────────────────────────────────────────────────────

    /** Runs one console line; false once the server has stopped. */
    public boolean run(String line) {
        String[] a = line.split(" ");
        try {
            switch (a[0]) {
                case "console" -> server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), line.substring(8));
                case "op", "deop" -> player.setPermissionLevel(a[0].equals("op") ? 4 : 0);
                case "suggest" -> {
                    CommandDispatcher<CommandSourceStack> dispatcher = server.getCommands().getDispatcher();
                    String input = line.substring(line.indexOf('/') + 1);
                    List<Suggestion> list = dispatcher.getCompletionSuggestions(dispatcher.parse(input, player.createCommandSourceStack())).join().getList();
                    System.out.println("Suggestions: " + String.join(" ", list.stream().map(Suggestion::getText).toList()));
                }
                case "tick" -> tick(Long.parseLong(a[1]));
                case "rain" -> weather.setPrecipitation(Float.parseFloat(a[1]));
                case "tp" -> {
                    player.setPos(Double.parseDouble(a[1]), 64, Double.parseDouble(a[2]));
                    mc.player.setPos(player.getX(), 64, player.getZ());
                }
                case "give" -> hold(new ItemStack(item(a[1])));
                case "use" -> {
                    ItemStack stack = mc.player.getItemInHand(InteractionHand.MAIN_HAND);
                    if (stack.isEmpty()) break;
                    stack.getItem().use(mc.level, mc.player, InteractionHand.MAIN_HAND);
                    stack.getItem().use(overworld, player, InteractionHand.MAIN_HAND);
                }
                case "tooltip" -> {
                    ItemStack stack = mc.player.getItemInHand(InteractionHand.MAIN_HAND);
                    List<Component> lines = new ArrayList<>(List.of(stack.getItem().getName(stack)));
                    stack.getItem().appendHoverText(stack, Item.TooltipContext.of(mc.level), lines, TooltipFlag.NORMAL);
                    lines.forEach(l -> System.out.println(l.getString().replaceAll("§.", "")));
                }
                case "place" -> {
                    ItemStack stack = player.getItemInHand(InteractionHand.MAIN_HAND);
                    if (!(stack.getItem() instanceof BlockItem blockItem)) throw new IllegalArgumentException("Not holding a block");
                    blockItem.place(overworld, pos(a), player, stack);
                    if (stack.isEmpty()) hold(ItemStack.EMPTY);
                    System.out.println("Placed " + stack.getItem().getName(stack).getString() + " at " + pos(a));
                }
                case "click" -> click(pos(a));
                case "sneak-click" -> {
                    player.setShiftKeyDown(true);
                    click(pos(a));
                    player.setShiftKeyDown(false);
                }
                case "break" -> {
                    BlockPos pos = pos(a);
                    BlockState state = overworld.getBlockState(pos);
                    if (state.getBlock() == Blocks.AIR) throw new IllegalArgumentException("Nothing to break at " + pos);
                    int before = overworld.getDrops().size();
                    state.getBlock().playerWillDestroy(overworld, pos, state, player);
                    overworld.removeBlock(pos, false);
                    overworld.getDrops().subList(before, overworld.getDrops().size())
                            .forEach(d -> System.out.println("Dropped " + d.getItem().getItem().getName(d.getItem()).getString() + " " + d.getItem().getComponents()));
                }
                case "pickup" -> hold(overworld.getDrops().removeLast().getItem());
                case "leave" -> leave();
                case "config" -> {
                    for (ModConfig config : mod.getConfigs()) {
                        ModConfigSpec.ConfigValue<?> value = ((ModConfigSpec) config.getSpec()).find(a[1]);
                        if (value == null) continue;
                        value.setFromString(a[2]);
                        mod.getEventBus().post(new ModConfigEvent.Reloading(config));
                        System.out.println(String.join(".", value.getPath()) + " = " + value.get());
                    }
                }
                case "configscreen" -> mod.getCustomExtension(IConfigScreenFactory.class)
                        .ifPresent(f -> mc.setScreen(f.createScreen(mod, null)));
                case "esc" -> {
                    if (mc.screen != null) mc.screen.onClose();
                }
                case "screenshot" -> screenshot(Path.of(a[1]), a.length > 3 ? Integer.parseInt(a[2]) : -1, a.length > 3 ? Integer.parseInt(a[3]) : -1);
                case "status" -> System.out.printf("rainStrength=%.3f overcastPercent=%.3f backgroundWindMultiplier=%.3f "
                        + "stormSpawnChancePerMinute=%.3f squallStrengthMultiplier=%.3f riskCurve=%.3f chanceInOneCyclone=%d chanceInOneSquall=%d%n",
                        ServerConfig.rainStrength, ServerConfig.overcastPercent, ServerConfig.backgroundWindMultiplier,
                        ServerConfig.stormSpawnChancePerMinute, ServerConfig.squallStrengthMultiplier, ServerConfig.riskCurve,
                        ServerConfig.chanceInOneCyclone, ServerConfig.chanceInOneSquall);
                case "stop" -> {
                    stop();
                    return false;
                }
                default -> {
                    if (!line.startsWith("/")) throw new IllegalArgumentException("Unknown action " + a[0]);
                    server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), line);
                }
            }
        } catch (RuntimeException e) {
            System.out.println("Error: " + e.getMessage());
        }
        return true;
    }

    /** Advances the game: each tick moves the clock, runs block entity tickers and fires the level tick events. */
    public void tick(long ticks) {
        for (long i = 0; i < ticks; i++) {
            // Only the overworld's block entities tick here, with no entities; the client level
            // just copies the clock and gets no tick events of its own, unlike the game.
            NeoForge.EVENT_BUS.post(new LevelTickEvent.Pre(overworld));
            overworld.setGameTime(overworld.getGameTime() + 1);
            if (mc.level != null) mc.level.setGameTime(overworld.getGameTime());
            overworld.tickBlockEntities();
            NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(overworld));
        }
    }

    /** Draws the HUD (in a world) and the open screen into a PNG; prints the texts drawn. */
    public List<String> screenshot(Path file, int mouseX, int mouseY) {
        BufferedImage image = new BufferedImage(mc.getWindow().getWidth(), mc.getWindow().getHeight(), BufferedImage.TYPE_INT_ARGB);
        GuiGraphics graphics = new GuiGraphics(image, mc.getWindow().getGuiScale());
        // A flat sky colour takes the place of the rendered world behind the GUI.
        graphics.fill(0, 0, graphics.guiWidth(), graphics.guiHeight(), 0xFF6C8FB8);
        // Only RenderGuiEvent.Post is posted, without the Pre event and the vanilla HUD layers the
        // game draws before it.
        if (mc.player != null) NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(graphics));
        if (mc.screen != null) mc.screen.render(graphics, mouseX, mouseY, 0f);
        try {
            if (file.toAbsolutePath().getParent() != null) Files.createDirectories(file.toAbsolutePath().getParent());
            ImageIO.write(image, "png", file.toFile());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.out.println("Saved " + file);
        graphics.getTexts().forEach(t -> System.out.println("  " + t));
        return graphics.getTexts();
    }

    private void click(BlockPos pos) {
        overworld.getBlockState(pos).useWithoutItem(overworld, player, new BlockHitResult(pos));
    }

    /**
     * Both sides receive the same ItemStack object, so a change made on one side shows on the
     * other, unlike the game, where client and server keep separate copies synced by packets.
     */
    private void hold(ItemStack stack) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        mc.player.setItemInHand(InteractionHand.MAIN_HAND, stack);
    }

    private static Item item(String id) {
        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(id));
        if (item == null) throw new IllegalArgumentException("Unknown item " + id);
        return item;
    }

    private static BlockPos pos(String[] a) {
        return new BlockPos(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]));
    }

    private static CompoundTag read(Path file) {
        try {
            return Files.exists(file) ? NbtIo.readCompressed(file) : new CompoundTag();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // ── The world's biome layout around spawn ────────────────────────────────

    private static Holder<Biome> biome(String name, float temperature, float downfall) {
        return new Holder.Reference<>(ResourceLocation.withDefaultNamespace(name), new Biome(temperature, downfall));
    }

    /** A plains island at spawn, jungle to the east, warm ocean to the west, colder oceans to the north. */
    private static Holder<Biome> biomeAt(BlockPos pos) {
        int x = pos.getX(), z = pos.getZ();
        if (Math.abs(x) <= 160 && Math.abs(z) <= 160) return PLAINS;
        if (x > 600 && Math.abs(z) < 800) return JUNGLE;
        if (z < -1200) return FROZEN_OCEAN;
        if (z < -400) return COLD_OCEAN;
        if (x < -400) return WARM_OCEAN;
        return OCEAN;
    }
}
