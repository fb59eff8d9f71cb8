/*
 * Routes every function call through the abstract invoke, which subclasses implement, passing the
 * function name, argument list, an AdapterMap and a result converter. Synchronous variants return
 * invoke's result directly; class-based variants first get a converter for the requested class
 * from ConfigUtil.getTypeAdapter using the chosen AdapterMap. Async variants run the same invoke
 * inside an AsyncAppTask's compute and return the task from executeAsync. The config given at
 * construction is the map for every variant that takes no explicit one.
 */
package unnamed;

import io.realm.internal.Util;
import io.realm.mongodb.AppException;
import io.realm.mongodb.User;

import java.util.List;

public abstract class FunctionCallBase {
    public User user;
    public AdapterMap config;

    public FunctionCallBase(User user, AdapterMap config) {
        this.user = user;
        this.config = config;
    }

    public io.realm.mongodb.a getApp() {
        return user.h();
    }

    /**
     * Static form of getConfig, returning the given instance's config.
     */
    public static AdapterMap configOf(FunctionCallBase self) {
        return self.config;
    }

    public AdapterMap getConfig() {
        return config;
    }

    public User getUser() {
        return user;
    }

    public abstract <T> T invoke(String name, List<?> arguments, AdapterMap config, RealmCallable<T> converter);

    public <ResultT> ResultT call(String name, List<?> arguments, RealmCallable<ResultT> converter) {
        return invoke(name, arguments, config, converter);
    }

    public <ResultT> ResultT callForClass(String name, List<?> arguments, Class<ResultT> clazz) {
        return callWithConfig(name, arguments, clazz, config);
    }

    public <ResultT> ResultT callWithConfig(String name, List<?> arguments, Class<ResultT> clazz, AdapterMap config) {
        return invoke(name, arguments, config, ConfigUtil.getTypeAdapter(clazz, config));
    }

    public <T> AppTask callAsync(String name, List<?> arguments, RealmCallable<T> converter, final io.realm.mongodb.a.d<T> callback) {
        Util.c("Asynchronous functions is only possible from looper threads.");

        return new AsyncAppTask<T>(io.realm.mongodb.a.g, callback) {
            @Override
            public T compute() throws AppException {
                return invoke(name, arguments, config, converter);
            }
        }.executeAsync();
    }

    public <T> AppTask callAsyncWithConfig(String name, List<?> arguments, Class<T> clazz, AdapterMap config, final io.realm.mongodb.a.d<T> callback) {
        Util.c("Asynchronous functions is only possible from looper threads.");

        return new AsyncAppTask<T>(io.realm.mongodb.a.g, callback) {
            @Override
            public T compute() throws AppException {
                // The converter is looked up inside compute, so the lookup happens when the task
                // runs, whereas callWithConfig looks it up before invoking.
                TypeAdapter<T> converter = ConfigUtil.getTypeAdapter(clazz, config);
                return invoke(name, arguments, config, converter);
            }
        }.executeAsync();
    }

    public <T> AppTask callAsyncForClass(String name, List<?> arguments, Class<T> clazz, io.realm.mongodb.a.d<T> callback) {
        return callAsyncWithConfig(name, arguments, clazz, config, callback);
    }
}
