// Stand-in for xUtils3 org.xutils.x: the entry point (x.Ext.init/setDebug, x.view()).
package org.xutils;

import android.app.Application;

import org.xutils.view.ViewInjectorImpl;

public final class x {
    private static Application app;
    private static boolean debug;

    private x() {
    }

    public static boolean isDebug() {
        return debug;
    }

    public static Application app() {
        // Before Ext.init this returns null, whereas xUtils3 throws a RuntimeException.
        return app;
    }

    public static ViewInjector view() {
        return ViewInjectorImpl.getInstance();
    }

    public static class Ext {
        private Ext() {
        }

        public static void init(Application application) {
            app = application;
        }

        public static void setDebug(boolean isDebug) {
            debug = isDebug;
        }
    }
}
