/*
 * Stand-in for URLEmbeddedView's URLEmbeddedTask (not served here): only the members the app calls.
 * It fetches the page on a background thread, reads og:title/og:description/og:image (falling back
 * to <title> and the description meta tag) and hands the result to the listener on the main
 * thread; null when the page can't be read. A cancelled task reports nothing.
 */
package com.nguyencse;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each execute starts a new thread that reads the page until 256 KiB or more is buffered, takes
 * the first matching meta content or else the title tag, and posts the result to the main thread,
 * or null on any failure. cancel only stops that delivery, since the fetch still runs, and it
 * always returns true.
 */
public class URLEmbeddedTask {

    public interface OnLoadURLListener {
        void onLoadURLCompleted(URLEmbeddedData data);
    }

    private static final int MAX_BYTES = 256 * 1024;

    private final OnLoadURLListener listener;
    private volatile boolean cancelled;

    public URLEmbeddedTask(OnLoadURLListener listener) {
        this.listener = listener;
    }

    public void execute(String url) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            URLEmbeddedData data = load(url);
            main.post(() -> {
                if (!cancelled) {
                    listener.onLoadURLCompleted(data);
                }
            });
        }).start();
    }

    public boolean cancel(boolean mayInterruptIfRunning) {
        cancelled = true;
        return true;
    }

    private static URLEmbeddedData load(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setInstanceFollowRedirects(true);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1 && out.size() < MAX_BYTES) {
                    out.write(buffer, 0, read);
                }
            }
            String html = out.toString("UTF-8");
            String title = meta(html, "og:title");
            if (title == null) {
                Matcher m = Pattern.compile("<title[^>]*>([^<]*)</title>", Pattern.CASE_INSENSITIVE).matcher(html);
                title = m.find() ? m.group(1).trim() : null;
            }
            String description = meta(html, "og:description");
            if (description == null) {
                description = meta(html, "description");
            }
            return new URLEmbeddedData(title, description, meta(html, "og:image"));
        } catch (Exception e) {
            return null;
        }
    }

    private static String meta(String html, String name) {
        Matcher tags = Pattern.compile("<meta[^>]+>", Pattern.CASE_INSENSITIVE).matcher(html);
        Pattern key = Pattern.compile("(?:property|name)\\s*=\\s*[\"']" + Pattern.quote(name) + "[\"']", Pattern.CASE_INSENSITIVE);
        Pattern content = Pattern.compile("content\\s*=\\s*[\"']([^\"']*)[\"']", Pattern.CASE_INSENSITIVE);
        while (tags.find()) {
            String tag = tags.group();
            if (key.matcher(tag).find()) {
                Matcher c = content.matcher(tag);
                if (c.find()) {
                    return c.group(1).trim();
                }
            }
        }
        return null;
    }
}
