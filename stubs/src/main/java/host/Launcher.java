// Stand-in for the game's launcher (ModLauncher and Forge's start): boots Mixin with the configs named
// in the jars' manifests, then starts host.Game in a class loader whose classes Mixin transforms.
package host;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.jar.Manifest;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class Launcher {

    private static IMixinTransformer transformer;

    private Launcher() {
    }

    public static void main(String[] args) throws Throwable {
        ClassLoader game = new GameClassLoader(Launcher.class.getClassLoader(), transformer());
        Thread thread = Thread.currentThread();
        ClassLoader previous = thread.getContextClassLoader();
        thread.setContextClassLoader(game);
        try {
            Class.forName("host.Game", true, game).getMethod("main", String[].class).invoke(null, (Object) args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } finally {
            thread.setContextClassLoader(previous);
        }
    }

    /**
     * Boots Mixin once per JVM and returns its one transformer (Mixin allows only one). A later start
     * in the same JVM, e.g. from a test, gets a new game loader, so fresh classes, with the same one.
     */
    static synchronized IMixinTransformer transformer() throws IOException {
        if (transformer == null) {
            MixinBootstrap.init();
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
            for (String config : mixinConfigs(Launcher.class.getClassLoader())) {
                Mixins.addConfiguration(config);
            }
            LauncherMixinService.phaseConsumer.accept(MixinEnvironment.Phase.DEFAULT);
            transformer = LauncherMixinService.transformerFactory.createTransformer();
        }
        return transformer;
    }

    /** The names in the MixinConfigs attribute of every manifest on the class path, in order. */
    static Set<String> mixinConfigs(ClassLoader loader) throws IOException {
        Set<String> configs = new LinkedHashSet<String>();
        Enumeration<URL> manifests = loader.getResources("META-INF/MANIFEST.MF");
        while (manifests.hasMoreElements()) {
            InputStream in = manifests.nextElement().openStream();
            try {
                String value = new Manifest(in).getMainAttributes().getValue("MixinConfigs");
                if (value != null) {
                    for (String name : value.split(",")) {
                        if (!name.trim().isEmpty()) {
                            configs.add(name.trim());
                        }
                    }
                }
            } finally {
                in.close();
            }
        }
        return configs;
    }
}
