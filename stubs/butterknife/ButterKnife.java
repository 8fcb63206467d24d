// Stand-in for butterknife.ButterKnife (runtime): finds the generated <Target>_ViewBinding class of the target or its nearest bound superclass and constructs it with the target and its root view.
package butterknife;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ButterKnife {
    private static final Unbinder NOTHING_BOUND = () -> { };
    private static final Map<Class<?>, Constructor<? extends Unbinder>> BINDINGS = new LinkedHashMap<>();

    private ButterKnife() {
    }

    /**
     * Only the Activity and target-with-View binds exist here; the library also binds a View, a
     * Dialog, or a target against an Activity or Dialog.
     */
    public static Unbinder bind(Activity target) {
        return bind(target, target.getWindow().getDecorView());
    }

    public static Unbinder bind(Object target, View source) {
        Constructor<? extends Unbinder> constructor = findBindingConstructor(target.getClass());
        if (constructor == null) {
            return NOTHING_BOUND;
        }
        try {
            return constructor.newInstance(target, source);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException("Unable to create binding instance.", cause);
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException("Unable to invoke " + constructor, e);
        }
    }

    private static synchronized Constructor<? extends Unbinder> findBindingConstructor(Class<?> cls) {
        if (BINDINGS.containsKey(cls)) {
            return BINDINGS.get(cls);
        }
        Constructor<? extends Unbinder> constructor = null;
        String name = cls.getName();
        if (!name.startsWith("android.") && !name.startsWith("androidx.") && !name.startsWith("java.")) {
            try {
                Class<?> bindingClass = Class.forName(name + "_ViewBinding", true, cls.getClassLoader());
                constructor = bindingClass.asSubclass(Unbinder.class).getConstructor(cls, View.class);
            } catch (ClassNotFoundException e) {
                constructor = cls.getSuperclass() == null ? null : findBindingConstructor(cls.getSuperclass());
            } catch (NoSuchMethodException e) {
                throw new RuntimeException("Unable to find binding constructor for " + name, e);
            }
        }
        BINDINGS.put(cls, constructor);
        return constructor;
    }
}
