/*
 * Tracks connectivity changes for the process through one shared receiver instance registered for
 * CONNECTIVITY_ACTION broadcasts. Each broadcast is handled on TaskExecutor. A change in network
 * type updates netType, lastChangeTime and the cached connection info, and a change in
 * ConfigStore's dataType is pushed to the registered listeners. The static getters read the
 * singleton's fields, and only the listener list is guarded, by the class lock.
 */
package com.melvatia.sdk.base.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.app.sdk.AppContext;
import com.app.sdk.Logger;
import com.app.sdk.TaskExecutor;

import java.util.LinkedList;
import java.util.List;

public final class NetworkChangeReceiver extends BroadcastReceiver {
    public interface NetworkListener {
        void onNetworkChanged(int netType, ConfigStore.NetInfo info);
    }

    /**
     * The instance is built once, when a static method first touches the holder, through class
     * initialization.
     */
    private static class SingletonHolder {
        private static final NetworkChangeReceiver INSTANCE = new NetworkChangeReceiver();
    }

    private final List<NetworkListener> listeners = new LinkedList<>();

    /**
     * Stays -1 until the first broadcast is handled. lastChangeTime is in epoch milliseconds.
     */
    public int netType = -1;
    public long lastChangeTime = -1;

    /**
     * -1 means no baseline has been recorded yet, so the first broadcast only records the value.
     */
    private int dataType = -1;
    private ConfigStore.ConnInfoParser netInfo = new ConfigStore.ConnInfoParser();

    /**
     * Loads the connection info in the background with REQ_TYPE_ONLY_ONCE. Until that finishes,
     * and for good if it returns null, netInfo keeps the default parser.
     */
    public NetworkChangeReceiver() {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ConfigStore.ConnInfoParser conn = ConfigStore.loadConnInfo(AppContext.getContext(),
                        PermissionChecker.RequestType.REQ_TYPE_ONLY_ONCE);
                if (conn != null) {
                    netInfo = conn;
                }
            }
        });
    }

    public static void register(Context context) {
        if (context == null) {
            Logger.error("register NetworkChangeReceiver failed, context is null");
            return;
        }

        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(SingletonHolder.INSTANCE, intentFilter);
        Logger.debug("register NetworkChangeReceiver succeed");
    }

    public static ConfigStore.ConnInfoParser getNetInfo() {
        return SingletonHolder.INSTANCE.netInfo;
    }

    public static int getNetType() {
        return SingletonHolder.INSTANCE.netType;
    }

    public static long getLastChangeTime() {
        return SingletonHolder.INSTANCE.lastChangeTime;
    }

    /**
     * Null is ignored. Duplicates are kept, so a listener added twice is called twice, and
     * removeListener drops only one copy.
     */
    public static void addListener(NetworkListener listener) {
        if (listener == null) {
            return;
        }

        synchronized (NetworkChangeReceiver.class) {
            SingletonHolder.INSTANCE.listeners.add(listener);
        }
    }

    public static void removeListener(NetworkListener listener) {
        synchronized (NetworkChangeReceiver.class) {
            SingletonHolder.INSTANCE.listeners.remove(listener);
        }
    }

    /**
     * Callbacks run on the executor thread while the class lock is held. A callback that adds or
     * removes a listener would change the list during this iteration, so it must not do that.
     */
    private void notifyListeners(final int type, final ConfigStore.NetInfo netInfo) {
        synchronized (NetworkChangeReceiver.class) {
            for (NetworkListener listener : SingletonHolder.INSTANCE.listeners) {
                listener.onNetworkChanged(type, netInfo);
            }
        }
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        try {
            // Other actions are ignored. The work moves to TaskExecutor because onReceive runs on
            // the main thread.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                TaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        int oldNetType = netType;
                        int newNetType = ConfigStore.getNetworkType(context);
                        // Because netType starts at -1, the first broadcast counts as a change
                        // unless getNetworkType itself returns -1.
                        if (netType != newNetType) {
                            netType = newNetType;
                            lastChangeTime = System.currentTimeMillis();

                            // Reloads with REQ_TYPE_ONLY_CHANGE and keeps the old info if the
                            // result is null.
                            ConfigStore.ConnInfoParser conn = ConfigStore.loadConnInfo(AppContext.getContext(),
                                    PermissionChecker.RequestType.REQ_TYPE_ONLY_CHANGE);
                            if (conn != null) {
                                netInfo = conn;
                            }
                        }

                        ConfigStore.NetInfo info = ConfigStore.getNetInfo(context);
                        int oldDataType = dataType;
                        // For example, dataType goes from -1 to 2 on the first broadcast with no
                        // notification. A later change from 2 to 3 notifies the listeners with the
                        // new network type.
                        if (dataType == -1) {
                            dataType = info.dataType;
                        } else {
                            if (dataType != info.dataType) {
                                dataType = info.dataType;
                                notifyListeners(newNetType, info);
                            }
                        }

                        Logger.debug(">> NetworkChange onReceive NetType:[" + oldNetType + "] -> [" + newNetType + "], "
                                + "dtType:[" + oldDataType + "] -> [" + info.dataType + "]");
                    }
                });
            }
        } catch (Throwable e) {

        }
    }
}
