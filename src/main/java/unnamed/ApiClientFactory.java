/*
 * Builds Retrofit services whose requests go through a configured HTTP client, and runs their Rx
 * calls with each response sorted into a success or error callback. createApiService builds a
 * fresh client through createHttpClient on every call, and that client tags each request with the
 * given path and a stored token. subscribeTo runs the call off the main thread and reports back on
 * it.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.melderel.smartbed.App;
import com.melderel.smartbed.entity.BaseOutput;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClientFactory {
    /**
     * Each call makes a new client, and the path passed in is captured by both interceptors.
     */
    public static HttpClient createHttpClient(final String path) {
        HttpLoggingInterceptor.LogLevel level = HttpLoggingInterceptor.LogLevel.BODY;
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                // The line is built but not written anywhere
                new StringBuilder().append(path).append("  ").append(message);
            }
        });
        interceptor.setLevel(level);
        HttpClient.HttpClientBuilder okHttpClientBuilder = new HttpClient.HttpClientBuilder();
        okHttpClientBuilder.connectTimeout(60, TimeUnit.SECONDS);
        okHttpClientBuilder.writeTimeout(60, TimeUnit.SECONDS);
        okHttpClientBuilder.readTimeout(60, TimeUnit.SECONDS);
        okHttpClientBuilder.addInterceptor(interceptor);
        okHttpClientBuilder.addInterceptor(new Interceptor() {
                    @Override
                    public HttpResponse2 intercept(Chain chain) throws IOException {
                        HttpRequest original = chain.request();
                        // The token is read inside intercept, so each request carries the value
                        // stored when it is sent rather than when the client was built.
                        SharedPreferences preferences = App.getInstance().getSharedPreferences("smartbed", Context.MODE_PRIVATE);
                        String token = preferences.getString("alitoken", "");
                        HttpRequest request = original.newBuilder()
                                .header("Path", path)
                                .header("Authorization", token)
                                .method(original.method(), original.body())
                                .build();
                        return chain.proceed(request);
                    }
                });
        return okHttpClientBuilder.build();
    }


    /**
     * A new Retrofit instance and client are built on every call, all against the same fixed base
     * URL, with Gson for bodies and RxJava adapters for the returned calls.
     */
    public static ApiService createApiService(String path) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.service.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(createHttpClient(path))
                .build();
        return retrofit.create(ApiService.class);
    }

    public static <T extends BaseOutput> void subscribeTo(Observable<T> observable, ApiCallback<T> callback) {
        // Network work runs on the io scheduler, and callbacks are delivered on the Android main
        // thread.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<T>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(T t) {
                        // Only a code of exactly 10000 counts as success; any other code goes to
                        // onError along with the response's own message.
                        if (t.getCode() == 10000) {
                            callback.onSuccess(t);
                        } else {
                            callback.onError(t.getCode(), t.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any transport or parsing failure is reported as code 1 with a fixed
                        // message, and the Throwable itself is dropped.
                        callback.onError(1, "网络开小差了");

                    }
                });
    }

    /**
     * Receives either the parsed response on success, or a code and message on failure.
     */
    public interface ApiCallback<T> {
        void onSuccess(T data);

        void onError(int code, String msg);
    }
}
