// Stand-in for Forge's CapabilityManager: registering a type makes its Capability and fills every
// static @CapabilityInject(type) field of the classes that the loader handed in (the mod's classes).
package net.minecraftforge.common.capabilities;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public enum CapabilityManager {
    INSTANCE;

    /** The classes scanned for @CapabilityInject fields, filled by the loader. */
    public final List<Class<?>> injectTargets = new ArrayList<>();

    public <T> void register(Class<T> type, Capability.IStorage<T> storage, Callable<? extends T> factory) {
        Capability<T> cap = new Capability<>(storage, factory);
        for (Class<?> target : injectTargets) {
            for (Field f : target.getDeclaredFields()) {
                CapabilityInject inject = f.getAnnotation(CapabilityInject.class);
                if (inject == null || inject.value() != type || !Modifier.isStatic(f.getModifiers())) continue;
                try {
                    f.setAccessible(true);
                    f.set(null, cap);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
