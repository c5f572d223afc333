/*
 * Sends typed messages, tagged with the account's numeric user id, to a transport server through
 * native calls, using a lazily created singleton. Before each send, updateUserId refreshes the id
 * from account config, and refreshSpeedIp picks a lan or wan server address from policy config.
 * Sends of the auth types refresh that address first. When such a send goes out over the lan
 * address, its result sets the authed flag, which then gates sends of other types over lan. Each
 * send must also pass a native check of its type against policy switches before anything is
 * transmitted.
 */
package com.app.sdk;

import android.text.TextUtils;

import com.melvatia.sdk.base.jni.MnaJniWrapper;
import com.melvatia.sdk.base.utils.ConfigStore;

public class JavaTransporter extends Transporter {
    /**
     * Declared volatile so that the double-checked creation in getInstance publishes a fully built
     * object.
     */
    private static volatile JavaTransporter instance;
    private int userId = 0;
    private String userIdText = "";
    private boolean useLocalSpeedIp = false;
    private boolean authed = false;
    
    public JavaTransporter(String hostName, int port) {
        super(hostName, port, 0, null);
        // The user id and server address are resolved right after the base constructor runs. When
        // the policy config parses, the address chosen by refreshSpeedIp replaces the one passed
        // to super.
        updateUserId();
        refreshSpeedIp();
    }
    
    private void updateUserId() {
        // Re-parses only when no id is held yet or the config text has changed, and only if the
        // config is non-empty. On a parse failure or an out-of-range value, the previous id is
        // kept. An id of "0" leaves userId at 0, so it is parsed again on every call.
        if ((userId == 0 ||
             !userIdText.equals(AccountConfig.userId)) &&
            !TextUtils.isEmpty(AccountConfig.userId)) {
            try {
                long longUserId = Long.parseLong(AccountConfig.userId);
                // only values that fit into an unsigned 32-bit int are accepted
                if (longUserId >= 0 &&
                    longUserId <= 4294967295L) {
                    // The cast keeps the low 32 bits, so 3000000000 is stored as -1294967296 and
                    // shown unsigned in the log.
                    userId = (int)longUserId;
                    userIdText = AccountConfig.userId;
                    Logger.debug("JavaTransporter get UserId:" + userId
                                + ", to unsigned:" + Md5Utils.toUnsignedString(userId));
                }
            } catch (Exception e) {
                Logger.debug("JavaTransporter get UserId:" + AccountConfig.userId
                        + ", failed:" + e);
            }
        }
    }

    public static JavaTransporter getInstance() {
        if (instance == null) {
            synchronized (JavaTransporter.class) {
                if (instance == null) {
                    instance = new JavaTransporter("203.0.113.1", 5008);
                }
            }
        }
        return instance;
    }

    public int transportFpsMove(int[] centralX, int[] centralY, int[] vibration) {
        try {
            updateUserId();
            // Unlike transportInfo, this path neither refreshes the server address nor updates the
            // authed flag.
            if (isAuthorized(103)) {
                if (MnaJniWrapper.checkLocalTransportTypeValid(103,
                        ResPolicy.getOneTransConfig(), ResPolicy.getTwoPlusTransSwitch()) != 0) {
                    Logger.debug("JavaTransporter transportInfo FpsMoveClick failed for"
                            + " switch, oneTransHex: " + Long.toHexString(
                            ResPolicy.getOneTransSwitch()).toUpperCase()
                            + ", twoPlusTransHex: " + Long.toHexString(
                            ResPolicy.getTwoPlusTransSwitch()).toUpperCase()
                            + ", msgType:" + 103);
                    // A nonzero result from the native check means the type is switched off by
                    // policy, so -400 is returned without sending.
                    return -400;
                }
                int result = MnaJniWrapper.transportInfoFpsMoveClick(instanceId,
                        serverAddr,
                        servePort,
                        userId,
                        centralX,
                        centralY,
                        vibration);
                handleResult(result);
                return result;
            } else {
                Logger.error("JavaTransporter transportInfo FpsMoveClick not authed");
                return 0;
            }
        } catch (Throwable throwable) {
            // Any error, including one thrown from native code, is reported as -4.
            return -4;
        }
    }
    
    public void refreshSpeedIp() {
        String transportServer = ResPolicy.getTransportServer();
        // The config is read as lanHost:lanPort_wanHost:wanPort, and any parts after the second
        // underscore are ignored.
        String[] addrs = transportServer.split("_");
        if (addrs.length >= 2) {
            try {
                String[] lanAddr = addrs[0].split(":");
                String[] wanAddr = addrs[1].split(":");
                if (lanAddr.length >= 2 && wanAddr.length >= 2) {
                    String localIp = lanAddr[0];
                    int localPort = Integer.parseInt(lanAddr[1]);
                    String remoteIp = wanAddr[0];
                    int remotePort = Integer.parseInt(wanAddr[1]);
                    // A lan port of 0 rules the local address out.
                    if (isLocalAvailable(localIp, localPort)) {
                        setServerAddress(localIp, localPort);
                        useLocalSpeedIp = true;
                        Logger.debug("JavaTransporter refreshSpeedIp to local:"
                                + localIp + ":" + localPort);
                    } else {
                        setServerAddress(remoteIp, remotePort);
                        useLocalSpeedIp = false;
                        Logger.debug("JavaTransporter refreshSpeedIp to remote:"
                                + remoteIp + ":" + remotePort
                                + ", and local is " + localIp + ":" + localPort);
                    }
                    return;
                }
            } catch (Exception e) {
                Logger.debug("JavaTransporter refreshSpeedIp exception:" + e.getMessage());
            }
        }
        // A bad port number, or a missing host or port part, ends up at this log and leaves the
        // address and useLocalSpeedIp unchanged.
        Logger.debug("JavaTransporter refreshSpeedIp failed for transportServer config:" + transportServer);
    }
    
    public boolean isAuthed() {
        return authed;
    }
    
    public boolean isLocalSpeedIp() {
        return useLocalSpeedIp;
    }
    
    public boolean isAuthorized(int type) {
        // Only non-auth types sent over the lan address depend on authed, and every other
        // combination is allowed. So type 103 over lan needs an earlier successful auth-type send,
        // while type 101 always passes.
        return (!needsAuth(type) && useLocalSpeedIp) ? isAuthed() : true;
    }
    
    public boolean needsSpeedIp(int type) {
        // True for the four auth types while the lan address is in use. It turns on the speed flag
        // for a send and lets updateAuth change authed.
        return needsAuth(type) && useLocalSpeedIp;
    }
    
    /**
     * Local is usable only with a valid host, a nonzero lan port, and the ResPolicy network rule
     * not matching.
     */
    private boolean isLocalAvailable(String lanIp, int lanPort) {
        if (StringUtils.isValidHost(lanIp) && lanPort != 0) {
            if (ConfigStore.matchesNetworkRule(AppContext.getContext(), ResPolicy.getNetworkRule())) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }
    
    public int transportInfo101(String info) {
        try {
            return transportInfo(101, info);
        } catch (Throwable throwable) {
            return -4;
        }
    }
    
    public int transportInfo(int type, String info) {
        try {
            updateUserId();
            if (needsAuth(type)) {
                // Refreshing before the flag and authorization checks lets an auth-type send
                // switch between lan and wan first.
                refreshSpeedIp();
            }
            int speedFlag = needsSpeedIp(type) ? 0x190 : 0;
            if (isAuthorized(type)) {
                if (MnaJniWrapper.checkLocalTransportTypeValid(type,
                        ResPolicy.getOneTransConfig(), ResPolicy.getTwoPlusTransSwitch()) != 0) {
                    Logger.debug("JavaTransporter transportInfo failed for"
                            + " switch, oneTransHex: " + Long.toHexString(
                            ResPolicy.getOneTransSwitch()).toUpperCase()
                            + ", twoPlusTransHex: " + Long.toHexString(
                            ResPolicy.getTwoPlusTransSwitch()).toUpperCase()
                            + ", msgType:" + type);
                    return -400;
                }
                int result = MnaJniWrapper.transportInfo(instanceId,
                        serverAddr,
                        servePort,
                        userId,
                        type,
                        info,
                        speedFlag,
                        ResPolicy.getTransportExtra());
                handleResult(result);
                // Runs after handleResult. The result of an auth-type send over lan decides
                // whether later non-auth types may use the lan path.
                updateAuth(type, result);
                return result;
            } else {
                Logger.warn("transportInfo not authed, for type:" + type
                        + ", msg:" + info);
                return 0;
            }
        } catch (Throwable throwable) {
            return -4;
        }
    }
    
    public int transportInfo102(String info) {
        try {
            return transportInfo(102, info);
        } catch (Throwable throwable) {
            return -4;
        }
    }
    
    public void updateAuth(int type, int result) {
        if (needsSpeedIp(type)) {
            // For example, -9001 clears authed, while -8999 or 0 sets it. Sends that are not auth
            // types over lan leave the flag alone.
            if (result <= -9000) {
                Logger.error("JavaTransporter transportInfo update auth failed, for type:"
                        + type + ", res:" + result);
                authed = false;
            } else {
                authed = true;
            }
        }
    }

    private boolean needsAuth(int type) {
        return type == 105
                || type == 108
                || type == 109
                || type == 101;
    }
}
