package com.app.sdk;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ProviderCache {

    private static class CacheEntry {
        public long timestamp;
        public AdLoader value;
    }

    private static final Map<Integer, CacheEntry> entries = new ConcurrentHashMap<>();

    // One lock object per index, created lazily.
    private static final Object[] locks = new Object[9];

    public static AdLoader get(Context context, int adNetwork) {
        // Indexes outside the nine lock slots get no loader and create no cache entry.
        if (adNetwork < 0 || adNetwork >= locks.length) {
            return null;
        }

        Object lock;
        // The class lock makes sure two threads never get different lock objects for one index.
        // Loading then blocks only callers of the same index.
        synchronized (ProviderCache.class) {
            if (locks[adNetwork] == null) {
                locks[adNetwork] = new Object();
            }
            lock = locks[adNetwork];
        }
        synchronized (lock) {
            if (entries.containsKey(adNetwork)) {
                CacheEntry entry = entries.get(adNetwork);
                if (entry == null) {
                    entries.remove(adNetwork);
                    return null;
                }

                // Reload when nothing is loaded yet and the entry is older than five minutes.
                long now = System.currentTimeMillis();
                // Five minutes is 300000 ms. Because the timer restarts after each reload, an
                // empty loader is reloaded at most once per five minutes.
                if (entry.value != null && entry.value.getAd() == null && now - entry.timestamp > 1000 * 60 * 5) {
                    entry.value.load(context);

                    // reset timer
                    entry.timestamp = System.currentTimeMillis();
                }

                return entry.value;
            }

            AdLoader loader = AdLoaderFactory.createLoader(adNetwork);
            CacheEntry entry = new CacheEntry();
            entry.timestamp = System.currentTimeMillis();
            entry.value = loader;
            // The entry is stored before load runs. If load throws, the loader stays cached and is
            // loaded again only through the five-minute check.
            entries.put(adNetwork, entry);
            loader.load(context);
            return loader;
        }
    }
}
