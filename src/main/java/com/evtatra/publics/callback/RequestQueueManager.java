/*
 * Keeps a single Volley queue for the whole process, created on the first getInstance call, and
 * builds the image loader on that same queue the first time it is asked for, so image and data
 * requests share one set of network threads.
 */
package com.evtatra.publics.callback;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley queue, and an image loader on it that keeps decoded images in memory
 * (up to an eighth of the heap).
 */
public class RequestQueueManager {
    private static RequestQueueManager instance;

    private final RequestQueue requestQueue;
    private ImageLoader imageLoader;

    private RequestQueueManager(Context context) {
        // The application context keeps the queue from holding on to whichever activity asked
        // first.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * Synchronized so that two threads calling first at once cannot make two queues; the context
     * given to any later call is ignored.
     */
    public static synchronized RequestQueueManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestQueueManager(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public ImageLoader getImageLoader() {
        if (imageLoader == null) {
            // sizeOf counts bytes, so the limit is a byte budget: a 256 MB heap gives 33554432
            // bytes, and one 1000x1000 ARGB_8888 bitmap (4000000 bytes) takes about an eighth of
            // it.
            final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    return bitmap.getByteCount();
                }
            };
            imageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
                @Override
                public Bitmap getBitmap(String url) {
                    return cache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    cache.put(url, bitmap);
                }
            });
        }
        return imageLoader;
    }
}
