/*
 * Stores payment keys in persisted shared preferences and in three in-memory maps, and also
 * manages a size-limited log file. Preference entries are named from a fixed prefix, an id, a
 * partner id and a suffix, while map entries use partnerId_orderType. The static preference
 * helpers serialize on the class lock, and loadDecryptedKey decrypts a persisted entry with a seed
 * built by generateSeed. The log methods open the file at the CryptUtil path and rotate it once a
 * write would pass the configured limit.
 */
package app.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import app.util.CryptUtil;

import app.config.LogSettings;

import app.pay.RandomSeed;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.security.SecureRandom;
import java.util.HashMap;

/**
 * 参数仓库
 */
public final class KeyStore {
    /**
     * Hold the in-memory maps when built with a mode other than 1; the log methods also place the
     * log channel in storage and the log file in secretCache.
     */
    public Object storage;
    public Object cryptCache;
    public Object secretCache;

    /**
     * Opens the log file for reading and writing and creates it if absent, then closes a log file
     * opened before. If opening fails, both fields keep their previous values.
     */
    public void openLogFile() {
        try {
            Log.d("centauriComm<Log>",
                    "open log file: " + CryptUtil.logFilePath);
            Object previous = this.secretCache;
            this.secretCache = new RandomAccessFile(CryptUtil.logFilePath, "rw");
            this.storage = ((RandomAccessFile) this.secretCache).getChannel();
            // Only a previous value that is a RandomAccessFile is closed, so on the first call
            // nothing is.
            if (previous instanceof RandomAccessFile) {
                ((RandomAccessFile) previous).close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the current log size to write after, or 0 after a rotation. A failed size read
     * leaves size at 0 and rotates and reopens first. Example with a 2 MB limit of 2,097,152
     * bytes: size 2,000,000 plus addend 200,000 exceeds it, so the file rotates and 0 is returned,
     * while an addend of 50,000 keeps 2,000,000.
     */
    public long checkLogFileSize(long addend) {
        long size = 0;
        long sizeLimit;
        try {
            size = ((FileChannel) this.storage).size();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("centauriComm<Log>",
                    "get file channel size error");
            CryptUtil.rotateLogFile();
            openLogFile();
        }
        sizeLimit = LogSettings.maxSizeMb * 1024 * 1024;
        //切割日志文件
        Log.d("centauriComm<Log>",
                String.format("size to write: %d, channel size: %d, limit: %d",
                        addend, size, sizeLimit));
        if (size + addend - sizeLimit > 0) {
            Log.d("centauriComm<Log>",
                    "should refresh file name");
            CryptUtil.rotateLogFile();
            openLogFile();
            size = 0;
        }
        return size;
    }

    /**
     * apply writes to disk asynchronously; an empty key or value means nothing is written.
     */
    public static void savePreference(Context context, String key, String value) {
        synchronized (KeyStore.class) {
            if (!TextUtils.isEmpty("CentauriUnipay")
                    && !TextUtils.isEmpty(key)
                    && !TextUtils.isEmpty(value)) {
                SharedPreferences sp = context.getSharedPreferences("CentauriUnipay", 4);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString(key, value);
                editor.apply();
            }
        }
    }

    /**
     * commit writes synchronously, so the entry is gone from disk when this returns.
     */
    public static void removePreference(Context context, String key) {
        synchronized (KeyStore.class) {
            if (context == null
                    || TextUtils.isEmpty("CentauriUnipay")
                    || TextUtils.isEmpty(key)) {
                return;
            }
            SharedPreferences sp = context.getSharedPreferences("CentauriUnipay", 4);
            SharedPreferences.Editor editor = sp.edit();
            editor.remove(key);
            editor.commit();
        }
    }

    /**
     * Returns an empty string for a null context, an empty key or an absent entry.
     */
    public static String getPreference(Context context, String key) {
        synchronized (KeyStore.class) {
            String value = "";
            if (context == null
                    || TextUtils.isEmpty("CentauriUnipay")) {
                return value;
            }
            if (TextUtils.isEmpty(key)) {
                return value;
            }
            SharedPreferences sp = context.getSharedPreferences("CentauriUnipay", 4);
            value = sp.getString(key, "");
            return value;
        }
    }

    /**
     * Appends decimal SecureRandom ints to the shared seed until it has at least 16 characters,
     * then reorders its first four 4-character blocks as third, second, first, fourth; e.g. a seed
     * starting ABCDEFGHIJKLMNOP yields IJKLEFGHABCDMNOP. Once the seed is long enough the loop is
     * skipped, so repeated calls return the same string while the seed is unchanged.
     */
    public static String generateSeed() {
        String seedNew;
        while (RandomSeed.seed.length() < 16) {
            SecureRandom sd = new SecureRandom();
            RandomSeed.seed += sd.nextInt();
        }
        seedNew = RandomSeed.seed.substring(0, 4);
        String sub_12 = RandomSeed.seed.substring(4, 8);
        String sub_34 = RandomSeed.seed.substring(8, 12);
        String sub_5 = RandomSeed.seed.substring(12, 16);
        seedNew = sub_34 + sub_12 + seedNew;
        seedNew += sub_5;
        return seedNew;
    }

    /**
     * Returns the decrypted secret stored for orderId and partnerId. It returns an empty string
     * when an id is empty, the context is null, the read throws, nothing is stored or decryption
     * gives nothing.
     */
    public static String loadDecryptedKey(Context context, String partnerId, String orderId) {
        String ret = "";
        if (TextUtils.isEmpty(partnerId)) {
            return ret;
        }
        if (TextUtils.isEmpty(orderId)) {
            return ret;
        }
        if (context == null) {
            return ret;
        }
        if (TextUtils.isEmpty("5.02.111d")) {
            return ret;
        }

        String seed = generateSeed();
        String keyString_K;
        try {
            String key = "5.02.111d" + "_" + orderId + "_" + partnerId + "_SecretEncodeKey";
            keyString_K = getPreference(context, key);
        } catch (Exception e) {
            return ret;
        }
        if (TextUtils.isEmpty(keyString_K)) {
            keyString_K = "";
        } else {
            keyString_K = CryptUtil.decrypt(keyString_K, seed);
        }
        if (!TextUtils.isEmpty(keyString_K)) {
            ret = keyString_K;
        }

        return ret;
    }

    /**
     * 清除本地保存的秘钥及内存缓存
     */
    public void clearKeys(Context context, String partnerId, String orderId) {

        if (TextUtils.isEmpty(partnerId)) {
            return;
        }

        if (TextUtils.isEmpty(orderId)) {
            return;
        }

        if (TextUtils.isEmpty("5.02.111d")) {
            return;
        }
        if (context == null) {
            return;
        }

        // Removes the three persisted entries for this id pair before the in-memory ones; an empty
        // id or a null context removes nothing at all.
        removePreference(context, "5.02.111d" + "_" + orderId + "_" + partnerId + "_CryptEncodeKey");
        removePreference(context, "5.02.111d" + "_" + orderId + "_" + partnerId + "_SecretEncodeKey");
        removePreference(context, "5.02.111d" + "_" + orderId + "_" + partnerId + "_CryptEncodeKeyTime");
        // Same partnerId_orderId form the put and get methods build, so the entries they stored
        // are the ones removed.
        String key = partnerId + "_" + orderId;
        ((HashMap) this.cryptCache).remove(key);
        ((HashMap) this.storage).remove(key);
        ((HashMap) this.secretCache).remove(key);
    }

    /**
     * Empty arguments are ignored here and in the other put methods, so an empty value never
     * replaces a stored one.
     */
    public void putSecret(String partnerId, String orderType, String value) {
        if (TextUtils.isEmpty(partnerId)) {
            return;
        }
        if (TextUtils.isEmpty(orderType)) {
            return;
        }
        if (TextUtils.isEmpty(value)) {
            return;
        }

        String key = partnerId + "_" + orderType;
        ((HashMap) this.secretCache).put(key, value);
    }

    public void putCryptKey(String partnerId, String orderType, String value) {
        if (TextUtils.isEmpty(partnerId)) {
            return;
        }
        if (TextUtils.isEmpty(orderType)) {
            return;
        }
        if (TextUtils.isEmpty(value)) {
            return;
        }

        String key = partnerId + "_" + orderType;
        ((HashMap) this.cryptCache).put(key, value);
    }

    /**
     * Returns an empty string for empty ids or for a missing or empty entry.
     */
    public String getSecret(String partnerId, String orderType) {
        String ret = "";
        if (TextUtils.isEmpty(partnerId)) {
            return ret;
        }
        if (TextUtils.isEmpty(orderType)) {
            return ret;
        }
        String key = partnerId + "_" + orderType;
        ret = (String) ((HashMap) this.secretCache).get(key);
        if (!TextUtils.isEmpty(ret)) {
            return ret;
        }
        ret = "";
        return ret;
    }

    public String getCryptKey(String partnerId, String orderType) {
        String ret = "";
        if (TextUtils.isEmpty(partnerId)) {
            return ret;
        }
        if (TextUtils.isEmpty(orderType)) {
            return ret;
        }
        String key = partnerId + "_" + orderType;
        ret = (String) ((HashMap) this.cryptCache).get(key);
        if (!TextUtils.isEmpty(ret)) {
            return ret;
        }
        ret = "";
        return ret;
    }


    public void putKey(String partnerId, String orderType, String value) {
        if (TextUtils.isEmpty(partnerId)) {
            return;
        }
        if (TextUtils.isEmpty(orderType)) {
            return;
        }
        if (TextUtils.isEmpty(value)) {
            return;
        }

        String key = partnerId + "_" + orderType;
        ((HashMap) this.storage).put(key, value);
    }

    /**
     * Unlike getSecret and getCryptKey, only a missing entry becomes an empty string; putKey never
     * stores an empty value anyway.
     */
    public String getKey(String partnerId, String orderType) {
        String ret = "";

        if (TextUtils.isEmpty(partnerId)) {
            return ret;
        }
        if (TextUtils.isEmpty(orderType)) {
            return ret;
        }
        String key = partnerId + "_" + orderType;
        ret = (String) ((HashMap) this.storage).get(key);
        if (ret != null) {
            return ret;
        }
        ret = "";
        return ret;
    }

    /**
     * Any mode other than 1 creates the three maps; with mode 1 they stay null, so the put, get
     * and clearKeys methods need a store built with another mode.
     */
    public KeyStore(int mode) {
        // mode 为 1 时不创建内存缓存
        if (mode != 1) {
            this.storage = new HashMap<>();
            this.cryptCache = new HashMap<>();
            this.secretCache = new HashMap<>();
        } else {
            this.storage = null;
            this.cryptCache = null;
            this.secretCache = null;
        }
    }
}
