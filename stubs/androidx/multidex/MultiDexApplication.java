// Stand-in for androidx.multidex.MultiDexApplication: on a JVM or API 21+ nothing needs installing.
package androidx.multidex;

import android.app.Application;

public class MultiDexApplication extends Application {
}
