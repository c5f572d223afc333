/*
 * Exercises NetworkChangeReceiver, which keeps the current network type, its NetInfo and the time
 * of the last change in static state, and calls listeners only when the data type changes. Each
 * broadcast() call sets the active network on the shadow ConnectivityManager, sends
 * CONNECTIVITY_ACTION, idles the main looper so onReceive runs, and then waits on a task queued on
 * TaskExecutor. Because the receiver's listeners are reached through static methods, the test's
 * listener is removed after each run.
 */
package com.melvatia.sdk.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.app.sdk.TaskExecutor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NetworkChangeReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each notification is stored as "type/dataType", so the order and number of calls can be
     * compared as one list.
     */
    private final List<String> heard = new ArrayList<>();
    private final NetworkChangeReceiver.NetworkListener listener = (type, info) -> heard.add(type + "/" + info.dataType);

    @After
    public void removeListener() {
        // addListener and removeListener are static, so the listener would outlive this test
        // instance and keep appending to its list on later broadcasts.
        NetworkChangeReceiver.removeListener(listener);
    }

    /** Makes (type, subType) the active network, broadcasts the change and waits for the receiver's task. */
    private void broadcast(int type, int subType) throws InterruptedException {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, subType, true, NetworkInfo.State.CONNECTED));
        Thread.sleep(5); // lastChangeTime is wall-clock milliseconds: keep changes apart
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // The latch is released once TaskExecutor has run the countDown task. The 10-second bound
        // makes a stalled executor fail the assertion instead of hanging the run.
        CountDownLatch done = new CountDownLatch(1);
        TaskExecutor.execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void broadcastsTrackTheNetworkAndNotifyOnDataTypeChange() throws Exception {
        // A null Context is accepted and registers no receiver, as the zero count shows.
        NetworkChangeReceiver.register(null);
        assertEquals(0, shadowOf(app).getRegisteredReceivers().size());
        NetworkChangeReceiver.register(app);
        assertEquals(1, shadowOf(app).getRegisteredReceivers().size());
        NetworkChangeReceiver.addListener(listener);
        // A listener that is added and then removed before any broadcast must never be called. No
        // "removed" entry ever appears in heard.
        NetworkChangeReceiver.NetworkListener removed = (type, info) -> heard.add("removed");
        NetworkChangeReceiver.addListener(removed);
        NetworkChangeReceiver.removeListener(removed);

        // the first broadcast records the network and its data type, and notifies nobody
        broadcast(ConnectivityManager.TYPE_WIFI, 0);
        assertEquals(ConnectivityManager.TYPE_WIFI, NetworkChangeReceiver.getNetType());
        long firstChange = NetworkChangeReceiver.getLastChangeTime();
        assertTrue(firstChange > 0);

        // another network with the same data type: a change, but no notification
        broadcast(ConnectivityManager.TYPE_ETHERNET, 0);
        assertEquals(ConnectivityManager.TYPE_ETHERNET, NetworkChangeReceiver.getNetType());
        assertTrue(NetworkChangeReceiver.getLastChangeTime() > firstChange);
        assertTrue(heard.isEmpty());

        // Moving from Wi-Fi or Ethernet (data type 0) to mobile LTE changes the data type. This is
        // the first broadcast that reaches the listener, recorded as TYPE_MOBILE/NETWORK_TYPE_LTE.
        broadcast(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
        long mobileChange = NetworkChangeReceiver.getLastChangeTime();
        assertEquals(ConnectivityManager.TYPE_MOBILE, NetworkChangeReceiver.getNetInfo().netType);
        assertEquals(List.of(ConnectivityManager.TYPE_MOBILE + "/" + TelephonyManager.NETWORK_TYPE_LTE), heard);

        // the same network again changes nothing
        broadcast(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
        assertEquals(mobileChange, NetworkChangeReceiver.getLastChangeTime());
        assertEquals(1, heard.size());
    }
}
