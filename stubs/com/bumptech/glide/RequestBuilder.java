// Stand-in for Glide's request (com.bumptech.glide.RequestBuilder): a bitmap is shown at once, a
// resource id from the resources, a URL is fetched on a worker thread (kept in a small memory cache
// unless skipMemoryCache) and shown on the main thread; on failure the error image is shown.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestBuilder<TranscodeType> {
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(2);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    private static final java.util.Map<ImageView, Object> LATEST =
            java.util.Collections.synchronizedMap(new java.util.WeakHashMap<ImageView, Object>());

    private final Context context;
    private final Object model;
    private boolean skipMemoryCache;
    private int errorId;
    private int placeholderId;

    RequestBuilder(Context context, Object model) {
        this.context = context;
        this.model = model;
    }

    public RequestBuilder<TranscodeType> dontAnimate() {
        return this;
    }

    public RequestBuilder<TranscodeType> skipMemoryCache(boolean skip) {
        skipMemoryCache = skip;
        return this;
    }

    public RequestBuilder<TranscodeType> error(int resourceId) {
        errorId = resourceId;
        return this;
    }

    public RequestBuilder<TranscodeType> placeholder(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    public ImageView into(final ImageView view) {
        // A later into() on the same view does not cancel this fetch; the stale result is only
        // dropped by comparing model references, whereas Glide cancels the earlier request.
        LATEST.put(view, model);
        if (model instanceof Bitmap) {
            view.setImageBitmap((Bitmap) model);
            return view;
        }
        if (model instanceof Integer) {
            view.setImageResource((Integer) model);
            return view;
        }
        final String url = (String) model;
        if (url == null || url.isEmpty()) {
            showError(view);
            return view;
        }
        if (!skipMemoryCache) {
            Bitmap cached = CACHE.get(url);
            if (cached != null) {
                view.setImageBitmap(cached);
                return view;
            }
        }
        // Without a placeholder the view keeps its previous image while loading, whereas Glide
        // clears it to the placeholder, which may be null.
        if (placeholderId != 0) {
            view.setImageResource(placeholderId);
        }
        LOADER.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = fetch(url);
                if (bitmap != null && !skipMemoryCache) {
                    CACHE.put(url, bitmap);
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (LATEST.get(view) != model) {
                            return;
                        }
                        if (bitmap != null) {
                            view.setImageBitmap(bitmap);
                        } else {
                            showError(view);
                        }
                    }
                });
            }
        });
        return view;
    }

    private void showError(ImageView view) {
        if (errorId != 0) {
            view.setImageResource(errorId);
        }
    }

    /**
     * Decodes the image at full size, with no downsampling to the view and no disk cache, unlike
     * Glide.
     */
    private static Bitmap fetch(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
