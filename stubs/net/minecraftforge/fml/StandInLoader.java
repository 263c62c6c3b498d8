// Stand-in for Forge 47's FML mod loader: only what this mod needs, not the real code.
package net.minecraftforge.fml;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.MissingMappingsEvent;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Loads one mod as FML would, client and server in one process: vanilla bootstrap, the @Mod class built with
 * its contexts current, @Mod.EventBusSubscriber classes, registry events, attributes, creative tabs, configs,
 * client setup and entity renderers.
 */
public final class StandInLoader {
    /** Where config files are read and written. */
    public static Path configDir = Path.of("run", "config");

    private static final Map<ResourceKey<CreativeModeTab>, List<ItemStack>> TABS = new LinkedHashMap<>();
    private static final Map<EntityType<?>, EntityRenderer<?>> RENDERERS = new LinkedHashMap<>();
    private static final List<ModConfig> CONFIGS = new ArrayList<>();
    private static IEventBus modBus;
    private static Object modInstance;
    private static MinecraftServer server;

    public static void load(String modPackage, MinecraftServer server) {
        StandInLoader.server = server;
        Blocks.bootstrap();
        Items.bootstrap();

        List<Class<?>> classes = classesOf(modPackage);
        Class<?> modClass = null;
        for (Class<?> c : classes) {
            if (!c.isAnnotationPresent(Mod.class)) continue;
            if (modClass != null) throw new IllegalStateException("Two @Mod classes: " + modClass.getName() + ", " + c.getName());
            modClass = c;
        }
        if (modClass == null) throw new IllegalStateException("No @Mod class in package " + modPackage);
        String modId = modClass.getAnnotation(Mod.class).value();

        modBus = new EventBus();
        ModLoadingContext context = new ModLoadingContext(modId);
        ModLoadingContext.setCurrent(context);
        FMLJavaModLoadingContext.setCurrent(new FMLJavaModLoadingContext(modBus));
        modInstance = construct(modClass);

        // Client and server run in one process, so subscribers for either side are registered.
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub == null || !(sub.modid().isEmpty() || sub.modid().equals(modId))) continue;
            (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
        }

        for (IForgeRegistry<?> registry : ForgeRegistries.all()) modBus.post(new RegisterEvent(registry));

        EntityAttributeCreationEvent attributes = new EntityAttributeCreationEvent();
        modBus.post(attributes);
        attributes.entries().forEach(DefaultAttributes::put);

        // This posts the event once per vanilla tab while loading. Forge posts it whenever a tab's
        // display items are built, which can happen again later in a session.
        for (ResourceKey<CreativeModeTab> tab : vanillaTabKeys()) {
            BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(tab);
            modBus.post(event);
            TABS.put(tab, List.copyOf(event.entries()));
        }

        // Every registered config is read from configDir here at load time, SERVER type included.
        // Forge reads SERVER configs only when a world's server starts, from that world's
        // serverconfig folder.
        for (ModConfig config : context.configs()) {
            config.load(configDir);
            CONFIGS.add(config);
        }

        modBus.post(new FMLClientSetupEvent());

        EntityRenderersEvent.RegisterRenderers renderers = new EntityRenderersEvent.RegisterRenderers();
        modBus.post(renderers);
        EntityRendererProvider.Context rendererContext = new EntityRendererProvider.Context();
        renderers.providers().forEach((type, provider) -> RENDERERS.put(type, provider.create(rendererContext)));
    }

    /** The renderer built for that entity type, or null. */
    public static EntityRenderer<?> rendererFor(EntityType<?> type) {
        return RENDERERS.get(type);
    }

    /** What each vanilla creative tab received from the mod, by tab key, in tab order. */
    public static Map<ResourceKey<CreativeModeTab>, List<ItemStack>> tabs() {
        return Collections.unmodifiableMap(TABS);
    }

    public static List<ModConfig> configs() {
        return Collections.unmodifiableList(CONFIGS);
    }

    /**
     * A loaded save names this id and the registry (e.g. "item", "minecraft:block", "entity_types") lacks it:
     * posts MissingMappingsEvent on the game bus and applies its answer. Returns the id it now stands for,
     * the id itself when it is not missing, or null when nothing remapped it.
     */
    public static ResourceLocation remap(String registry, String id) {
        return remapAll(registry, List.of(id)).get(new ResourceLocation(id));
    }

    /** As remap, for several ids of one registry in one event, as a save load posts them. */
    public static Map<ResourceLocation, ResourceLocation> remapAll(String registryName, List<String> ids) {
        IForgeRegistry<?> registry = ForgeRegistries.byName(registryName);
        if (registry == null) throw new IllegalArgumentException("Unknown registry " + registryName);
        Map<ResourceLocation, ResourceLocation> result = new LinkedHashMap<>();
        List<ResourceLocation> missing = new ArrayList<>();
        for (String id : ids) {
            ResourceLocation rl = new ResourceLocation(id);
            if (registry.containsKey(rl)) result.put(rl, rl);
            else missing.add(rl);
        }
        if (missing.isEmpty()) return result;
        MissingMappingsEvent event = new MissingMappingsEvent(registry, missing);
        MinecraftForge.EVENT_BUS.post(event);
        for (MissingMappingsEvent.Mapping<?> m : event.mappings()) {
            result.put(m.getKey(), m.getAction() == MissingMappingsEvent.Action.REMAP ? keyOf(m) : null);
        }
        return result;
    }

    private static <T> ResourceLocation keyOf(MissingMappingsEvent.Mapping<T> m) {
        return m.getRegistry().getKey(m.getTarget());
    }

    @SuppressWarnings("unchecked")
    private static List<ResourceKey<CreativeModeTab>> vanillaTabKeys() {
        List<ResourceKey<CreativeModeTab>> keys = new ArrayList<>();
        for (Field f : CreativeModeTabs.class.getDeclaredFields()) {
            // Only ResourceKey<CreativeModeTab> fields: the tab keys, not a registry key.
            if (!Modifier.isStatic(f.getModifiers()) || f.getType() != ResourceKey.class
                    || !(f.getGenericType() instanceof ParameterizedType pt) || pt.getActualTypeArguments()[0] != CreativeModeTab.class) continue;
            try {
                f.setAccessible(true);
                keys.add((ResourceKey<CreativeModeTab>) f.get(null));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return keys;
    }

    private static Object construct(Class<?> modClass) {
        try {
            var ctor = modClass.getDeclaredConstructor();
            ctor.setAccessible(true);
            return ctor.newInstance();
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException r) throw r;
            if (e.getCause() instanceof Error err) throw err;
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct " + modClass.getName(), e);
        }
    }

    /** Every class of the package and its subpackages, from class directories and jars on the classpath. */
    private static List<Class<?>> classesOf(String pkg) {
        ClassLoader loader = StandInLoader.class.getClassLoader();
        String dir = pkg.replace('.', '/');
        TreeSet<String> names = new TreeSet<>();
        try {
            Enumeration<URL> urls = loader.getResources(dir);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if (url.getProtocol().equals("file")) {
                    Path root = Path.of(url.toURI());
                    try (Stream<Path> files = Files.walk(root)) {
                        files.filter(p -> p.toString().endsWith(".class")).forEach(p -> {
                            String rel = root.relativize(p).toString().replace(File.separatorChar, '/');
                            names.add(pkg + "." + rel.substring(0, rel.length() - 6).replace('/', '.'));
                        });
                    }
                } else if (url.getProtocol().equals("jar")) {
                    JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                    for (Enumeration<JarEntry> en = jar.entries(); en.hasMoreElements(); ) {
                        String n = en.nextElement().getName();
                        if (n.startsWith(dir + "/") && n.endsWith(".class")) names.add(n.substring(0, n.length() - 6).replace('/', '.'));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String n : names) {
            try {
                classes.add(Class.forName(n, false, loader));
            } catch (ClassNotFoundException | LinkageError e) {
                throw new IllegalStateException("Cannot load " + n, e);
            }
        }
        return classes;
    }

    private StandInLoader() {}
}
