package dev.dornerix.elnine;

import com.mojang.logging.LogUtils;

import dev.protomanly.pmweather.addons.AddonHelper;
import dev.protomanly.pmweather.addons.AddonInfo;
import dev.dornerix.elnine.block.ElNineBlockItems;
import dev.dornerix.elnine.block.ElNineBlocks;
import dev.dornerix.elnine.block.entity.ElNineBlockEntities;
import dev.dornerix.elnine.command.ENSOCommand;
import dev.dornerix.elnine.config.ElNineClientConfig;
import dev.dornerix.elnine.config.ElNineConfig;
import dev.dornerix.elnine.event.ElNineClientEvents;
import dev.dornerix.elnine.event.ElNineEvents;
import dev.dornerix.elnine.hud.ENSOHudRenderer;
import dev.dornerix.elnine.item.ElNineItems;
import dev.dornerix.elnine.network.ElNineNetworking;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;

/**
 * El Nine - ENSO (El Niño-Southern Oscillation) Addon for PMWeather
 *
 * This addon models oceanic and atmospheric oscillation patterns:
 * - El Niño: Warm phase of ENSO
 * - La Niña:    Cool phase of ENSO (El Niño's counterpart)
 * - Neutral:  Intermediate state between El Niño and La Niña
 *
 * Each phase affects, per biome climate zone:
 * - Temperature patterns
 * - Precipitation and drought
 * - Storm frequency
 */
@Mod(ElNine.MOD_ID)
public class ElNine {
    public static final String MOD_ID = "elnine";
    public static final boolean WIP_ITEMS = false;
    public static final Logger LOGGER = LogUtils.getLogger();
    

    /**
     * NeoForge passes the mod bus, the container and the physical side. The SERVER config is
     * registered on every side; client-only pieces wait for the side check below.
     */
    public ElNine(IEventBus modBus, ModContainer container, Dist dist) {
        LOGGER.info("Initializing El Nine - ENSO Addon v{}", container.getModInfo().getVersion());
        
        // Register config
        container.registerConfig(ModConfig.Type.SERVER, ElNineConfig.SPEC);
        
        // Register lifecycle events
        modBus.addListener(this::commonSetup);
        ElNineBlocks.BLOCKS.register(modBus);
        ElNineItems.ITEMS.register(modBus);
        ElNineBlockItems.ITEMS.register(modBus);
        ElNineBlockEntities.BLOCK_ENTITIES.register(modBus);
        
        // Register game events
        NeoForge.EVENT_BUS.register(ElNineEvents.class);
        NeoForge.EVENT_BUS.register(ENSOCommand.class);
        
        // Client-only setup
        if (dist.isClient()) {
            // Only on the physical client: a dedicated server registers neither the client config
            // nor the config screen, the client event handlers or the HUD renderer.
            container.registerConfig(ModConfig.Type.CLIENT, ElNineClientConfig.SPEC);
            container.registerExtensionPoint(
                IConfigScreenFactory.class,
                (modContainer, parent) -> new ConfigurationScreen(modContainer, parent)
            );
            
            // Register client events
            NeoForge.EVENT_BUS.register(ElNineClientEvents.class);
            NeoForge.EVENT_BUS.register(ENSOHudRenderer.class);
        }
        
        LOGGER.info("El Nine ENSO Addon loaded successfully.");
    }
    
    private void commonSetup(FMLCommonSetupEvent event) {
        // enqueueWork runs addon and packet registration on the main thread after the parallel
        // setup dispatch, not alongside other mods. The orElseThrow looks up this mod's own
        // container.
        event.enqueueWork(() -> {
            // Register as PMWeather addon
            AddonHelper.registerAddon(new AddonInfo(
                ModList.get().getModContainerById(MOD_ID).orElseThrow(),
                List.of("0.16", "0.17", "0.18") // Compatible versions
            ));
            
            // Register network packets
            ElNineNetworking.register();
            
            LOGGER.info("El Nine registered as PMWeather addon. ENSO system ready.");
        });
    }
    
    /**
     * Builds an id in this mod's namespace, e.g. rl("enso") gives elnine:enso. The path must be a
     * valid resource path, or fromNamespaceAndPath throws.
     */
    public static ResourceLocation rl(String path) {
        return ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
    }
}
