/*
 * Runs a three-step mobile network QoS request over HTTP, keeping all of its state in static,
 * process-wide fields. An init request returns policy and limits, an optional phone number lookup
 * follows, and a final request opens a session for up to three server addresses. startQos applies
 * its guards synchronously and runs the steps on TaskExecutor, while endQos posts a close request
 * for an open session on the same executor. A task returns early when the qosRunning or qosEnding
 * flag shows one of its kind is active, and qosErrCode records the outcome. setAppInfo, setOpenId
 * and setQosServerUrl supply values that the init, session and close requests read, so they belong
 * before startQos.
 */
package com.app.sdk;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.melvatia.sdk.base.utils.ConfigStore;
import org.json.JSONException;
import org.json.JSONObject;

public class QosManager {
    public static String qosCode = "-2";
    public static int remoteQosModel = -1;
    public static String sessionId = "-1";
    public static String localIp = "0";
    public static int forceQosFlag = -1;
    public static int qosErrCode;
    /**
     * Starts at 2, is set to 0 when the delay check fails, and is not restored by reset.
     */
    public static int qosModel = 2;
    /**
     * Counts requests left after the first one. It stays at -1 until the first task that gets past
     * init copies maxReqTimes into it.
     */
    public static int remainingReqs = -1;
    private static String qosServerUrl = "";
    private static QosInitRsp qosInitRsp;
    private static PhoneNumRsp phoneNumRsp;
    private static QosSessionRsp qosSession;
    private static String appId;
    private static String sdkVersion;
    private static String openId;
    private static volatile boolean qosRunning;
    private static volatile boolean qosEnding;
    /**
     * Cleared when no 4G/5G network is found or the request limit is reached, and only reset sets
     * it again.
     */
    private static boolean qosAllowed = true;
    private static QosLogListener logListener;

    /**
     * Clears session and outcome state. appId, sdkVersion, openId, the server URL, qosModel and
     * the running flags are left as they are.
     */
    public static synchronized void reset() {
        qosCode = "-2";
        sessionId = "-1";
        localIp = "0";
        qosErrCode = 0;
        remoteQosModel = -1;
        forceQosFlag = -1;
        qosInitRsp = null;
        phoneNumRsp = null;
        qosSession = null;
        qosAllowed = true;
        remainingReqs = -1;
    }

    /**
     * Returns true once the GET has been made, even if the reply fails to parse or has an empty
     * result. phoneNumRsp is replaced only when parsing succeeds, and startQos ignores the return
     * value.
     */
    private static boolean requestPhoneNum() {
        log("Step.2 req phoneNum...");
        if (qosInitRsp == null) {
            log("Step.2 req phoneNum failed, rsp is null");
            return false;
        }

        final String phoneUrl = qosInitRsp.phoneNumUrl;
        if (phoneUrl != null && phoneUrl.length() != 0) {
            String response = HttpUtils.get(phoneUrl);
            log("Step.2 req phoneNum res:" + response);
            try {
                PhoneNumRsp rsp = PhoneNumRsp.fromJson(new JSONObject(response));
                phoneNumRsp = rsp;
                if (rsp.result.length() != 0) {
                    log("Step.2 req phoneNum success, result:" + phoneNumRsp.result);
                } else {
                    log("Step.2 req phoneNum failed, error: " + phoneNumRsp.errno
                            + ", errmsg: " + phoneNumRsp.errmsg);
                }
            } catch (JSONException e) {
                log("Step.2 req phoneNum failed, for json parse error:" + response);
            }
            return true;
        }

        log("Step.2 req phoneNum failed, the getPhoneNum url is null");
        return false;
    }

    public static void endQos() {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // If an end is already in progress, this one returns without doing anything.
                if (qosEnding) {
                    return;
                }
                try {
                    qosEnding = true;
                    log("4G_QOS end qos...");
                    // A session whose open failed with a nonzero errno is left in place, and only
                    // an open session is closed.
                    if (qosSession == null || qosSession.errno != 0) {
                        log("[N]4G_QOS end qos failed: already ended or not opened before");
                    } else {
                        JSONObject bodyChild = new JSONObject();
                        try {
                            bodyChild.put("appid", appId);
                            bodyChild.put("sdkver", sdkVersion);
                            bodyChild.put("type", 3);
                            bodyChild.put("sessionId", qosSession.sessionId);
                            bodyChild.put("openid", openId);
                            String res = HttpUtils.post(qosServerUrl, bodyChild.toString());
                            log("4G_QOS end qos result:" + res);
                        } catch (JSONException e) {
                            Logger.debug("4G_QOS doUnQos json exception");
                        }
                        // The session is dropped after the post whatever the server replied, so a
                        // later startQos opens a new one.
                        qosSession = null;
                    }
                } catch (Throwable throwable) {
                    qosSession = null;
                } finally {
                    qosEnding = false;
                }
            }
        });
    }

    public static void setOpenId(String openid) {
        openId = openid;
    }

    public static void setQosServerUrl(String url) {
        qosServerUrl = url;
    }

    private static boolean isDelayOutOfRange(QosInitRsp initRsp, int delay, int netType) {
        // Checked only when ensureAdjSwitch is 1 and netType is at least 4. With ensureAdj1 50 and
        // ensureAdj2 200, delays 40 and 250 are out and 200 is in. If ensureAdj2 is 0 or not above
        // ensureAdj1, only delays below 50 are out.
        if (initRsp.ensureAdjSwitch == 1 && netType >= 4) {
            if (initRsp.ensureAdj2 > 0 && initRsp.ensureAdj2 > initRsp.ensureAdj1) {
                return delay < initRsp.ensureAdj1 ||
                        delay > initRsp.ensureAdj2;
            } else if (delay < initRsp.ensureAdj1) {
                return true;
            }
        }
        return false;
    }

    public static void setAppInfo(String appId, String sdkVersion) {
        QosManager.appId = appId;
        QosManager.sdkVersion = sdkVersion;
    }

    public static synchronized void startQos(final AdView adView, final List<String> urls) {
        if (qosRunning) {
            log("req skip, for doing qos");
        } else if (!qosAllowed) {
            log("req skip, for first time not 4G/5G or exceed limit");
        } else if (qosSession != null && qosSession.expireSeconds > (System.currentTimeMillis() - qosSession.createTime) / 1000) {
            log("session already exist and not timeout, not req again");
        } else {
            if (!ConfigStore.isMobile4GOr5G(AppContext.getContext())) {
                log("req failed, for not 4G or 5G network");
                qosErrCode = -1;
                qosAllowed = false;
            } else if (adView == null) {
                log("req failed, for input jumpValues is null");
                qosErrCode = -100;
            } else if (qosInitRsp == null ||
                    (qosInitRsp.errno != 0 || qosInitRsp.isQos == 1)) {
                if (qosInitRsp != null) {
                    // Only requests after the first are counted. With maxReqTimes 2, the first
                    // task sets remainingReqs to 2, and the next two calls bring it to 1 and then
                    // 0. The fourth call is refused and clears qosAllowed.
                    if (remainingReqs > 0) {
                        remainingReqs--;
                    } else {
                        log("req failed, for larger than max req times");
                        qosAllowed = false;
                        return;
                    }
                }
                TaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // startQos checks this flag too, but a task queued before another one set
                        // it returns here.
                        if (qosRunning) {
                            return;
                        }
                        try {
                            qosRunning = true;
                            boolean initFailed = false;
                            // A cached init response with qosModel 1 is reused; otherwise step 1
                            // is repeated. initFailed is true when that request fails.
                            if (qosInitRsp == null || qosInitRsp.qosModel != 1) {
                                initFailed = !requestQosInit(adView);
                            }
                            if (initFailed) {
                                qosRunning = false;
                                return;
                            }
                            forceQosFlag = adView.forceQos;
                            remoteQosModel = qosInitRsp.qosModel;
                            // Only the first task that gets this far fixes the limit, and later
                            // tasks keep counting down from it.
                            if (remainingReqs < 0) {
                                remainingReqs = qosInitRsp.maxReqTimes;
                            }
                            if (qosInitRsp.ensureAdjSwitch == 1) {
                                qosCode = qosInitRsp.qosCode;
                            } else {
                                qosCode = "0";
                            }
                            // A nonnegative remote model other than 1 stops with -9, while a
                            // negative one falls back to the local delay check.
                            if (qosInitRsp.qosModel >= 0) {
                                if (qosInitRsp.qosModel != 1) {
                                    qosErrCode = -9;
                                    log("req failed, for remote QosModel judge not equal to 1，res:" + qosInitRsp.qosModel);
                                    qosRunning = false;
                                    return;
                                }
                            } else if (isDelayOutOfRange(qosInitRsp, adView.curDelay, adView.netType)) {
                                qosModel = 0;
                                qosErrCode = -2;
                                log("req failed, for curDelay[" + adView.curDelay + "] less than ensureAdj1[" + qosInitRsp.ensureAdj1
                                        + "], or larger than ensureAdj2[" + qosInitRsp.ensureAdj2 + "]");
                                qosRunning = false;
                                return;
                            }
                            // Step 2 runs only when the init named a phone number URL. Step 3 runs
                            // whatever step 2's outcome, with an empty vip if no phone number
                            // response is held.
                            if (qosInitRsp.phoneNumUrl.length() > 0) {
                                requestPhoneNum();
                            }
                            requestQos(urls, adView.isInPvp);
                            log("[N]4G_QOS errCode:" + qosErrCode);
                            qosRunning = false;
                        } catch (Throwable ignored) {
                            // failures of a background qos request are dropped
                        } finally {
                            // Clears the flag on every exit, including when an error is thrown.
                            qosRunning = false;
                        }
                    }
                });
            } else {
                log("req failed, qosServer isQos not open");
                qosErrCode = -3;
            }
        }
    }
    
    private static boolean requestQosInit(AdView adView) {
        log("Step.1 start req getPhoneNum url");
        if (adView == null) {
            log("Step.1 req getPhoneNum url failed, for input jumpValues is null");
            qosErrCode = -100;
            return false;
        }
        PhoneNumRequest phoneNumRequest = new PhoneNumRequest(
                appId,
                sdkVersion,
                1,
                openId,
                adView.curDelay,
                adView.avgDelay,
                adView.netType,
                adView.jumpTimes,
                adView.jumpMaxDelay,
                adView.lossRate,
                adView.signalStrength,
                adView.gameScene,
                adView.serverIp,
                adView.serverPort,
                adView.gameId,
                adView.zoneId,
                adView.roomId,
                adView.forceQos);
        String data = phoneNumRequest.toJson();
        String response = HttpUtils.post(qosServerUrl, data);
        log("Step.1 req getPhoneNum url server:" + qosServerUrl + ", isInPvp:" + adView.isInPvp + ", forceqos:" + adView.forceQos + ", res:::"
                + response);
        try {
            QosInitRsp qosInitRsp = QosInitRsp.fromJson(new JSONObject(response));
            // The parsed init is cached even when errno or isQos rejects it, so the next startQos
            // acts on it. An errno reply allows step 1 to be retried, while isQos off ends in -3
            // with no retry.
            QosManager.qosInitRsp = qosInitRsp;
            if (qosInitRsp.errno != 0) {
                log("Step.1 req getPhoneNum url failed，errno: " + qosInitRsp.errno
                        + ", errmsg: " + qosInitRsp.errmsg);
                qosErrCode = -4;
                return false;
            } else if (qosInitRsp.isQos != 1) {
                log("Step.1 req getPhoneNum url failed，for remote switch isQos:" + qosInitRsp.isQos);
                qosErrCode = -3;
                qosCode = "-1";
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            log("Step.1 req getPhoneNum url failed，for json parse error:" + response);
            qosErrCode = -5;
            return false;
        }
    }
    
    static boolean requestQos(List<String> domains, boolean isInPvp) {
        log("Step.3 start qos...");
        Set<String> distinct = new HashSet<>();
        StringBuilder qosIps = new StringBuilder();
        // at most the first three distinct addresses are sent
        for (int i = 0; i < 3 && i < domains.size(); ++i) {
            String domain = domains.get(i);
            if (!distinct.contains(domain)) {
                if (qosIps.length() > 0) {
                    qosIps.append(',');
                }
                qosIps.append(domain);
                distinct.add(domain);
            }
        }
        
        log("[N]Step.3 start qos vip: " + qosIps.toString());
        
        String localVip = phoneNumRsp == null ? "" : phoneNumRsp.result;
        String nativeIp;
        // The address reported by the phone number reply is preferred when HttpUtils treats it as
        // local; otherwise the device's own address is looked up.
        if (phoneNumRsp != null
                && phoneNumRsp.localIp != null
                && phoneNumRsp.localIp.length() > 0
                && HttpUtils.isLocalIp(phoneNumRsp.localIp)) {
            nativeIp = phoneNumRsp.localIp;
        } else {
            nativeIp = HttpUtils.getLocalIp();
        }
        // Without a valid local address, no session request is sent and localIp keeps its old
        // value.
        if (!StringUtils.isValidIp(nativeIp)) {
            log("Step.3 start qos failed, for get local ip failed");
            qosErrCode = -6;
            return false;
        }
        localIp = nativeIp;
        
        QosRequest qosRequest = new QosRequest(
                appId,
                sdkVersion,
                2,
                nativeIp,
                openId,
                localVip,
                qosIps.toString());
        String data = qosRequest.toJson();
        String response = HttpUtils.post(qosServerUrl, data);
        log("Step.3 start qos res:" + response);
        try {
            QosSessionRsp session = QosSessionRsp.fromJson(new JSONObject(response));
            // The reply is stored even when errno is nonzero, and endQos then skips the close
            // request for it.
            qosSession = session;
            if (session.errno == 0) {
                // Sets 3 when isInPvp is set and 2 otherwise.
                qosErrCode = isInPvp ? 3 : 2;
                sessionId = qosSession.sessionId;
                log("Step.3 start qos success");
                return true;
            }
            log("Step.3 start qos failed errno:" + qosSession.errno
                    + ", errmsg" + qosSession.errmsg);
            qosErrCode = -7;
        } catch (JSONException e) {
            qosErrCode = -8;
            log("Step.3 start qos failed, for json parse failed, res:" + response);
        }
        return false;
    }

    private static void log(String message) {
        Logger.debug("4G_QOS:" + message);
        // The listener is read once, so the null check and the call use the same reference.
        QosLogListener listener = logListener;
        if (listener != null) {
            listener.onLog(message);
        }
    }
}
