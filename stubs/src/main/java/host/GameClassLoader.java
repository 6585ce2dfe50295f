// Stand-in for the mod launcher's transforming class loader: loads the game's and the mod's classes
// itself, child-first, after Mixin has transformed them; the JDK, Mixin, ASM, logging, Gson, JUnit
// and the launcher itself come from the parent, so both sides share them (e.g. CallbackInfo).
package host;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public class GameClassLoader extends ClassLoader {

    private static final String[] PARENT_FIRST = {
        "java.", "javax.", "jdk.", "sun.", "com.sun.", "org.spongepowered.", "org.objectweb.asm.",
        "org.apache.logging.", "com.google.gson.", "org.junit.", "host.Launcher", "host.GameClassLoader",
    };

    /** Finds the classes the JDK itself has (the system loader's parent: platform and boot). */
    private static final ClassLoader JDK = ClassLoader.getSystemClassLoader().getParent();

    private final IMixinTransformer transformer;

    public GameClassLoader(ClassLoader parent, IMixinTransformer transformer) {
        super(parent);
        this.transformer = transformer;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) {
                byte[] bytes = isParentFirst(name) ? null : readClass(name);
                if (bytes == null) {
                    return super.loadClass(name, resolve);
                }
                bytes = transformer.transformClassBytes(name, name, bytes);
                c = defineClass(name, bytes, 0, bytes.length);
            }
            if (resolve) {
                resolveClass(c);
            }
            return c;
        }
    }

    private static boolean isParentFirst(String name) {
        for (String prefix : PARENT_FIRST) {
            if (name.startsWith(prefix)) {
                return true;
            }
        }
        return JDK != null && JDK.getResource(name.replace('.', '/') + ".class") != null;
    }

    private byte[] readClass(String name) throws ClassNotFoundException {
        InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class");
        if (in == null) {
            return null;
        }
        try {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
    }
}
