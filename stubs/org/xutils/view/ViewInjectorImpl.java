// Stand-in for xUtils3 org.xutils.view.ViewInjectorImpl: reflective @ContentView/@ViewInject/@Event injection.
package org.xutils.view;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.xutils.ViewInjector;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;

public final class ViewInjectorImpl implements ViewInjector {
    private static final String TAG = "ViewInjectorImpl";
    private static final ViewInjectorImpl INSTANCE = new ViewInjectorImpl();

    private ViewInjectorImpl() {
    }

    public static ViewInjectorImpl getInstance() {
        return INSTANCE;
    }

    /** finds views by id in an activity or a view */
    private interface Finder {
        View find(int id);
    }

    @Override
    public void inject(View view) {
        injectObject(view, view.getClass(), view::findViewById);
    }

    @Override
    public void inject(Activity activity) {
        int layoutId = findContentView(activity.getClass());
        if (layoutId != 0) {
            activity.setContentView(layoutId);
        }
        injectObject(activity, activity.getClass(), activity::findViewById);
    }

    @Override
    public void inject(Object handler, View view) {
        injectObject(handler, handler.getClass(), view::findViewById);
    }

    @Override
    public View inject(Object fragment, LayoutInflater inflater, ViewGroup container) {
        View view = null;
        int layoutId = findContentView(fragment.getClass());
        if (layoutId != 0) {
            view = inflater.inflate(layoutId, container, false);
            View root = view;
            injectObject(fragment, fragment.getClass(), root::findViewById);
        }
        return view;
    }

    private static boolean isIgnored(Class<?> cls) {
        if (cls == null || cls == Object.class) {
            return true;
        }
        String name = cls.getName();
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")
                || name.startsWith("androidx.") || name.startsWith("com.android.");
    }

    private static int findContentView(Class<?> cls) {
        for (Class<?> c = cls; !isIgnored(c); c = c.getSuperclass()) {
            ContentView contentView = c.getAnnotation(ContentView.class);
            if (contentView != null) {
                return contentView.value();
            }
        }
        return 0;
    }

    private static void injectObject(Object handler, Class<?> cls, Finder finder) {
        if (isIgnored(cls)) {
            return;
        }
        injectObject(handler, cls.getSuperclass(), finder);

        for (Field field : cls.getDeclaredFields()) {
            ViewInject viewInject = field.getAnnotation(ViewInject.class);
            if (viewInject == null || Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) {
                continue;
            }
            View view = finder.find(viewInject.value());
            if (view == null) {
                Log.w(TAG, "view not found for @ViewInject field " + cls.getSimpleName() + "." + field.getName());
                continue;
            }
            try {
                field.setAccessible(true);
                field.set(handler, view);
            } catch (Throwable e) {
                Log.e(TAG, "cannot set @ViewInject field " + cls.getSimpleName() + "." + field.getName(), e);
            }
        }

        for (Method method : cls.getDeclaredMethods()) {
            Event event = method.getAnnotation(Event.class);
            if (event == null || Modifier.isStatic(method.getModifiers())) {
                continue;
            }
            for (int id : event.value()) {
                View view = finder.find(id);
                if (view == null) {
                    Log.w(TAG, "view not found for @Event method " + cls.getSimpleName() + "." + method.getName());
                    continue;
                }
                bindListener(handler, method, view, event.type());
            }
        }
    }

    private static void bindListener(Object handler, Method method, View view, Class<?> listenerType) {
        method.setAccessible(true);
        Object listener = Proxy.newProxyInstance(listenerType.getClassLoader(), new Class<?>[]{listenerType},
                new EventHandler(handler, method));
        String setterName = "set" + listenerType.getSimpleName();
        try {
            Method setter = findSetter(view.getClass(), setterName, listenerType);
            setter.setAccessible(true);
            setter.invoke(view, listener);
        } catch (Throwable e) {
            Log.e(TAG, "cannot bind " + listenerType.getName() + " to " + method.getName(), e);
        }
    }

    private static Method findSetter(Class<?> viewClass, String name, Class<?> listenerType) throws NoSuchMethodException {
        for (Class<?> c = viewClass; c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                Class<?>[] params = m.getParameterTypes();
                if (m.getName().equals(name) && params.length == 1 && params[0].isAssignableFrom(listenerType)) {
                    return m;
                }
            }
        }
        throw new NoSuchMethodException(viewClass.getName() + "." + name + "(" + listenerType.getName() + ")");
    }

    /** Calls the annotated handler method for every call of the listener interface. */
    private static final class EventHandler implements InvocationHandler {
        private final Object handler;
        private final Method method;

        EventHandler(Object handler, Method method) {
            this.handler = handler;
            this.method = method;
        }

        @Override
        public Object invoke(Object proxy, Method listenerMethod, Object[] args) throws Throwable {
            if (listenerMethod.getDeclaringClass() == Object.class) {
                switch (listenerMethod.getName()) {
                    case "equals":
                        return proxy == args[0];
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    default:
                        return "EventListener[" + handler.getClass().getSimpleName() + "." + method.getName() + "]";
                }
            }
            Object[] callArgs = args == null ? new Object[0] : args;
            int count = method.getParameterTypes().length;
            if (count != callArgs.length) {
                Object[] trimmed = new Object[count];
                System.arraycopy(callArgs, 0, trimmed, 0, Math.min(count, callArgs.length));
                callArgs = trimmed;
            }
            Object result;
            // Every listener call reaches the handler method, unlike xUtils3, which drops an
            // onClick or onItemClick that arrives within 300 ms of the previous one.
            try {
                result = method.invoke(handler, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            Class<?> returnType = listenerMethod.getReturnType();
            if (returnType == boolean.class) {
                return result instanceof Boolean ? result : Boolean.FALSE;
            }
            if (returnType == void.class) {
                return null;
            }
            return result;
        }
    }
}
