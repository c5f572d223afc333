/*
 * Measures network delay and route hops by running the system ping command as a child process and
 * parsing its text output. ping and pingDelay go through doPing, which reads per-packet times and
 * the final rtt summary line into a PingResult. traceHop sends one ping whose TTL is the hop
 * number. traceRoute calls it for hops 1 to maxHop, sorts replying addresses into inner and outer
 * hops, and stops at the requested TraceTarget. pingHops then re-pings every recorded hop, and
 * pingEdge picks the faster of two hosts. Negative delays are status codes: -3 rejected host, -5
 * emulator, -4 loss or failure, -1 unexpected exit code.
 */
package com.melvatia.sdk.base.utils;

import android.text.TextUtils;

import com.app.sdk.AppContext;
import com.app.sdk.Logger;
import com.app.sdk.SdkConstants;
import com.app.sdk.StringUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PingTools {
    /**
     * Captures the dotted address that follows "From " in a reply from an intermediate router; the
     * lookbehind keeps "From " out of group(). Each part allows one to three digits, with no range
     * check.
     */
    private static final Pattern IP_PATTERN = Pattern.compile(
            "(?<=From )(?:[0-9]{1,3}\\.){3}[0-9]{1,3}");
    /**
     * Case-sensitive, so it skips "From " router lines and matches only the lowercase reply to the
     * first packet, capturing everything between "from " and ": icmp_seq=1 ttl=". That text may be
     * a name rather than an address.
     */
    private static final Pattern ROUTE_HOST_PATTERN = Pattern.compile(
            "(?<=from ).*(?=: icmp_seq=1 ttl=)");
    /**
     * Lazily captures the text between "time=" and the first "ms", e.g. "15.8 " from "time=15.8
     * ms"; Double.parseDouble accepts the trailing space because it trims whitespace.
     */
    private static final Pattern TIME_PATTERN = Pattern.compile(
            "(?<=time=).*?(?=ms)");

    /**
     * Inputs and outcome of one doPing run; the private constructor means only doPing creates it,
     * and every doPing return path goes through finish.
     */
    public static class PingResult {
        public String host = "";
        public int count = 0;
        public int intervalMillis = -1;
        public int pkgTimeoutMillis = -1;
        /**
         * Stays this immutable empty list on the early returns; doPing replaces it with its own
         * list only after the output has been read.
         */
        public List<Integer> results = Collections.emptyList();
        public int avgDelay = -1000;
        public long totalUseTimeMillis = -100;
        public String targetCmd = "";
        public String screenOutput = "";

        public long startTimeMillis;

        private PingResult(long startTimeMillis, String host, int count, int intervalMillis, int pkgTimeoutMillis) {
            this.startTimeMillis = startTimeMillis;
            this.host = host;
            this.count = count;
            this.intervalMillis = intervalMillis;
            this.pkgTimeoutMillis = pkgTimeoutMillis;
        }

        /**
         * Elapsed time counts from startTimeMillis, taken before the host check, so it includes
         * process start-up and output reading.
         */
        private PingResult finish(int avgDelay) {
            this.totalUseTimeMillis = System.currentTimeMillis() - startTimeMillis;
            this.avgDelay = avgDelay;
            return this;
        }

        /**
         * Joins the per-packet delays with underscores, e.g. [16, 1000] gives "16_1000".
         */
        public String getResultString() {
            return TextUtils.join("_", results);
        }

        @Override
        public String toString() {
            return "PingResult{" +
                    "avgDelay=" + avgDelay +
                    ", host='" + host + '\'' +
                    ", count=" + count +
                    ", intervalMills=" + intervalMillis +
                    ", pkgTimeoutMills=" + pkgTimeoutMillis +
                    ", results=" + Arrays.toString(results.toArray(new Integer[0])) +
                    ", totalUseTime=" + totalUseTimeMillis +
                    ", targetCmd='" + targetCmd + '\'' +
                    ", screenOutput='" + screenOutput + '\'' +
                    '}';
        }
    }

    public static PingResult ping(String host, int count, int intervalMillis, int pkgTimeoutMillis) {
        PingResult result = doPing(host, count, intervalMillis, pkgTimeoutMillis);
        Logger.i(result.toString());
        return result;
    }

    /**
     * 200 ms and 1000 ms are the lowest values doPing accepts, so these are the fastest settings;
     * only the average delay or status code is returned.
     */
    public static int pingDelay(String host, int count) {
        return ping(host, count, 200, 1_000).avgDelay;
    }

    private static PingResult doPing(String host, int count, int intervalMillis, int pkgTimeoutMillis) {
        final long startTimeMillis = System.currentTimeMillis();
        final PingResult result = new PingResult(startTimeMillis, host, count, intervalMillis, pkgTimeoutMillis);
        // An empty, all-zero or broadcast target is rejected with -3 before any process is
        // started.
        if (TextUtils.isEmpty(host) || TextUtils.equals("0.0.0.0", host) || TextUtils.equals("255.255.255.255", host)) {
            return result.finish(-3);
        }
        if (DeviceUtils.isEmulator()) {
            Logger.d("Emulator not support ping");
            return result.finish(-5);
        }
        Process process = null;
        BufferedReader r = null;
        String lastLine = null;
        int delay = -1000;
        try {
            // The interval is raised to at least 200 ms and formatted as seconds with three
            // decimals, e.g. 150 becomes "0.200" and 500 becomes "0.500".
            double intervalSeconds = Math.max(intervalMillis, 200) / 1000F;
            String interval = String.format(SdkConstants.DEFAULT_LOCALE, "%.3f", intervalSeconds);
            // The per-packet timeout is raised to at least 1000 ms, e.g. 300 becomes "1.000";
            // maxPkgMillis is also the value recorded for a lost packet.
            int maxPkgMillis = Math.max(pkgTimeoutMillis, 1_000);
            String pkgTimeout = String.format(SdkConstants.DEFAULT_LOCALE, "%.3f", maxPkgMillis / 1000F);
            // Passed as an argument array, so exec starts ping directly and the host reaches it as
            // one argument, with no shell parsing.
            String[] pingCmd = new String[]{"ping", "-c", String.valueOf(count), "-W", pkgTimeout, "-i", interval, host};
            process = Runtime.getRuntime().exec(pingCmd);
            r = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
            StringBuilder sb = new StringBuilder();
            final ArrayList<Integer> results = new ArrayList<>();
            String line;
            while (null != (line = r.readLine())) {
                // Screen output grows only while under 4096 characters, so one line may overshoot
                // that limit and later lines are dropped, but reading continues so the pipe is
                // drained.
                if (sb.length() < 4096) {
                    if (sb.length() > 0) {
                        sb.append("\n");
                    }
                    sb.append(line);
                }
                try {
                    // A sequence line with a time adds that time rounded up, e.g. 15.2 becomes 16.
                    // A sequence line without a time counts as lost. Errors are caught per line so
                    // that one bad line does not stop the read.
                    if (line.contains("icmp_seq=")) {
                        // icmp_seq=7 ttl=64 time=15.8 ms
                        Matcher matcher = TIME_PATTERN.matcher(line);
                        if (matcher.find()) {
                            double delayTime = Double.parseDouble(matcher.group());
                            delay = (int) Math.ceil(delayTime);
                            results.add(delay);
                        } else {
                            delay = -4;
                            results.add(maxPkgMillis);
                        }
                    } else if (line.contains("100% packet loss")) {
                        results.add(maxPkgMillis);
                        delay = -4;
                    }
                } catch (Exception e) {
                    Logger.e("ping, ping get every time exception:" + e);
                }
                // Only the final line is kept, because the rtt summary that ping prints last
                // overrides the per-packet delay.
                lastLine = line;
            }
            result.results = results;
            result.targetCmd = TextUtils.join(" ", pingCmd);
            result.screenOutput = sb.toString();
            // Worked example: "rtt min/avg/max/mdev = 205.429/205.429/205.429/0.000 ms" is cut to
            // the text between '=' and "ms". Skipping the first slash leaves
            // "205.429/205.429/0.000", and cutting at the next slash leaves the average "205.429",
            // which rounds up to 206. Without this line the result is the last per-packet value or
            // -4.
            if (lastLine != null && lastLine.contains("rtt")) {
                // rtt min/avg/max/mdev = 205.429/205.429/205.429/0.000 ms
                String tmpStr = lastLine.substring(lastLine.indexOf('=') + 1, lastLine.indexOf("ms")).trim();
                tmpStr = tmpStr.substring(tmpStr.indexOf('/') + 1);
                tmpStr = tmpStr.substring(0, tmpStr.indexOf('/')).trim();
                double delayTime = Double.parseDouble(tmpStr);
                delay = (int) Math.ceil(delayTime);
            }
            // Called only after the output reaches end of stream, so it waits for a process that
            // has already finished writing.
            int exitValue = process.waitFor();
            // A parsed delay wins whatever the exit code; otherwise exit codes 0 to 2 still return
            // the delay, which is -1000 here, and any other code returns -1.
            if (delay != -1000 || exitValue == 0 || exitValue == 1 || exitValue == 2) {
                return result.finish(delay);
            }
            Logger.d("ping, ping IP not support, exitValue:" + exitValue);
            return result.finish(-1);
        } catch (Throwable e) {
            Logger.d("ping, ping IP parse exception:" + e);
        } finally {
            // Each clean-up step has its own guard, so a failure in destroy does not skip closing
            // the reader.
            if (process != null) {
                try {
                    process.destroy();
                } catch (Throwable ignored) {
                }
            }
            if (r != null) {
                try {
                    r.close();
                } catch (Throwable ignored) {
                }
            }
        }
        return result.finish(-4);
    }

    /**
     * One probed hop. EMPTY is a shared instance that traceRoute compares by identity to stop
     * tracing; it is never added to hops, so pingHops does not change its delays.
     */
    public static class TraceIpInfo {
        public static final TraceIpInfo EMPTY = new TraceIpInfo("", 0);
        public String traceIp = "";
        public int hop = 0;
        public String host = "";
        public boolean isDstHop = false;
        public List<Integer> delays = new ArrayList<>();

        /**
         * Hop 0 means "not found" in TraceHops slots, which traceRoute tests with hop == 0; real
         * probes start at hop 1.
         */
        public TraceIpInfo(String host, int hop) {
            this.host = host;
            this.hop = hop;
        }

        @Override
        public String toString() {
            return "TraceIpInfo{" +
                    "traceIp='" + traceIp + '\'' +
                    ", hop=" + hop +
                    ", host='" + host + '\'' +
                    ", isDstHop=" + isDstHop +
                    '}';
        }
    }

    /**
     * One packet, with -t as the TTL and -w 1 as a one-second deadline, gives one of three
     * results: a router address from a "From" line, the destination from a reply, or neither,
     * leaving traceIp empty. A rejected host returns a non-EMPTY result with an empty traceIp, so
     * traceRoute counts it as a silent hop and stops after five of them.
     */
    private static TraceIpInfo traceHop(String host, int hop) {
        TraceIpInfo result = new TraceIpInfo(host, hop);
        if (TextUtils.isEmpty(host) || TextUtils.equals("0.0.0.0", host) || TextUtils.equals("255.255.255.255", host)) {
            return result;
        }
        if (DeviceUtils.isEmulator()) {
            Logger.d("Emulator not support ping trace");
            return TraceIpInfo.EMPTY;
        }

        // Lines are joined with no separator, so the patterns run over one string holding the
        // whole output.
        StringBuilder sb = new StringBuilder();
        final String[] traceCmd = new String[]{"ping", "-w", "1", "-c", "1", "-t", String.valueOf(hop), host};
        final long startTime = System.currentTimeMillis();
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(traceCmd);
            final BufferedReader r = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
            String line;
            while (null != (line = r.readLine())) {
                sb.append(line);
            }
            r.close();
            final int exitValue = process.waitFor();
            // Exit codes 0 to 2 are parsed; any other code returns EMPTY, which ends the whole
            // traceRoute loop.
            if (exitValue == 0 || exitValue == 1 || exitValue == 2) {
                String output = sb.toString();
                Matcher matcher = IP_PATTERN.matcher(output);
                boolean isTransitHop = matcher.find();
                // 能解析到转发网关的中间节点
                if (isTransitHop) {
                    result.traceIp = matcher.group();
                    result.isDstHop = false;
                    // A router hop's delay is the wall time since just before exec, including
                    // process start-up, unlike the destination delay, which is parsed from time=.
                    result.delays.add((int) (System.currentTimeMillis() - startTime));
                } else {
                    Matcher hostMatcher = ROUTE_HOST_PATTERN.matcher(output);
                    result.isDstHop = hostMatcher.find();
                    // 达到目的地：result.traceIp 为 ping 输出中的目的地址（可能是主机名）
                    // result.delays 仅可能有这一次 ping 包的延迟。
                    if (result.isDstHop) {
                        result.traceIp = hostMatcher.group();
                        matcher = TIME_PATTERN.matcher(output);
                        if (matcher.find()) {
                            double delayTime = Double.parseDouble(matcher.group());
                            result.delays.add((int) Math.ceil(delayTime));
                        } else {
                            result.delays.add(-4);
                        }
                    }
                }

            } else {
                result = TraceIpInfo.EMPTY;
            }
        } catch (Throwable ignored) {
        } finally {
            // Closes the process's streams, the reader's included, on every path.
            if (process != null) {
                process.destroy();
            }
        }
        return result;
    }

    /**
     * Six named route positions, each filled at most once by traceRoute; a slot still at hop 0 was
     * not reached.
     */
    public static class TraceHops {
        public TraceIpInfo innerHop1 = new TraceIpInfo("", 0);
        public TraceIpInfo innerHop2 = new TraceIpInfo("", 0);
        public TraceIpInfo innerHopLast = new TraceIpInfo("", 0);
        public TraceIpInfo outerHop1 = new TraceIpInfo("", 0);
        public TraceIpInfo outerHop2Last = new TraceIpInfo("", 0);
        public TraceIpInfo outerHopLast = new TraceIpInfo("", 0);
    }

    /**
     * hops lists every probed hop in order, silent ones included; target is the hop chosen for the
     * TraceTarget, or the empty default when the loop ended first.
     */
    public static class TraceResult {
        public TraceHops hopInfos;
        public List<TraceIpInfo> hops = new ArrayList<>();
        public TraceIpInfo target = new TraceIpInfo("", 0);

        public TraceResult(String host, TraceTarget targetHopType, int maxHop, int firstHop) {
            hopInfos = new TraceHops();
        }

        public String toTraceString() {
            StringBuilder traceString = new StringBuilder();
            for (TraceIpInfo info : hops) {
                if (info.traceIp.isEmpty()) continue;
                if (traceString.length() > 0) {
                    traceString.append(";");
                }
                traceString.append(info.hop);
                traceString.append("@");
                traceString.append(info.traceIp);
                traceString.append("@");
                for (Integer delay : info.delays) {
                    traceString.append(delay.intValue());
                    traceString.append("_");
                }
                // The trailing underscore is removed only when delays were written, so a hop
                // without delays keeps its trailing '@'.
                if (!info.delays.isEmpty()) {
                    traceString.deleteCharAt(traceString.length() - 1);
                }
            }
            return traceString.toString();
        }
    }

    public static class EdgePingResult {
        public String ip = "";
        public int delay = -1;
    }

    public enum TraceTarget {
        INNER_LAN_FIRST,
        INNER_LAN_FIRST_2,
        INNER_LAN_LAST,
        OUTER_WLAN_FIRST,
        OUTER_WLAN_LAST_2,
        OUTER_WLAN_LAST
    }

    /**
     * A local address that is not a VPN address returns serverIp unchanged. A VPN local address
     * returns localIp unless the CHECK_ALL_VPN_IP setting is on. With it on, a VPN serverIp is
     * returned as is, and any other serverIp is normalized and returned if valid, or replaced by
     * localIp if not.
     */
    public static String selectValidIp(String localIp, String serverIp) {
        if (StringUtils.isVpnIp(localIp)) {
            if (!ConfigStore.isEnabled(AppContext.getContext(), "CHECK_ALL_VPN_IP")) {
                return localIp;
            }
            if (!StringUtils.isVpnIp(serverIp)) {
                serverIp = StringUtils.normalizeIp(serverIp);
                if (!StringUtils.isValidIp(serverIp)) {
                    return localIp;
                }
            }
        }
        return serverIp;
    }

    /**
     * 获取外网IP（第一跳）
     *
     * @param localIp  本地IP
     * @param serverIp IP
     */
    public static String getOuterWlanFirstIp(String localIp, String serverIp) {
        return getTargetIp(PingTools.selectValidIp(localIp, serverIp), TraceTarget.OUTER_WLAN_FIRST);
    }

    /**
     * 获取上网IP（倒数第二跳）
     *
     * @param localIp  本地IP
     * @param serverIp IP
     */
    public static String getOuterWlanLast2Ip(String localIp, String serverIp) {
        return getTargetIp(PingTools.selectValidIp(localIp, serverIp), TraceTarget.OUTER_WLAN_LAST_2);
    }

    /**
     * innerHopIndex counts inner addresses seen before any outer one; after the first outer hop,
     * inner addresses also count as outer. notArrivedCnt counts silent hops only before the first
     * valid address, so five silent hops 1 to 5 stop the loop at hop 6, while silence later on
     * never stops it. The loop also ends on EMPTY, the destination, a reached target or an
     * exception.
     */
    private static TraceResult traceRoute(String host, TraceTarget targetHopType, int maxHop) {
        int notArrivedCnt = 0;
        int innerHopIndex = 0;
        int outerHopIndex = 0;
        // Placeholders with hop 0 and an empty address, so if hop 1 is already outer, innerHopLast
        // is this placeholder and the INNER_LAN_LAST target returns "".
        TraceIpInfo lastFinalInnerHop = new TraceIpInfo(host, 0);
        TraceIpInfo lastFinalOuterHop = new TraceIpInfo(host, 0);
        TraceResult result = new TraceResult(host, targetHopType, maxHop, 1);
        boolean afterInnerCircle = false;
        for (int hop = 1; hop <= maxHop; hop++) {
            if (notArrivedCnt >= 5) {
                break;
            }
            try {
                TraceIpInfo traceInfo = traceHop(host, hop);
                if (traceInfo == null || traceInfo == TraceIpInfo.EMPTY) {
                    Logger.d("getTraceInfos failed, trace not support, " + traceInfo + ", targetHopType:" + targetHopType + ", maxHop:" + maxHop);
                    break;
                }
                String traceIp = traceInfo.traceIp;
                result.hops.add(traceInfo);
                Logger.d("getTraceInfos loop " + traceInfo + ", targetHopType:" + targetHopType + ", maxHop:" + maxHop);

                // The destination address may be a name taken from the reply line; such a hop is
                // not counted as inner or outer.
                boolean exist = StringUtils.isValidIp(traceIp);
                if (exist) {
                    if (StringUtils.isInnerIp(traceIp) && outerHopIndex <= 0) {
                        innerHopIndex++;
                    } else {
                        outerHopIndex++;
                    }
                    afterInnerCircle = true;
                } else {
                    if (!afterInnerCircle) {
                        notArrivedCnt++;
                    }
                }

                // 最终中间节点 IN_1
                if (innerHopIndex == 1 && result.hopInfos.innerHop1.hop == 0) {
                    Logger.i("getTraceInfos [FINAL][IN_1] " + traceInfo + ", targetHopType:" + targetHopType + ", maxHop:" + maxHop);
                    result.hopInfos.innerHop1 = traceInfo;
                    if (targetHopType == TraceTarget.INNER_LAN_FIRST) {
                        result.target = traceInfo;
                        break;
                    }
                }
                // 最终中间节点 IN_2
                if (innerHopIndex == 2 && result.hopInfos.innerHop2.hop == 0) {
                    Logger.i("getTraceInfos [FINAL][IN_2] " + traceInfo + ", targetHopType:" + targetHopType + ", maxHop:" + maxHop);
                    result.hopInfos.innerHop2 = traceInfo;
                    if (targetHopType == TraceTarget.INNER_LAN_FIRST_2) {
                        result.target = traceInfo;
                        break;
                    }
                }
                // 最终中间节点 IN_-1 OUT_1
                if (outerHopIndex == 1 && result.hopInfos.outerHop1.hop == 0) {
                    Logger.i("getTraceInfos [FINAL][IN_-1] " + lastFinalInnerHop + ", targetHopType:" + targetHopType + ", maxHop:" + maxHop);
                    result.hopInfos.innerHopLast = lastFinalInnerHop;
                    Logger.i("getTraceInfos [FINAL][OUT_1] " + traceInfo + ", targetHopType:" + targetHopType + ", maxHop:" + maxHop);
                    result.hopInfos.outerHop1 = traceInfo;
                    if (targetHopType == TraceTarget.INNER_LAN_LAST) {
                        result.target = lastFinalInnerHop;
                        break;
                    }
                    if (targetHopType == TraceTarget.OUTER_WLAN_FIRST) {
                        result.target = traceInfo;
                        break;
                    }
                }
                // 最终中间节点 OUT_-2 OUT_-1
                if (traceInfo.isDstHop && result.hopInfos.outerHopLast.hop == 0) {
                    Logger.i("getTraceInfos [FINAL][OUT_-2] " + lastFinalOuterHop + ", targetHopType:" + targetHopType + ", maxHop:" + maxHop);
                    result.hopInfos.outerHop2Last = lastFinalOuterHop;
                    Logger.i("getTraceInfos [FINAL][OUT_-1] " + traceInfo + ", targetHopType:" + targetHopType + ", maxHop:" + maxHop);
                    result.hopInfos.outerHopLast = traceInfo;
                    if (targetHopType == TraceTarget.OUTER_WLAN_LAST_2) {
                        result.target = lastFinalOuterHop;
                        break;
                    }
                    if (targetHopType == TraceTarget.OUTER_WLAN_LAST) {
                        result.target = traceInfo;
                        break;
                    }
                }
                if (traceInfo.isDstHop) {
                    Logger.d("getTraceInfos failed, reach dst " + traceInfo + ", targetHopType:" + targetHopType + ", maxHop:" + maxHop);
                    break;
                }
                if (exist) {
                    // lastFinalInnerHop takes any valid hop, outer ones included; only the value
                    // held when the first outer hop arrives is used.
                    if (!StringUtils.isInnerIp(traceIp) && !StringUtils.isReservedIp(traceIp)) {
                        lastFinalOuterHop = traceInfo;
                    }
                    lastFinalInnerHop = traceInfo;
                }
            } catch (Throwable e) {
                Logger.d("getTraceInfos host:" + host + ", targetHopType:" + targetHopType + ", maxHop:" + maxHop + ", exception:" + e);
                break;
            }
        }
        return result;
    }

    /**
     * 获取局域网IP（倒数第一跳）
     *
     * @param localIp  本地IP
     * @param serverIp IP
     */
    public static String getInnerLanLastIp(String localIp, String serverIp) {
        return getTargetIp(PingTools.selectValidIp(localIp, serverIp), TraceTarget.INNER_LAN_LAST);
    }

    /**
     * Discards the times traceHop measured, then runs pingCount rounds over all hops, so each
     * hop's pings are spread across the rounds. Hops without a valid address get -4 in each round.
     * pingCount of zero or less keeps the traceHop delays untouched.
     */
    public static TraceResult pingHops(TraceResult traceResult, int pingCount) {
        if (traceResult == null) {
            return null;
        }

        if (pingCount <= 0) {
            return traceResult;
        }

        for (TraceIpInfo hop : traceResult.hops) {
            hop.delays.clear();
        }

        for (int cnt = 0; cnt < pingCount; cnt++) {
            for (TraceIpInfo hop : traceResult.hops) {
                if (!StringUtils.isValidIp(hop.traceIp)) {
                    hop.delays.add(-4);
                    continue;
                }
                // A single-packet pingDelay, so the 200 ms interval has no effect and each probe
                // waits at most the one-second packet timeout.
                int delay = PingTools.pingDelay(hop.traceIp, 1);
                hop.delays.add(delay);
                Logger.d("getTraceInfos loop ping cnt: " + (cnt + 1) + ", " + hop + ", delays=" + Arrays.toString(hop.delays.toArray()));
            }
        }

        return traceResult;
    }

    public static TraceResult traceRouteAndPing(String host, TraceTarget targetHopType, int pingCount, int maxHop) {
        return pingHops(traceRoute(host, targetHopType, maxHop), pingCount);
    }

    /**
     * pingCount 0 skips re-pinging and the trace probes up to 30 hops; if the target is not
     * reached, the default target's empty traceIp is returned.
     */
    private static String getTargetIp(String host, TraceTarget targetHopType) {
        return traceRouteAndPing(host, targetHopType, 0, 30).target.traceIp;
    }

    /**
     * 获取局域网IP（第一跳中间节点）
     *
     * @param localIp  本地IP
     * @param serverIp IP
     */
    public static String getInnerLanFirstIp(String localIp, String serverIp) {
        return getTargetIp(PingTools.selectValidIp(localIp, serverIp), TraceTarget.INNER_LAN_FIRST);
    }

    /**
     * Both inputs go through extractHost before pinging. When ip2 is empty, delay2 -1 and the text
     * "null" are used only in the log line.
     */
    public static EdgePingResult pingEdge(String ip1, String ip2, int count) {
        EdgePingResult result = new EdgePingResult();
        String ip1Temp = StringUtils.extractHost(ip1);
        String ip2Temp = null;
        int delay1, delay2;
        delay1 = PingTools.pingDelay(ip1Temp, count);
        if (ip2 == null || ip2.length() <= 0) {
            result.ip = ip1Temp;
            result.delay = delay1;
            delay2 = -1;
            ip2Temp = "null";
        } else {
            ip2Temp = StringUtils.extractHost(ip2);
            // For example, 40 against 25 picks ip2 with 25, while 40 against -4 picks ip1 with 40.
            delay2 = PingTools.pingDelay(ip2Temp, count);
            // ip1 wins with a positive delay below delay2, or when ip2 failed. Ties and a failed
            // ip1 go to ip2, even when ip2 failed too.
            if (delay1 > 0 && (delay2 < 0 || delay1 < delay2)) {
                result.ip = ip1Temp;
                result.delay = delay1;
            } else {
                result.ip = ip2Temp;
                result.delay = delay2;
            }
        }
        Logger.d("pingEdge ip:" + ip1Temp + ", delay1:" + delay1 +
                ", ip2:" + ip2Temp + ", delay2:" + delay2 +
                ", pingDelay:" + result.delay);
        return result;
    }
}
