// Stand-in for Forge's FML mod loading: finds each mod through its META-INF/mods.toml and its @Mod
// class, constructs it, registers its @Mod.EventBusSubscriber classes on their buses, then posts
// common setup on the mod bus and command registration on the Forge bus, in that order.
package host;

import java.io.File;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Scanner;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldNode;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.command.CommandSource;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class ModLoader {
    private static final Logger LOGGER = LogManager.getLogger("FML");
    private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");

    public static void load(CommandDispatcher<CommandSource> dispatcher) throws Exception {
        ClassLoader loader = ModLoader.class.getClassLoader();
        Set<String> seen = new LinkedHashSet<>();
        List<Class<?>> subscribers = new ArrayList<>();
        Enumeration<URL> tomls = loader.getResources("META-INF/mods.toml");
        while (tomls.hasMoreElements()) {
            URL toml = tomls.nextElement();
            String text;
            try (InputStream in = toml.openStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                text = s.hasNext() ? s.next() : "";
            }
            Matcher m = MOD_ID.matcher(text);
            // Only the first modId in each mods.toml is read, so a file listing several mods loads
            // just one, unlike Forge, which loads every [[mods]] entry.
            if (!m.find() || !seen.add(m.group(1))) continue;
            String modId = m.group(1);
            Class<?> modClass = null;
            for (String name : classNames(toml)) {
                ClassNode node = new ClassNode();
                try (InputStream in = loader.getResourceAsStream(name.replace('.', '/') + ".class")) {
                    new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
                }
                if (has(node.invisibleAnnotations, "Lorg/spongepowered/asm/mixin/Mixin;")) continue;
                boolean injects = false;
                for (FieldNode f : node.fields) injects |= has(f.visibleAnnotations, "Lnet/minecraftforge/common/capabilities/CapabilityInject;");
                if (injects) CapabilityManager.INSTANCE.injectTargets.add(Class.forName(name, false, loader));
                if (has(node.visibleAnnotations, "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;")) subscribers.add(Class.forName(name, false, loader));
                if (has(node.visibleAnnotations, "Lnet/minecraftforge/fml/common/Mod;")) {
                    Class<?> c = Class.forName(name, false, loader);
                    if (c.getAnnotation(Mod.class).value().equals(modId)) modClass = c;
                }
            }
            if (modClass == null) throw new IllegalStateException("No @Mod(\"" + modId + "\") class beside " + toml);
            LOGGER.info("Constructing mod {} ({})", modId, modClass.getName());
            modClass.getConstructor().newInstance();
        }
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        for (Class<?> c : subscribers) {
            // The annotation's modid and Dist values are ignored here, so every subscriber class
            // found goes on its bus, whereas Forge skips classes that belong to another mod or
            // another side.
            Mod.EventBusSubscriber.Bus bus = c.getAnnotation(Mod.EventBusSubscriber.class).bus();
            (bus == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
            LOGGER.info("Registered {} on the {} bus", c.getSimpleName(), bus);
        }
        // Only common setup and command registration are posted here; Forge also fires registry,
        // client setup and other lifecycle events, and it posts RegisterCommandsEvent when the
        // server builds its commands rather than at load.
        modBus.post(new FMLCommonSetupEvent());
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        LOGGER.info("Commands registered");
    }

    private static boolean has(List<AnnotationNode> annotations, String desc) {
        if (annotations == null) return false;
        for (AnnotationNode a : annotations) {
            if (a.desc.equals(desc)) return true;
        }
        return false;
    }

    /** The classes in the jar or folder that holds this mods.toml. */
    private static List<String> classNames(URL toml) throws Exception {
        List<String> paths;
        if ("jar".equals(toml.getProtocol())) {
            paths = ((JarURLConnection) toml.openConnection()).getJarFile().stream()
                    .map(e -> e.getName()).collect(Collectors.toList());
        } else {
            Path root = Paths.get(toml.toURI()).getParent().getParent();
            try (Stream<Path> walk = Files.walk(root)) {
                paths = walk.map(p -> root.relativize(p).toString().replace(File.separatorChar, '/')).collect(Collectors.toList());
            }
        }
        return paths.stream().filter(p -> p.endsWith(".class"))
                .map(p -> p.substring(0, p.length() - 6).replace('/', '.')).sorted().collect(Collectors.toList());
    }
}
