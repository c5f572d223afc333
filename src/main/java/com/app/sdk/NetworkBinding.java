/*
 * Binds native socket descriptors to a secondary Android network obtained through a
 * ConnectivityManager callback, and reads tunnel details over such a socket. prepare runs
 * prepareNetwork (API level, reflection, policy and aux checks, then the callback wait and a
 * local-IP comparison) and then fetchTunnelInfo, which binds an IPv6 TCP descriptor, fills a
 * TunnelInfo and releases the descriptor. Bound descriptors are tracked in fdNetMap so the
 * callback can move them all when the network id changes, and so reset or loss can return them to
 * defaultNetwork. netId and network are written on the callback thread and read by callers, hence
 * volatile. Subclasses supply the aux checks and the callback registration.
 */
package com.app.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.SystemClock;

import com.melvatia.sdk.base.jni.MnaJniWrapper;
import com.melvatia.sdk.base.utils.ConfigStore;
import com.melvatia.sdk.base.utils.DeviceInfo;

import java.io.FileDescriptor;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

abstract class NetworkBinding implements AdLoader{

    /**
     * Network.netId, read reflectively by getNetId; set in initReflection together with
     * descriptorField and defaultNetwork and shared by all instances.
     */
    private static Field netIdField;

    /**
     * FileDescriptor.descriptor, written so a raw native fd can be wrapped for Network.bindSocket.
     */
    private static Field descriptorField;

    /**
     * Target used to undo a binding; while it is null, bindSocketToNetwork returns -103 for every
     * unbind.
     */
    private static Network defaultNetwork;

    /**
     * 0 means no usable network; onAvailable sets it, and reset and onLost clear it.
     * requestNetworkWithRetry treats any nonzero value as success.
     */
    public volatile int netId = 0;

    private TunnelInfo tunnelInfo = new TunnelInfo();

    /**
     * Wall-clock milliseconds of the last completed unregister, -1 before any;
     * requestNetworkWithRetry forces at least two attempts within 2000 ms of it.
     */
    private long lastUnregisterTime = -1;

    private ConnectivityManager.NetworkCallback callback = null;

    /**
     * Maps each bound fd to the netId at bind time; only the keys are read here, for rebinding and
     * unbinding.
     */
    private Map<Integer, Integer> fdNetMap = new ConcurrentHashMap();

    private volatile Network network = null;

    /**
     * Duration of the last network request in ms; stays -1 when prepareNetwork fails before
     * reaching the request.
     */
    private volatile long prepareTimeMs = -1;

    /**
     * Opens two native descriptors, binds only the second to the network, and compares the first
     * address the native layer reports for each. Returns 0 when they differ, or when they match
     * and equal the subclass's expected aux IP; -106 if either fd could not be opened, -107 if
     * binding failed, -119 if either report has fewer than two ';'-separated parts, -120 for the
     * same-IP case. Past the open check, every return closes both fds and unbinds the second.
     */
    private int checkLocalIps(Context context) {
        int fd1 = MnaJniWrapper.getFd(0);
        int fd2 = MnaJniWrapper.getFd(0);
        if (fd2 <= 0 || fd1 <= 0) {
            if (fd1 > 0) MnaJniWrapper.closeFd(fd1);
            if (fd2 > 0) MnaJniWrapper.closeFd(fd2);
            return -106;
        }
        // bindFd records fd2 in fdNetMap even when binding fails, so unbindFd is still called to
        // drop it from the map.
        if (bindFd(fd2) != 0) {
            unbindFd(fd2);
            MnaJniWrapper.closeFd(fd2);
            MnaJniWrapper.closeFd(fd1);
            return -107;
        }

        String localIps = MnaJniWrapper.detectLocalIps(fd1, -1);
        String bindLocalIps =  MnaJniWrapper.detectLocalIps(fd2, -1);
        String targetAuxLocalIp = getAuxLocalIp(context);

        Logger.info(getName()+":::NetworkBinding checkLocalIps, localIps:" + localIps + ", bindLocalIps:" + bindLocalIps + ", targetAuxLocalIp:" + targetAuxLocalIp);

        // split drops trailing empty strings, so a report like "a;" yields length 1 and fails the
        // check below.
        String[] mainTunnelIps = localIps.split(";");
        String[] auxTunnelIps = bindLocalIps.split(";");
        if (mainTunnelIps.length < 2 || auxTunnelIps.length < 2) {
            unbindFd(fd2);
            MnaJniWrapper.closeFd(fd2);
            MnaJniWrapper.closeFd(fd1);
            Logger.error(getName() + ":::NetworkBinding checkLocalIps failed, mainIpArray or auxIpArray length < 2");
            return -119;
        }
        String mainLocalIp = mainTunnelIps[0];
        String auxLocalIp = auxTunnelIps[0];
        if (mainLocalIp.equals(auxLocalIp) && !auxLocalIp.equals(targetAuxLocalIp)) {
            unbindFd(fd2);
            MnaJniWrapper.closeFd(fd2);
            MnaJniWrapper.closeFd(fd1);
            Logger.error(getName() + ":::NetworkBinding checkLocalIps failed, mainLocalIp equals auxLocalIp and not equals targetAuxLocalIp");
            return -120;
        }

        unbindFd(fd2);
        MnaJniWrapper.closeFd(fd2);
        MnaJniWrapper.closeFd(fd1);
        Logger.info(getName() + ":::NetworkBinding checkLocalIps success");
        return 0;
    }

    /**
     * True when the policy list holds the network type as a decimal string, e.g. "7" for the
     * third-wifi subclass.
     */
    private boolean isBindNetTypeEnabled() {
        List<String> configList =  ResPolicy.getBindNetTypes();
        return configList.contains(String.valueOf(getNetworkType()));
    }

    /**
     * Results are cached statically, so once all three values are set later calls return true at
     * once. Below API 23, or when any reflective step throws, it returns false and keeps whatever
     * fields were already set.
     */
    private boolean initReflection() {
        if (netIdField != null && descriptorField != null && defaultNetwork != null) {
            return true;
        }
        int version = DeviceInfo.BuildVersion.sdkInt;
        if (version >= 23) {
            try {
                netIdField = Network.class.getDeclaredField("netId");
                netIdField.setAccessible(true);
                descriptorField = FileDescriptor.class.getDeclaredField("descriptor");
                descriptorField.setAccessible(true);
                // network that sockets are bound to when they are unbound
                if (version >= 28) {
                    // Network.fromNetworkHandle exists from API 28; older versions build the
                    // Network through its hidden int constructor with netId 0.
                    defaultNetwork = Network.fromNetworkHandle(3405697037L);
                } else {
                    Constructor<Network> constructor = Network.class.getDeclaredConstructor(Integer.TYPE);
                    constructor.setAccessible(true);
                    defaultNetwork = constructor.newInstance(0);
                }
                return true;
            } catch (Exception e) {
                Logger.warn(getName()+":::NetworkBinding reflect exception:" + e.getMessage());
            }
        }
        return false;
    }

    /**
     * Returns every tracked fd to defaultNetwork, then forgets them all whether or not each rebind
     * succeeded.
     */
    private synchronized int unbindAll() {
        int res = unbindAllFds();
        fdNetMap.clear();
        Logger.info(getName()+":::NetworkBinding unbindAll clear map");
        return res;
    }

    /**
     * Leaves fdNetMap intact so bindAllToNetwork can later move the same fds again; returns -1 if
     * any single rebind failed.
     */
    private synchronized int unbindAllFds() {
        boolean allSuccess = true;
        for (Integer fd : fdNetMap.keySet()) {
            boolean singleRes = this.bindSocketToNetwork(fd, defaultNetwork) == 0;
            Logger.info(getName()+":::NetworkBinding unbindAll Not ClearFromMap fd:" + fd + ", res:" + singleRes);
            allSuccess = (allSuccess && singleRes);
        }

        return allSuccess ? 0 : -1;
    }

    /**
     * Runs the cheap checks in a fixed order, each with its own code, before the slow callback
     * wait, then verifies local IPs. prepareTimeMs measures only requestNetworkWithRetry. Any
     * Throwable gives -109.
     */
    @Override
    public int prepareNetwork(Context context) {
        prepareTimeMs = -1;
        try {
            if (DeviceInfo.BuildVersion.sdkInt < 23) {
                Logger.error(getName()+":::NetworkBinding prepareNetwork failed for system version low");
                return -103;
            }

            if (!initReflection()) {
                Logger.error(getName()+":::NetworkBinding prepareNetwork failed for reflect failed");
                return -105;
            }

            if (!isUserAllowed(context)) {
                Logger.error(getName()+":::NetworkBinding prepareNetwork failed for user not allow");
                return -111;
            }

            if (!isBindNetTypeEnabled()) {
                Logger.error(getName()+":::NetworkBinding prepareNetwork failed for bindNetType not enable by control");
                return -115;
            }

            if (!isMainTunnelSupported(ConfigStore.getMainTunnelType(context))) {
                Logger.error(getName()+":::NetworkBinding prepareNetwork failed for main tunnel not exist");
                return -102;
            }

            if (!isAuxSupported(context)) {
                Logger.error(getName()+":::NetworkBinding prepareNetwork failed for aux tunnel not support");
                return -112;
            }

            if (!isAuxEnabled(context)) {
                Logger.error(getName()+":::NetworkBinding prepareNetwork failed for aux tunnel not enable");
                return -113;
            }

            if (!isAuxConnected(context)) {
                Logger.error(getName()+":::NetworkBinding prepareNetwork failed for aux tunnel not connect");
                return -114;
            }
            long beginTime = SystemClock.elapsedRealtime();
            
            if (!requestNetworkWithRetry(context)) {
                prepareTimeMs = (SystemClock.elapsedRealtime() - beginTime);
                Logger.error(getName()+":::NetworkBinding prepare for request failed use time:" + prepareTimeMs);
                return -104;
            }
            prepareTimeMs = (SystemClock.elapsedRealtime() - beginTime);
            int res = checkLocalIps(context);
            if (res != 0) {
                Logger.error(getName()+":::NetworkBinding prepare failed for check local ips use time:" + prepareTimeMs);
                return res;
            }

            Logger.info(getName()+":::NetworkBinding prepare success use time:" + prepareTimeMs);
            return 0;
        } catch (Throwable e) {
            Logger.warn(getName()+":::NetworkBinding prepare exception:" + e.getMessage());
            return -109;
        }
    }

    @Override
    public int unbindFd(int socketfd) {
        // Rebinds the fd to defaultNetwork and removes it from the map even when that rebind
        // failed, returning the bind result.
        int error = bindSocketToNetwork(socketfd, defaultNetwork);
        Logger.info(getName()+":::NetworkBinding unbindFd fd:" + socketfd + ", res:" + error);

        fdNetMap.remove(socketfd);
        return error;
    }

    @Override
    public String getMainLocalIp() {
        // A valid override ip/port pair replaces the tunnel's value; getAuxPort applies the same
        // rule.
        if (StringUtils.isValidOverride(AccountConfig.overrideIp, AccountConfig.overridePort)) {
            return AccountConfig.overrideIp;
        }
        return tunnelInfo.mainLocalIp;
    }

    @Override
    public long getPrepareTime() {
        return prepareTimeMs;
    }

    @Override
    public List<String> getLocalIps() {
        return tunnelInfo.localIps;
    }

    @Override
    public String getTunnelIp() {
        return tunnelInfo.tunnelIp;
    }

    // accountTypes packs up to five two-digit type codes
    @Override
    public boolean matchesNetType(int accountTypes) {
        int type = getNetworkType();
        int index = 5;
        int mod;
        // Reads decimal pairs from the low end: accountTypes 70305 with type 7 checks 5, then 3,
        // then 7 and returns true on the third pass. Pairs past the fifth are never checked, and 0
        // returns false unless type is 0.
        do {
            if (index-- <= 0) {
                return false;
            }
            mod = accountTypes % 100;
            if (mod == type) {
                return true;
            }
            accountTypes /= 100;
        } while (accountTypes != 0);
        return false;
    }

    /**
     * Needs this binding's type enabled in the account config and a nonnegative account id.
     */
    public boolean isUserAllowed(Context context) {
        int type = getNetworkType();
        return AccountConfig.isTypeEnabled(type) && AccountConfig.accountId >= 0;
    }

    @Override
    public int prepare(Context context, boolean isResValid, boolean isDisabled, boolean preOccupy) {
        // isResValid is tested first, so with both flags set the result is -110, not -101.
        if (isResValid) {
            return -110;
        }
        if (isDisabled) {
            return -101;
        }
        int res = prepareNetwork(context);
        if (res != 0) {
            return res;
        }
        return fetchTunnelInfo(context, preOccupy);
    }

    /**
     * Releases tracked fds and the registered callback; below API 23 requestNetworkWithRetry
     * registers nothing, so there is nothing to release.
     */
    private void resetNetwork(Context context) {
        int version = DeviceInfo.BuildVersion.sdkInt;
        if (version < 23) {
            return;
        }

        unbindAll();
        resetCallback(context);
    }

    /**
     * With a null context the old callback reference is kept; otherwise callback is cleared in
     * finally even if unregistering throws, so the same object is never unregistered twice.
     */
    private void resetCallback(Context context) {
        if (context == null) {
            return;
        }
        try {
            unregisterAuxCallback(context, callback);
        } catch (Exception e) {
            Logger.warn(getName()+":::NetworkBinding unregisterNetworkCallback exception:" + e.getMessage());
        } finally {
            callback = null;
        }
    }

    @Override
    public Network getNetwork() {
        return network;
    }

    @Override
    public int fetchTunnelInfo(Context context, boolean preOccupy) {
        int res = checkLocalIps(context);
        if (res != 0) {
            return res;
        }

        int marker = 3000;
        int socketFd = MnaJniWrapper.getTcpV6Fd(marker);
        if (socketFd <= 0) {
            return -106;
        }
        res = bindFd(socketFd);
        if (res != 0) {
            unbindFd(socketFd);
            MnaJniWrapper.closeFd(socketFd);
            return -107;
        }

        // tunnelInfo is replaced before the fetch, so the getters read the new, possibly unfilled,
        // object even when fetch fails.
        tunnelInfo = new TunnelInfo();
        res = tunnelInfo.fetch(context, socketFd, netId);

        if (preOccupy && res == 0
            && tunnelInfo.localIps != null && tunnelInfo.localIps.size() > 0) {
            MnaJniWrapper.setMobileVip(tunnelInfo.localIps.get(0));
            MnaJniWrapper.addHookIps(tunnelInfo.localIps.toArray(new String[0]));
        }

        unbindFd(socketFd);
        MnaJniWrapper.closeFd(socketFd);
        return res;
    }

    @Override
    public int getAuxState(Context context) {
        if (!isAuxSupported(context)) {
            return AuxNetworkSupportFlag.MNA_AUX_NETWORK_SUPPORT_FLAG_NOT_SUPPORT;
        }
        if (!isAuxEnabled(context)) {
            return AuxNetworkSupportFlag.MNA_AUX_NETWORK_SUPPORT_FLAG_NOT_ENABLE;
        }
        if (!isMainTunnelSupported(ConfigStore.getMainTunnelType(context))) {
            return AuxNetworkSupportFlag.MNA_AUX_NETWORK_SUPPORT_FLAG_NOT_MAIN;
        }
        if (!isAuxConnected(context)) {
            return AuxNetworkSupportFlag.MNA_AUX_NETWORK_SUPPORT_FLAG_NOT_CONNECT;
        }
        return AuxNetworkSupportFlag.MNA_AUX_NETWORK_SUPPORT_FLAG_ALL_PASS;
    }

    /**
     * Each attempt calls reset, which unbinds tracked fds and unregisters the previous attempt's
     * callback, then registers a new callback and waits on a latch that onAvailable releases once
     * netId is nonzero. Timeout and retry count come from policy, defaulting to 60000 ms and 2
     * when not positive.
     */
    private boolean requestNetworkWithRetry(Context context) {
        if (context == null) {
            return false;
        }
        if (DeviceInfo.BuildVersion.sdkInt < 23) {
            return false;
        }

        try {
            reset(context);
            int loopTimeoutMs = ResPolicy.getMaxOneLoopTimeout();
            if (loopTimeoutMs <= 0) {
                loopTimeoutMs = 60000;
            }
            int maxRetryCount = ResPolicy.getRetryTimes();
            if (maxRetryCount <= 0) {
                maxRetryCount = 2;
            }

            // Within 2000 ms of the last unregister at least two attempts are made; e.g. a policy
            // value of 1 becomes 2.
            if (System.currentTimeMillis() - lastUnregisterTime < 2000 && maxRetryCount < 2) {
                maxRetryCount = 2;
            }

            Logger.info(getName()+":::NetworkBinding retryTime:" + maxRetryCount + ", maxOneLoopTimeout:" + loopTimeoutMs);

            boolean found = false;
            // Post-decrement, so a count of 2 gives exactly two passes.
            while (maxRetryCount-- > 0) {
                reset(context);
                final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                final CountDownLatch latch = new CountDownLatch(1);
                callback = new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        super.onAvailable(network);
                        // Callbacks for networks the subclass rejects return here and leave the
                        // latch unreleased.
                        if (!isNetworkUsable(AppContext.getContext(), network)) {
                            Logger.info(getName()+":::NetworkBinding  checkAuxNetwork failed");
                            return;
                        }
                        int preNetId = netId;
                        int newNetId = getNetId(network);
                        // network is replaced only when the id changes, so a repeated callback for
                        // the same id keeps the current object.
                        if (netId != newNetId) {
                            netId = newNetId;
                            NetworkBinding.this.network = network;
                        }

                        Logger.info(getName()+":::NetworkBinding preNetId:" + preNetId + ", mNetId = " + netId);
                        // Moves every tracked fd to the new network when switching to a nonzero
                        // id, e.g. after onLost set netId to 0.
                        if (preNetId != newNetId && newNetId != 0) {
                            Logger.info(getName()+":::NetworkBinding rebindAll, preNetId:" + preNetId + ", newNetId:" + newNetId);
                            bindAllToNetwork(network);
                        }

                        try {
                            if (netId != 0) {
                                latch.countDown();
                            }
                        } catch (Exception e) {
                            Logger.warn(getName()+":::NetworkBinding latch countDown exception:" + e.getMessage());
                        }
                    }

                    @Override
                    public void onLost(Network network) {
                        super.onLost(network);
                        if (!isNetworkUsable(AppContext.getContext(), network)) {
                            Logger.info(getName()+":::NetworkBinding onLost checkAuxNetwork failed");
                            return;
                        }
                        // fdNetMap is kept, so the next onAvailable with a nonzero id rebinds
                        // those fds.
                        netId = 0;
                        unbindAllFds();
                        Logger.info(getName()+":::NetworkBinding prepareNetwork NetworkBinding onLost");
                    }
                };
                if (connectivityManager != null) {
                    boolean requestRes = registerNetworkCallback(context, callback);
                    Logger.info(getName()+":::NetworkBinding callback request, res:" + requestRes);
                    try {
                        // A failed registration waits only 100 ms before the next attempt instead
                        // of the full loop timeout.
                        if (requestRes) {
                            latch.await(loopTimeoutMs, TimeUnit.MILLISECONDS);
                        } else {
                            latch.await(100, TimeUnit.MILLISECONDS);
                        }
                    } catch (Exception e) {
                        Logger.warn(getName()+":::NetworkBinding latch wait exception:" + e.getMessage());
                    }

                    // netId is checked rather than the await result, so an attempt that timed out
                    // still counts if a callback set the id meanwhile.
                    if (netId != 0) {
                        found = true;
                        break;
                    }
                }
            }
            if (!found) {
                Logger.info(getName()+":::NetworkBinding callback has no response");
                return false;
            }
            Logger.info(getName()+":::NetworkBinding callback get netid:" + netId);
            return true;
        } catch (Exception e) {
            Logger.warn(getName()+":::NetworkBinding request exception:" + e.getMessage());
        }
        return false;
    }

    @Override
    public void reset(Context context) {
        // Clearing network first means bindFd returns -103 until a callback supplies a new one.
        netId = 0;
        network = null;
        resetNetwork(context);
    }

    @Override
    public int getTunnelFlag() {
        return tunnelInfo.tunnelFlag;
    }

    @Override
    public String resolveIp(String ip) {
        // Null or empty input is returned unchanged; otherwise resolution uses the current netId,
        // which is 0 when no network is held.
        if (StringUtils.isEmpty(ip)) {
            return ip;
        }
        return StringUtils.resolveHost(ip, netId);
    }

    /**
     * Files a request for a network with internet capability on the given transport; true means
     * the request was filed, not that a network arrived.
     */
    protected boolean requestTransportNetwork(int transportType, Context context, ConnectivityManager.NetworkCallback callback) {
        int version = DeviceInfo.BuildVersion.sdkInt;
        if (version < 23) {
            Logger.debug(getName()+":::requestNetwork SDK version " + version + " too low.");
            return false;
        }
        NetworkRequest request = new NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).addTransportType(transportType).build();
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        connectivityManager.requestNetwork(request, callback);
        return true;
    }

    /**
     * Moves the sockets but leaves the netIds stored in the map unchanged; returns -1 if any fd
     * failed.
     */
    private synchronized int bindAllToNetwork(Network network) {
        boolean allSuccess = true;
        for (Integer fd : fdNetMap.keySet()) {
            boolean singleRes = bindSocketToNetwork(fd, network) == 0;
            Logger.info(getName()+":::NetworkBinding bindAllToNetwork fd:" + fd + ", mNetId:" + netId + ", res:" + singleRes);
            allSuccess = (allSuccess && singleRes);
        }

        return allSuccess ? 0 : -1;
    }

    @Override
    public int bindFd(int socketfd) {
        // The fd is recorded with the current netId whether or not the bind succeeded, which is
        // why callers unbind on failure; e.g. with network null the result is -103 and the fd is
        // still tracked.
        int res = bindSocketToNetwork(socketfd, network);
        fdNetMap.put(socketfd, netId);

        Logger.info(getName()+":::NetworkBinding bindFdToNetid fd:" + socketfd + ", mNetId:" + netId + ", res:" + res);
        return res;
    }

    @Override
    public int getAuxPort() {
        if (StringUtils.isValidOverride(AccountConfig.overrideIp, AccountConfig.overridePort)) {
            return AccountConfig.overridePort;
        }
        return tunnelInfo.auxPort;
    }

    private int getNetId(Object object) {
        // Returns 0, the no-network value, when reflection was not set up or the read throws.
        if (netIdField == null) {
            return 0;
        }
        try {
            return netIdField.getInt(object);
        } catch (Exception e) {
            Logger.warn(getName()+":::NetworkBinding getNetId exception:" + e.getMessage());
        }
        return 0;
    }

    /**
     * Also returns true when callback or the manager is null and nothing was unregistered;
     * lastUnregisterTime changes only after an actual unregister call returns.
     */
    protected boolean unregisterNetworkCallback(Context context, ConnectivityManager.NetworkCallback callback) {
        if (context == null) {
            return false;
        }

        if (DeviceInfo.BuildVersion.sdkInt < 23) {
            return false;
        }

        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (callback != null && manager != null) {
                manager.unregisterNetworkCallback(callback);
                lastUnregisterTime = System.currentTimeMillis();
                Logger.debug(getName()+":::NetworkBinding callback unregistered");
            }
        } catch (Exception e) {
            Logger.warn(getName()+":::NetworkBinding unregisterNetworkCallback exception:" + e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Wraps the raw int in a FileDescriptor through the reflected field and lets
     * Network.bindSocket apply it. Codes: -105 without reflection, -1 for an fd below 1 or a
     * thrown error, -103 below API 23 or for a null network, 0 on success.
     */
    private int bindSocketToNetwork(int fd, Network network) {
        if (descriptorField == null) {
            return -105;
        }
        try {
            if (fd <= 0) {
                Logger.warn(getName()+":::NetworkBinding fd:" + fd + ", bindSocketToNetwork fd less than 1");
                return -1;
            }
            if (DeviceInfo.BuildVersion.sdkInt < 23 || network == null) {
                return -103;
            }
            FileDescriptor fileDescriptor = new FileDescriptor();
            descriptorField.setInt(fileDescriptor, fd);
            network.bindSocket(fileDescriptor);
            return 0;
        } catch (Exception e) {
            Logger.warn(getName()+":::NetworkBinding fd:" + fd + ", bindSocketToNetwork:" + network + ", exception:" + e.getMessage());
        }
        return -1;
    }

    @Override
    public int getNetworkState(Context context) {
        return -1;
    }

    /**
     * Subclass hooks: the three aux checks gate prepareNetwork and getAuxState, isNetworkUsable
     * filters callback events, and the register and unregister pair manages the callback this
     * class creates.
     */
    public abstract boolean isAuxSupported(Context context);

    public abstract boolean isAuxEnabled(Context context);

    public abstract boolean isAuxConnected(Context context);

    public abstract boolean isNetworkUsable(Context context, Network network);

    public abstract boolean registerNetworkCallback(Context context, ConnectivityManager.NetworkCallback callback);

    public abstract boolean unregisterAuxCallback(Context context, ConnectivityManager.NetworkCallback callback);
}
