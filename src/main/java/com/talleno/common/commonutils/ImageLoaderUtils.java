/*
 * display answers at once from CACHE when it can. Otherwise it records the wanted url in PENDING,
 * shows the placeholder and queues a task on EXECUTOR. That task calls load, which gets the bytes
 * through read and decodes them scaled down, then posts the result back to the main thread. There
 * PENDING decides whether the view still wants this url before the bitmap is cached and set. CACHE
 * and PENDING are static, so every screen shares them.
 */
package com.talleno.common.commonutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.HttpUrl;

/**
 * Loads a picture given as an http(s) URL or a local file path into an ImageView. Decoding and
 * downloading run on a background pool; the result is set on the main thread, only if the view
 * has not been given another address meanwhile. Call from the main thread.
 */
public class ImageLoaderUtils {

    /**
     * Longest side, in pixels, that a decoded bitmap may keep. Larger images are sampled down by
     * powers of two until both sides fit.
     */
    private static final int MAX_SIDE = 1024;
    /**
     * Three daemon threads share one queue, so at most three loads run at once and the pool does
     * not keep the process alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, r -> {
        Thread t = new Thread(r, "ImageLoader");
        t.setDaemon(true);
        return t;
    });
    /**
     * Sized in bytes, not entries: a sixteenth of the heap limit. A 256 MB limit gives 16 MB, and
     * sizeOf charges each bitmap its byte count.
     */
    private static final LruCache<String, Bitmap> CACHE =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 16)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };
    /**
     * The address each view is waiting for.
     */
    private static final Map<ImageView, String> PENDING = new WeakHashMap<>();

    private ImageLoaderUtils() {
    }

    public static void display(Context context, ImageView imageView, String url, int placeholder) {
        display(context, imageView, url, placeholder, placeholder);
    }

    /**
     * Shows placeholder while loading and error when url is empty or cannot be loaded.
     */
    public static void display(Context context, ImageView imageView, String url, int placeholder, int error) {
        if (imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            // Dropping the pending entry makes a load still running for this view discard its
            // result rather than replace the error image.
            PENDING.remove(imageView);
            imageView.setImageResource(error);
            return;
        }
        Bitmap cached = CACHE.get(url);
        if (cached != null) {
            PENDING.remove(imageView);
            imageView.setImageBitmap(cached);
            return;
        }
        // The latest request wins. If the view is reused for another url, this entry is
        // overwritten and the earlier task's result is thrown away.
        PENDING.put(imageView, url);
        imageView.setImageResource(placeholder);
        EXECUTOR.execute(() -> {
            Bitmap bitmap = load(url);
            // PENDING is an unsynchronized WeakHashMap. It is read and changed here and in
            // display, both on the main thread.
            new Handler(Looper.getMainLooper()).post(() -> {
                // If the view was cleared or now waits for a different url, the result is neither
                // shown nor cached.
                if (!url.equals(PENDING.get(imageView))) {
                    return;
                }
                PENDING.remove(imageView);
                if (bitmap != null) {
                    // Only successful loads are cached, so a failed url is tried again on its next
                    // display.
                    CACHE.put(url, bitmap);
                    imageView.setImageBitmap(bitmap);
                } else {
                    imageView.setImageResource(error);
                }
            });
        });
    }

    private static Bitmap load(String url) {
        try {
            byte[] data = read(url);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first pass reads only the image's size and allocates no pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int sample = 1;
            // Worked example for 3000×2000: sample 2 still leaves 1500 > 1024, so sample becomes 4
            // and gives about 750×500. Bytes that are not an image leave the sizes negative, so
            // sample stays 1 and the second decode returns null.
            while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (IOException | RuntimeException e) {
            L.e("ImageLoaderUtils:load " + url + " : " + e);
            return null;
        }
    }

    private static byte[] read(String url) throws IOException {
        HttpURLConnection connection = null;
        InputStream in;
        if (url.startsWith("http://") || url.startsWith("https://")) {
            connection = (HttpURLConnection) HttpUrl.get(url).url().openConnection();    // percent-encoded, as a device sends it
            // Connecting and reading each give up after 15 seconds with an IOException.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            int code = connection.getResponseCode();
            // Only status 200 is accepted; any other code becomes a failure.
            if (code != HttpURLConnection.HTTP_OK) {
                connection.disconnect();
                throw new IOException("HTTP " + code);
            }
            in = connection.getInputStream();
        } else {
            in = new FileInputStream(url.startsWith("file://") ? url.substring(7) : url);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // The whole body is buffered because both decode passes need the same bytes.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            // The finally block runs on a read that fails midway too, releasing the stream and
            // then the connection.
            in.close();
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
