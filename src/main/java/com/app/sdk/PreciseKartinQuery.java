/*
 * Runs timed network-latency diagnoses and turns each into a report covering the hop delays (first
 * and last inner LAN hop, first and second-to-last outer hop), the delays to the game server and
 * the DNS server, and radio, Wi-Fi, device and native delay-detail data. query() is the entry
 * point. It checks a per-caller count cap, a minimum interval and the isReporting flag, then fills
 * a Report. The Report is either sent at once or added to pendingReports until reportPending()
 * flushes the queue. Hop IPs and traceroute results are cached in maps keyed by buildLinkKey.
 * initLinkIp() fills those caches ahead of a query, and mergeLinkIps() copies entries from another
 * instance. Two ResPolicy values choose the path: getTraceHops() > 0 measures hops by traceroute,
 * and any other value pings each hop IP one by one.
 */
package com.app.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.melvatia.sdk.base.jni.MnaJniWrapper;
import com.melvatia.sdk.base.jni.entity.CloudRet;
import com.melvatia.sdk.base.report.ReportBuilder;
import com.melvatia.sdk.base.report.ReportType;
import com.melvatia.sdk.base.utils.ConfigStore;
import com.melvatia.sdk.base.utils.MobileSignalUtils;
import com.melvatia.sdk.base.utils.PermissionChecker;
import com.melvatia.sdk.base.utils.PingTools;
import com.melvatia.sdk.base.utils.VendorType;
import com.melvatia.sdk.base.utils.WifiUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class PreciseKartinQuery {


    /**
     * CALL_FROM_IMMEDIATE gets its own count cap from getMaxNumImmediate. It skips the
     * minimum-interval and isReporting checks, and its report is sent at once. Any other value is
     * handled like CALL_FROM_DEFAULT.
     */
    public static int CALL_FROM_DEFAULT = 1;
    public static int CALL_FROM_SECONDARY = 2;
    public static int CALL_FROM_IMMEDIATE = 3;


    /**
     * Rises by one for each query that passes all three checks and is compared against getMaxNum.
     * It is never reset in this class, so the cap applies over the instance's whole life.
     */
    private int queryCount = 0;

    /**
     * -1 means no query has been accepted yet, which lets the first query through the
     * minimum-interval check.
     */
    private long lastQueryTime = -1L;

    /**
     * Starts from the network type seen at construction. Each query reports the previous value as
     * lastNet and then stores the current one.
     */
    private int lastNetType = -1;

    private String deviceId = "";
    /**
     * Derived from deviceId in the constructor. It is cast to int for the native calls, so only
     * its low 32 bits reach them.
     */
    private long deviceKey =  0l;
    private String mnaVersion = "";
    private String gameVersion = "";
    /**
     * Filled on the first query as currentTime minus pvpDuration, for example 100000 - 30000 gives
     * "70000". It stays unchanged after that.
     */
    private String bornTime = "";

    /**
     * Volatile because reportPending sets it while query reads it. While it is true, every
     * non-immediate query is refused with code -3.
     */
    private volatile boolean isReporting = false;

    /**
     * Its code goes to RouterHelper.queryRouter and is reported as first_hwr_marker. It starts
     * with code -5 until setRouterInfo supplies a non-null value.
     */
    private RouterHelper.RouterInfo routerInfo = null;

    /**
     * Parsed from the native clock-sync string and passed to getDelayDetail. It stays unchanged
     * when the sync fails.
     */
    private int clockOffset = 0;
    private int clockOffsetSecond = 0;
    /**
     * Raw clock-sync result, stored even when parsing fails and reported as "offset".
     */
    private String clockOffsets = "";

    /**
     * Vendor info captured once at construction and merged with a fresh snapshot on every query,
     * so the report can show both.
     */
    private VendorType.VendorInfo deviceInfo;

    /**
     * Maps a link key to a resolved hop IP, so repeated queries on the same network skip the IP
     * lookup.
     */
    private Map<String, String> ipCache;
    /**
     * Maps a link key with link type 200 to a full traceroute result, so later queries only
     * re-ping the known hops.
     */
    private Map<String, PingTools.TraceResult> traceCache;
    /**
     * Reports waiting for reportPending. It is a Vector, and reportPending also locks on it so the
     * copy and clear happen together.
     */
    private List<Report> pendingReports;


    public PreciseKartinQuery(String deviceId, String mnaVersion, String gameVersion) {
        this.deviceId = deviceId;
        this.mnaVersion = mnaVersion;
        this.gameVersion = gameVersion;
        this.deviceKey = com.melvatia.sdk.base.utils.AppUtils.computeDeviceKey(deviceId);
        this.ipCache = new ConcurrentHashMap<>();
        this.traceCache = new ConcurrentHashMap<>();
        this.pendingReports = new Vector<>();
        this.deviceInfo = VendorType.getVendorInfo();
        this.isReporting = false;
        this.routerInfo = new RouterHelper.RouterInfo();
        this.routerInfo.code = -5;
        this.clockOffset = 0;
        this.clockOffsetSecond = 0;
        // Seeds lastNetType so that the first report's lastNet holds the type seen at construction
        // rather than -1.
        this.lastNetType = ConfigStore.getNetworkType(AppContext.getContext());
    }


    /**
     * Resolves the four hop IPs through getLinkIp, which caches each one as a side effect, and
     * logs them. Link type 199 falls into getLinkIp's last branch, the second-to-last outer hop.
     */
    private void resolveLinkIps(long startTime, int netType, String localIp, String routeIp,
                            String wlanMac, String pcell, String ip) {
        String inFirstIp = this.getLinkIp(netType, localIp, routeIp, wlanMac, pcell, 1);
        String inLastIp = this.getLinkIp(netType, localIp, routeIp, wlanMac, pcell, 99);
        String out1Ip = "";
        // A caller-supplied IP is written straight into the link-type-100 slot, so it overrides
        // lookup of the first outer hop for this network key.
        if (StringUtils.isNotEmpty(ip)) {
            String linkKey = buildLinkKey(AccountConfig.getServerIp(), netType, localIp, routeIp, wlanMac, pcell, 100);
            ipCache.put(linkKey, ip);
            out1Ip = ip;
        } else {
            out1Ip = this.getLinkIp(netType, localIp, routeIp, wlanMac, pcell, 100);
        }
        String out2Ip = this.getLinkIp(netType, localIp, routeIp, wlanMac, pcell, 199);
        long elapse = System.currentTimeMillis() - startTime;
        Logger.warn("PreciseKartinQuery:::initLinkIp inIp:" + inFirstIp + ", inLastIp:" + inLastIp
                + ", outFirstIp:" + out1Ip + ", outLast2Ip:" + out2Ip
                + ", diagnoseSpeed:" + ResPolicy.getSpeedIp()
                + ":" + ResPolicy.getSpeedPort() + ", offsets:" + this.clockOffsets
                + ", elapse:" + elapse);
    }

    /**
     * Runs one traceroute and stores it under the link-type-200 key that addDelaysFromTrace reads.
     * That way the later query only needs to ping the hops.
     */
    private void loadLinkIpsFromTrace(long startTime, int netType, String localIp, String routeIp,
                                      String wlanMac, String pcell, String ip) {
        // The result would only be useful through the cache, so nothing is traced when trace
        // caching is off.
        if (ResPolicy.getTraceCacheSwitch() == 0) {
            Logger.warn("PreciseKartinQuery:::initLinkIp skip, for trace use cache close");
            return;
        }
        PingTools.TraceResult outLastTrace = null;
        String traceKey = this.buildLinkKey(AccountConfig.getServerIp(), netType, localIp, routeIp,
                wlanMac, pcell, 200);
        String targetIp = PingTools.selectValidIp(AccountConfig.getServerIp(), ResPolicy.getLocalIp());
        // The hop count passed here is 0, whereas addDelaysFromTrace passes
        // ResPolicy.getTraceHops() when it traces on a cache miss.
        outLastTrace = PingTools.traceRouteAndPing(targetIp, PingTools.TraceTarget.OUTER_WLAN_LAST,
                0, ResPolicy.getTraceTimeout());
        long elapse = System.currentTimeMillis() - startTime;
        traceCache.put(traceKey, outLastTrace);
        Logger.warn("PreciseKartinQuery:::initLinkIp from trace, key:" + traceKey
                + ", ignoreDelays, trace:" + outLastTrace.toTraceString()
                + ", elapse:" + elapse);
    }

    private boolean isReportBlocked(int callFrom) {
        return callFrom != CALL_FROM_IMMEDIATE && isReporting;
    }

    /**
     * Asks the native side for a clock offset against the speed-test endpoint, giving a string
     * split on "_". For example "0_12_3" sets clockOffset 12 and clockOffsetSecond 3, while a
     * non-zero first field or fewer than three parts leaves both unchanged.
     */
    private void updateClockOffsets(int callFrom) {
        try {
            int maxNum = getMaxNum(callFrom);
            // A cap of 0 or below works as an off switch, so no clock sync runs.
            if (maxNum <= 0) {
                Logger.warn("PreciseKartinQuery:::update offsets failed for kartin max num switch close");
                return;
            }
            int speedIp = StringUtils.ipToInt(ResPolicy.getSpeedIp());
            int speedPort = ResPolicy.getSpeedPort();
            clockOffsets = MnaJniWrapper.getClockSyncOffset(
                    speedIp, speedPort, (int) deviceKey, ResPolicy.getClockSyncType(), "");
            String[] split = clockOffsets.split("_");
            int errno = Integer.parseInt(split[0]);
            if (errno == 0 && split.length > 2) {
                clockOffset = Integer.parseInt(split[1]);
                clockOffsetSecond = Integer.parseInt(split[2]);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Warms the link caches before queries. It syncs the clock first, then reads the current
     * network identity. A query only hits these cache entries when its key parts build the same
     * strings.
     */
    public void initLinkIp(String ip, int callFrom) {
        int max = getMaxNum(callFrom);
        if (max <= 0) {
            Logger.warn("PreciseKartinQuery:::["+ queryCount + "] initLinkIp failed, callFrom:" + callFrom + " for switch close:" + getMaxNum(callFrom));
            return;
        }
        long startTime = System.currentTimeMillis();
        this.updateClockOffsets(callFrom);
        Context context = AppContext.getContext();
        int netType = ConfigStore.getNetworkType(context);
        String localIp = ConfigStore.getRouteInfo(context).getLocalIp(netType);
        String wlanMac = WifiUtil.getBssid(context);
        String routeIp = ConfigStore.getRouterIp(context, netType);
        String pcell = MobileSignalUtils.getCellInfoSummary(context);
        this.initLinkIps(startTime, netType, localIp, routeIp, wlanMac, pcell, ip);
    }

    /**
     * Immediate calls use their own cap. Every other call origin shares the default cap.
     */
    private int getMaxNum(int callFrom) {
        return callFrom == CALL_FROM_IMMEDIATE ? ResPolicy.getMaxNumImmediate() : ResPolicy.getMaxNumDefault();
    }

    /**
     * For example, with a cap of 3, queries are refused once queryCount reaches 3. With a cap of
     * 0, every query is refused.
     */
    private boolean isQueryNumExceeded(int callFrom) {
        return queryCount >= getMaxNum(callFrom);
    }

    /**
     * Fills the hop and server delays from one traceroute. On a cache hit it only re-pings the
     * cached hops. On a miss it runs a full trace with getTraceHops hops and caches the result if
     * the switch is on.
     */
    private void addDelaysFromTrace(Report report, int netType, String localIp, String routeIp,
                                    String wlanMac, String pcell, int pingTimes) {
        String key = buildLinkKey(AccountConfig.getServerIp(), netType, localIp, routeIp, wlanMac, pcell, 200);
        PingTools.TraceResult traceResult = null;
        // With trace caching off the lookup is skipped, so every query runs a fresh traceroute and
        // stores nothing.
        if (ResPolicy.getTraceCacheSwitch() != 0) {
            traceResult = traceCache.get(key);
        }
        long startTime = System.currentTimeMillis();
        String logs = "";
        if (traceResult == null) {
            String targetIp = PingTools.selectValidIp(AccountConfig.getServerIp(), ResPolicy.getLocalIp());
            traceResult = PingTools.traceRouteAndPing(targetIp, PingTools.TraceTarget.OUTER_WLAN_LAST,
                    ResPolicy.getTraceHops(), ResPolicy.getTraceTimeout());
            if (ResPolicy.getTraceCacheSwitch() != 0) {
                traceCache.put(key, traceResult);
            }
            long elapse = System.currentTimeMillis() - startTime;
            logs = "PreciseKartinQuery:::addKeyEndpointDelaysByTrace from trace, key:" + key + ", trace:" + traceResult.toTraceString() + ", elapse:" + elapse;
            Logger.info(logs);
        } else {
            traceResult = PingTools.pingHops(traceResult, ResPolicy.getTraceHops());
            long elapse = System.currentTimeMillis() - startTime;
            logs = "PreciseKartinQuery:::addKeyEndpointDelaysByTrace from cache, key:" + key + ", trace:" + traceResult.toTraceString() + ", elapse:" + elapse;
            Logger.info(logs);
        }
        // Each hop's reported delay is the mean of its non-negative samples from countAvgDelay, or
        // a negative value when it has none.
        PingTools.TraceIpInfo traceIpInfo = traceResult.hopInfos.inHop;
        String inFirstIp = traceIpInfo.traceIp;
        int inFirst = PreciseKartinQuery.countAvgDelay(traceIpInfo.delays);
        report.put("in_ip", inFirstIp);
        report.put("in", String.valueOf(inFirst));
        traceIpInfo = traceResult.hopInfos.inLastHop;
        String inLastIp = traceIpInfo.traceIp;
        int inLast = PreciseKartinQuery.countAvgDelay(traceIpInfo.delays);
        report.put("in_last_ip", inLastIp);
        report.put("in_last", String.valueOf(inLast));
        traceIpInfo = traceResult.hopInfos.out1Hop;
        String out1Ip = traceIpInfo.traceIp;
        int out1 = PreciseKartinQuery.countAvgDelay(traceIpInfo.delays);
        report.put("out_1_ip", out1Ip);
        report.put("out_1", String.valueOf(out1));
        traceIpInfo = traceResult.hopInfos.out2Hop;
        String out2Ip = traceIpInfo.traceIp;
        int out2 = PreciseKartinQuery.countAvgDelay(traceIpInfo.delays);
        report.put("out_2_ip", out2Ip);
        report.put("out_2", String.valueOf(out2));

        // The server line is reported here rather than in query, which only pings the server
        // itself when trace hops are 0 or fewer.
        String serverIp = traceResult.hopInfos.serverHop.traceIp;
        String reportServerIp = AccountConfig.getServerIp() + ":" + AccountConfig.getServerPort();
        report.put("server_ip", reportServerIp);
        // Trace delays are reused only when the trace's last hop is the configured server IP.
        // Otherwise the server is pinged directly pingTimes times.
        if (serverIp.isEmpty() || !serverIp.equals(AccountConfig.getServerIp())) {
            int server = PingTools.pingDelay(AccountConfig.getServerIp(), pingTimes);
            report.put("server", String.valueOf(server));
        } else {
            int server = PreciseKartinQuery.countAvgDelay(traceResult.hopInfos.serverHop.delays);
            report.put("server", String.valueOf(server));
        }
        report.put("trace", String.valueOf(traceResult.toTraceString()));
    }

    /**
     * Copies cache entries from another instance, for example one that ran initLinkIp earlier.
     * Keys already present here keep their own values, so existing entries win.
     */
    public void mergeLinkIps(PreciseKartinQuery linkLoader, int callFrom) {
        int maxNum = getMaxNum(callFrom);
        if (maxNum <= 0) {
            int max = getMaxNum(callFrom);
            Logger.warn("PreciseKartinQuery:::[" + queryCount + "] initLinkIpByOther failed, callFrom:" + callFrom + " for switch close:" + max);
            return;
        }
        for (Map.Entry<String, String> entry : linkLoader.ipCache.entrySet()) {
            if (ipCache.containsKey(entry.getKey())) {
                continue;
            }
            ipCache.put(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, PingTools.TraceResult> entry : linkLoader.traceCache.entrySet()) {
            if (traceCache.containsKey(entry.getKey())) {
                continue;
            }
            traceCache.put(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Resolves each of the four hop IPs through getLinkIp, from the cache or a fresh lookup, and
     * pings each one pingTimes times. The server delay is added by query on this path.
     */
    private void addDelaysFromIps(Report report, int netType, String localIp, String routeIp,
                                  String wlanMac, String pcell, int pingTimes) {
        String inFirstIp = this.getLinkIp(netType, localIp, routeIp, wlanMac, pcell, 1);
        int inFirst = PingTools.pingDelay(inFirstIp, pingTimes);
        report.put("in_ip", inFirstIp);
        report.put("in", String.valueOf(inFirst));

        String inLastIp = this.getLinkIp(netType, localIp, routeIp, wlanMac, pcell, 99);
        int inLast = PingTools.pingDelay(inLastIp, pingTimes);
        report.put("in_last_ip", inLastIp);
        report.put("in_last", String.valueOf(inLast));

        String out1Ip = this.getLinkIp(netType, localIp, routeIp, wlanMac, pcell, 100);
        int out1 = PingTools.pingDelay(out1Ip, pingTimes);
        report.put("out_1_ip", out1Ip);
        report.put("out_1", String.valueOf(out1));

        String out2Ip = this.getLinkIp(netType, localIp, routeIp, wlanMac, pcell, 199);
        int out2 = PingTools.pingDelay(out2Ip, pingTimes);
        report.put("out_2_ip", out2Ip);
        report.put("out_2", String.valueOf(out2));
    }

    private void initLinkIps(long startTime, int netType, String localIp, String routeIp,
                             String wlanMac, String pcell, String ip) {
        if (ResPolicy.getTraceHops() > 0) {
            loadLinkIpsFromTrace(startTime, netType, localIp, routeIp, wlanMac, pcell, ip);
        } else {
            resolveLinkIps(startTime, netType, localIp, routeIp, wlanMac, pcell, ip);
        }
    }

    /**
     * Base parameters are added only at send time. A queued report therefore carries queryCount as
     * it stands at flush as maxnum, while its curnum stays the value at query time.
     */
    private void sendReport(Report report) {
        addBaseParams(report);
        report.flush();
    }

    /**
     * Builds the request body for the native delay-detail call. If a put throws, the fields added
     * so far are still returned.
     */
    private String buildRequestJson(long pvpDuration, long currentTime) {
        JSONObject json = new JSONObject();
        try {
            json.put("appid", AccountConfig.APP_ID);
            json.put("mnaver", mnaVersion);
            json.put("fileid", AccountConfig.OPEN_ID);
            json.put("pvpid", AccountConfig.PVP_ID);
            json.put("curnum", String.valueOf(queryCount));
            json.put("pvptime", String.valueOf(pvpDuration));
            json.put("diagtime", String.valueOf(currentTime));
            json.put("bundleid", com.melvatia.sdk.base.utils.AppUtils.getBundleId(AppContext.getContext()));
            json.put("sha1finger", com.melvatia.sdk.base.utils.AppUtils.getSha1Fingerprint(AppContext.getContext()));
            json.put("ostype", "aos");
        } catch (Exception e) {
        }
        return json.toString();
    }

    /**
     * For example, with a 10-second minimum, a last query at 100000 ms and a current time of
     * 105000 ms, 5000 < 10000, so the query is refused.
     */
    private boolean isWithinMinInterval(int callFrom, long currentTime) {
        if (callFrom == CALL_FROM_IMMEDIATE) {
            return false;
        }
        return lastQueryTime != -1l
                && currentTime - lastQueryTime < ResPolicy.getMinIntervalSeconds() * 1000;
    }

    /**
     * An immediate call or a non-zero defer switch sends the report now. Otherwise it waits in
     * pendingReports until reportPending runs.
     */
    private void reportOrQueue(int callFrom, Report report) {
        if (report == null) {
            return;
        }
        if (callFrom == CALL_FROM_IMMEDIATE || ResPolicy.getDeferReportSwitch() != 0) {
            sendReport(report);
        } else {
            pendingReports.add(report);
        }
    }

    /**
     * Returns -1 when the count cap is reached, -2 when inside the minimum interval, -3 while a
     * flush runs, and 0 with the report's JSON otherwise. The checks run in that order, and none
     * of them changes any state.
     */
    public QueryResult query(int callFrom, long serverTime, long pvpDuration, String triggerDelay, long currentTime) {
        if (isQueryNumExceeded(callFrom)) {
            Logger.warn("PreciseKartinQuery:::["+ queryCount + "] query failed, exceed max num:" + getMaxNum(callFrom) + ", callFrom:" + callFrom + ", input:" + serverTime + "_" + pvpDuration + "_" + triggerDelay);
            int maxNum = getMaxNum(callFrom);
            return new QueryResult(-1, QueryResult.buildErrorJson(callFrom, "query num " + queryCount + " greater than " + maxNum));
        }
        if (isWithinMinInterval(callFrom, currentTime)) {
            int min = ResPolicy.getMinIntervalSeconds();
            Logger.warn("PreciseKartinQuery:::query failed, curTime:" + currentTime + ", lastDiagTime:" + lastQueryTime + ", within min seconds:" + min + ", callFrom:" + callFrom + ", input:" + serverTime + "_" + pvpDuration + "_" + triggerDelay);
            return new QueryResult(-2, QueryResult.buildErrorJson(callFrom, "query interval less than " + ResPolicy.getMinIntervalSeconds() + " second"));
        }
        if (isReportBlocked(callFrom)) {
            Logger.warn("PreciseKartinQuery:::query failed, curTime:" + currentTime + ", for isReporting, callFrom:" + callFrom + ", input:" + serverTime + "_" + pvpDuration + "_" + triggerDelay);
            return new QueryResult(-3, QueryResult.buildErrorJson(callFrom, "query executing, then return"));
        }
        // This value is reported as hwr_logs as it stands when router log gathering is switched
        // off.
        int routerCode = -777001;
        if (ResPolicy.getGatherLogsSwitch() != 0) {
            routerCode = RouterHelper.queryRouter(AppContext.getContext(), routerInfo.code, "gather_logs");
        }
        if (ResPolicy.isDebugLogEnabled()) {
            DebugLog.print(String.valueOf(triggerDelay));
        }
        // The time and count are recorded only after every check passes, so a refused query never
        // uses up the interval or the cap.
        lastQueryTime = currentTime;
        queryCount++;
        Logger.debug("PreciseKartinQuery:::[" + queryCount + "] query call, curTime:" + currentTime + ", callFrom:" + callFrom + ", input:" + serverTime + "_" + pvpDuration + "_" + triggerDelay);

        Report report = ReportBuilder.create(ReportType.PRECISE_KARTIN);
        report.setRealTime(true);
        if (TextUtils.isEmpty(bornTime)) {
            bornTime = String.valueOf(currentTime - pvpDuration);
        }

        final long nowTime = System.currentTimeMillis();
        Context context = AppContext.getContext();
        final ConfigStore.RouteInfo routeInfo = ConfigStore.getRouteInfo(context);
        final ConfigStore.ConnInfoParser connInfo = ConfigStore.getConnInfo(context);
        report.put("ctl_errorno", String.valueOf(ResPolicy.ctlErrorNo));
        report.put("net", String.valueOf(connInfo.netType));
        // The previous type is reported before it is overwritten, so lastNet and net show a change
        // between queries.
        report.put("lastNet", String.valueOf(lastNetType));
        lastNetType = connInfo.netType;
        // LTE connections report the primary signal fields, and every other connection type
        // reports the alternate ones.
        if (connInfo.isLteNetwork()) {
            report.put("signal", String.valueOf(connInfo.signalLevel));
            report.put("signalValue", String.valueOf(connInfo.signalValue));
        } else {
            report.put("signal", String.valueOf(connInfo.altSignalLevel));
            report.put("signalValue", String.valueOf(connInfo.altSignalValue));
        }
        report.put("ctlWifiInfo", String.valueOf(ResPolicy.getCtlWifiInfo()));
        int netType = connInfo.netType;
        String localIp = routeInfo.getLocalIp(netType);
        String wlanMac = connInfo.wifiMac;
        String pcell = connInfo.pcell;
        report.put("mainLocalIp", localIp);
        report.put("wmac", connInfo.wifiMac);
        report.put("pcell", connInfo.pcell);
        report.put("connInfo", connInfo.toString());
        String wifiScanSignal = WifiUtil.getWifiScanSignal(context);
        report.put("wifiScanSignal", wifiScanSignal);
        VendorType.VendorInfo currentDeviceInfo = VendorType.getVendorInfo();
        VendorType.VendorInfo combinedInfo = VendorType.buildVendorInfo(deviceInfo, currentDeviceInfo);
        report.put("nic", VendorType.formatVendorInfo(combinedInfo));
        boolean lbsEnabled = PermissionChecker.isLbsEnabled(context);
        report.put("lbs", lbsEnabled ? "1" : "0");
        report.put("hwr_logs", String.valueOf(routerCode));
        report.put("first_hwr_marker", String.valueOf(routerInfo.code));
        report.put("first_hwr_info", String.valueOf(routerInfo.getSummary()));
        int pingTimes = ResPolicy.getPingTimes();
// The server is pinged here only when no trace runs, because the trace path in addDelaysFromTrace
// reports the server itself.
if (ResPolicy.getTraceHops() <= 0) {
    int server = PingTools.pingDelay(AccountConfig.getServerIp(), pingTimes);
    String reportServerIp = AccountConfig.getServerIp() + ":" + AccountConfig.getServerPort();
    report.put("server_ip", reportServerIp);
    report.put("server", String.valueOf(server));
}
        // This key uses link type 201 with empty server and router parts, unlike the cache keys.
        ResPolicy.setLinkKey(buildLinkKey("", netType, localIp, "", wlanMac, pcell, 201));
        // Sends the latest clock offsets from updateClockOffsets together with the request JSON. A
        // null return is reported as error code 0 with an empty detail.
        CloudRet ret = MnaJniWrapper.getDelayDetail(
                StringUtils.ipToInt(ResPolicy.getSpeedIp()),
                ResPolicy.getSpeedPort(),
                (int)deviceKey,
                ResPolicy.getDetailMode(),
                ResPolicy.getDetailLevel(),
                clockOffset, clockOffsetSecond, buildRequestJson(pvpDuration, currentTime));
        int detailErrCode = 0;
        String detail = "";
        if (ret != null) {
            detailErrCode = ret.errno;
            detail = ret.json;
        }
        report.put("detailErrCode", String.valueOf(detailErrCode));
        report.put("detail", detail);
        report.put("offset", clockOffsets);
        long detailEndTime = System.currentTimeMillis();
        // Measured from the caller's currentTime, so it assumes currentTime is on the same clock
        // as System.currentTimeMillis.
        long delayDetailElapsed = detailEndTime - currentTime;
        Logger.debug("PreciseKartinQuery:::[" + queryCount + "], callFrom:" + callFrom + ", getDelayDetail elapse:" + delayDetailElapsed);
        report.put("curnum", String.valueOf(queryCount));
        report.put("diagtime", String.valueOf(currentTime));
        report.put("curServTime", String.valueOf(serverTime));
        report.put("pvpDurationTime", String.valueOf(pvpDuration));
        report.put("triggerDelay", String.valueOf(triggerDelay));
        report.put("diagnoseSpeedDomain", ResPolicy.getDiagnoseSpeedDomain() + ":" + ResPolicy.getSpeedPort());
        report.put("diagnoseSpeed", ResPolicy.getSpeedIp() + ":" + ResPolicy.getSpeedPort());
        report.put("ex_client_ip", ResPolicy.getExClientIp());
        String routerIp = ConfigStore.getRouterIp(context, netType);
        report.put("router_ip", routerIp);
        addDelays(report, netType, localIp, routerIp, wlanMac, pcell, pingTimes);

        String dnsServerIp = ConfigStore.getDnsServerIp(context);
        int dnsServerDelay = PingTools.pingDelay(dnsServerIp, pingTimes);
        report.put("dns_server_ip", dnsServerIp);
        report.put("dns_server_delay", String.valueOf(dnsServerDelay));
        report.put("vpn_ip", String.valueOf(routeInfo.vpnInfo.vpnState));
        // Time spent pinging after the native call, worked out as total time since currentTime
        // minus the native call's share.
        long pingElapsed = System.currentTimeMillis() - currentTime - delayDetailElapsed;
        Logger.debug("PreciseKartinQuery:::[" + queryCount + "], pcell:" + pcell + ", callFrom:" + callFrom + ", ping elapse:" + pingElapsed);
        // The network type is read again at the end, so a report shows whether the network changed
        // during the diagnosis.
        report.put("end_net", String.valueOf(ConfigStore.getNetworkType(context)));
        report.put("call_from", String.valueOf(callFrom));
        report.put("elapse", String.valueOf(System.currentTimeMillis() - nowTime));
        // Queued or sent, the same report's JSON is still returned to the caller below.
        reportOrQueue(callFrom, report);
        if (detailErrCode != 0) {
            // When the native call reports an error, its detail text is passed to ResUpdater.
            ResUpdater.setResData(114, detail);
        }
        return new QueryResult(0, report.toJson());
    }

    /**
     * The same getTraceHops switch as initLinkIps picks the path, so cache warming and queries use
     * the same kind of measurement.
     */
    private void addDelays(Report report, int netType, String localIp, String routeIp,
                                  String wlanMac, String pcell, int pingTimes) {
        if (ResPolicy.getTraceHops() > 0) {
            addDelaysFromTrace(report, netType, localIp, routeIp, wlanMac, pcell, pingTimes);
        } else {
            addDelaysFromIps(report, netType, localIp, routeIp, wlanMac, pcell, pingTimes);
        }
    }


    /**
     * 计算实时延迟平均值
     * @param delays
     * @return delays为空返回-1；没有有效延迟时返回-1或最后一个无效延迟；否则返回有效延迟的平均值
     */
    private static int countAvgDelay(List<Integer> delays) {
        int defVal = -1;
        if (delays == null || delays.size() == 0) {
            return defVal;
        }
        // 取有效实时延迟的总和，负值视为无效延迟
        int delaySum = 0;
        int count = 0;
        // For example, [10, -1, 20] gives sum 30 and count 2, so 15. [-1, -2] has no valid samples
        // and returns -2. [10, 15] returns 12 because integer division truncates.
        for (Integer delay : delays) {
            if (delay < 0) {
                defVal = delay;
            } else {
                delaySum += delay;
                ++count;
            }
        }
        // 计算标准延迟
        if (count <= 0) {
            Logger.info("PreciseKartinQuery:::getTraceInfos countAvgDelay invalidDelay:" + defVal);
            return defVal;
        }
        Logger.info("PreciseKartinQuery:::getTraceInfos countAvgDelay sum:" + delaySum + ", count:" + count);
        return delaySum / count;
    }

    /**
     * Link type 1 is the first inner LAN hop, 99 the last inner hop, 100 the first outer hop, and
     * any other value the second-to-last outer hop. Each lookup result is cached under its full
     * key.
     */
    private String getLinkIp(int netType, String localIp, String routeIp,
                             String wlanMac, String pcell, int linkType) {
        String cacheKey = buildLinkKey(AccountConfig.getServerIp(), netType, localIp, routeIp, wlanMac, pcell, linkType);
        String ip = ipCache.get(cacheKey);
        if (ip != null) {
            Logger.debug("PreciseKartinQuery:::getLinkIp from cache key:[" + cacheKey + "], ip:" + ip);
            return ip;
        }
        if (1 == linkType) {
            // When netType is 4 and the router IP is valid, the router IP is used as the first
            // inner hop without a probe.
            if (netType == 4 && StringUtils.isValidIp(routeIp)) {
                ip = routeIp;
            } else {
                ip = PingTools.getInnerLanFirstIp(AccountConfig.getServerIp(), ResPolicy.getLocalIp());
            }
        } else if (99 == linkType) {
            ip = PingTools.getInnerLanLastIp(AccountConfig.getServerIp(), ResPolicy.getLocalIp());
        } else if (100 == linkType) {
            ip = PingTools.getOuterWlanFirstIp(AccountConfig.getServerIp(), ResPolicy.getLocalIp());
        } else {
            ip = PingTools.getOuterWlanLast2Ip(AccountConfig.getServerIp(), ResPolicy.getLocalIp());
        }
        ipCache.put(cacheKey, ip);
        // Computed only for the log line.
        String targetIp = PingTools.selectValidIp(AccountConfig.getServerIp(), ResPolicy.getLocalIp());
        Logger.info("PreciseKartinQuery:::getLinkIp key:[" + cacheKey + "], ip:[" + ip + "], traceTarget:" + targetIp);
        return ip;
    }

    private String buildLinkKey(String serverIp, int netType, String localIp, String routeIp,
                                String wlanMac, String pcell, int linkType) {
        // Joins the parts with ";", for example server "S", net 4, local "L", router "R", MAC "M",
        // cell "P" and type 100 give "S;4;L;R;M;P;100". Any change in network identity gives a new
        // key and a cache miss.
        return serverIp + ";" + netType + ";" + localIp + ";" + routeIp + ";" + wlanMac + ";" + pcell + ";" + linkType;
    }

    private void addBaseParams(Report report) {
        if (report == null) {
            return;
        }
        report.put("maxnum", String.valueOf(queryCount))
                .put("pvpid", AccountConfig.PVP_ID)
                .put("devid", deviceId)
                .put("devkey", String.valueOf(deviceKey))
                .put("mnaver", mnaVersion)
                .put("gamever", gameVersion)
                .put("openid", AccountConfig.OPEN_ID)
                .put("origtime", String.valueOf(AccountConfig.ORIG_TIME))
                .put("borntime", String.valueOf(bornTime))
                .put("hardware_os", com.melvatia.sdk.base.utils.AppUtils.getHardwareOs());
    }

    /**
     * A null argument is ignored, so the previous router info stays in place.
     */
    public void setRouterInfo(RouterHelper.RouterInfo huaweiRouterInfo) {
        Logger.info("PreciseKartinQuery:::setHuaweiRouterInfo:" + huaweiRouterInfo);
        if (huaweiRouterInfo == null) {
            return;
        }
        this.routerInfo = huaweiRouterInfo;
    }

    /**
     * Flushes every queued report. isReporting is true for the whole flush, so non-immediate
     * queries are refused with -3 until it ends.
     */
    public void reportPending(int callFrom) {
        int maxNum = getMaxNum(callFrom);
        if (maxNum <= 0) {
            Logger.warn("PreciseKartinQuery:::[" + queryCount + "] doReport failed, for switch close:" + getMaxNum(callFrom));
            return;
        }
        isReporting = true;
        // The queue is taken and cleared in one step, so a report queued meanwhile waits for the
        // next flush.
        List<Report> reports;
        synchronized (pendingReports) {
            reports = new ArrayList<>(pendingReports);
            pendingReports.clear();
        }
        Logger.warn("PreciseKartinQuery:::doReport num:" + reports.size());
        // Sending happens outside the lock, so queries can keep adding to pendingReports during
        // the flush.
        for (Report report : reports) {
            sendReport(report);
        }
        isReporting = false;
    }


    /**
     * Result of query: code 0 carries the report JSON, and the negative codes carry a JSON error
     * built by buildErrorJson.
     */
    public static class QueryResult {
        public int code;
        public String message;

        public QueryResult(int code, String message) {
            this.code = code;
            this.message = message;
        }

        /**
         * Returns an empty string if building the JSON throws.
         */
        public static String buildErrorJson(int callFrom, String message) {
            String json = "";
            try {
                JSONObject errorJson = new JSONObject();
                errorJson.put("call_from", callFrom);
                errorJson.put("errmsg", message);
                json = errorJson.toString();
            } catch (Exception e) {
            }
            return json;
        }
    }
}
