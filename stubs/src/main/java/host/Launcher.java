// Stand-in for the game's launcher (ModLauncher and Forge's start): boots Mixin with the configs named
// in the jars' manifests, then starts host.Game in a class loader whose classes Mixin transforms.
package host;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.Enumeration;
import java.util.jar.Manifest;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public final class Launcher {

    private Launcher() {
    }

    public static void main(String[] args) throws Throwable {
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        addMixinConfigs(Launcher.class.getClassLoader());
        LauncherMixinService.phaseConsumer.accept(MixinEnvironment.Phase.DEFAULT);
        ClassLoader game = new GameClassLoader(Launcher.class.getClassLoader(),
                LauncherMixinService.transformerFactory.createTransformer());
        Thread.currentThread().setContextClassLoader(game);
        try {
            Class.forName("host.Game", true, game).getMethod("main", String[].class).invoke(null, (Object) args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    /** Adds the configs in the MixinConfigs attribute of every manifest on the class path. */
    private static void addMixinConfigs(ClassLoader loader) throws IOException {
        Enumeration<URL> manifests = loader.getResources("META-INF/MANIFEST.MF");
        while (manifests.hasMoreElements()) {
            try (InputStream in = manifests.nextElement().openStream()) {
                String value = new Manifest(in).getMainAttributes().getValue("MixinConfigs");
                if (value == null) continue;
                for (String name : value.split(",")) {
                    if (!name.trim().isEmpty()) Mixins.addConfiguration(name.trim());
                }
            }
        }
    }
}
