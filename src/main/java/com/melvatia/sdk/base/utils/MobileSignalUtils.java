/*
 * Tracks cellular signal readings and serving-cell identifiers in static fields, and formats them
 * into strings for reporting. registerSignalListener attaches a PhoneStateListener whose callbacks
 * hand work to TaskExecutor. That work calls updateSignalLevels to refresh level, dBm, RSRP, RSRQ,
 * SINR and CQI, and getLacCidFromCellInfos to merge newly seen cells into the stored LacCidPair
 * through updateLacCidPair. The public getters return the cached values and, while a value still
 * holds its initial sentinel, try registering again on the calling thread. getCellInfoSummaryFor,
 * getSimStatus and fillReportInfo combine the cached pair, operator code, permissions and
 * subscription data into underscore-separated strings, with failures turned into fixed defaults.
 */
package com.melvatia.sdk.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityNr;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.CellInfoWcdma;
import android.telephony.CellLocation;
import android.telephony.CellSignalStrength;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthNr;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyDisplayInfo;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.app.sdk.AppContext;
import com.app.sdk.Logger;
import com.app.sdk.TaskExecutor;
import com.melvatia.sdk.base.utils.PermissionChecker.RequestType;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 移动网络信号强度
 */
public final class MobileSignalUtils {

    /**
     * The full-permission listener; once non-null, later calls to registerSignalListener return
     * without registering again.
     */
    private static MobileSignalListener signalListener = null;
    /**
     * Set on the first registration made without phone-state permission, so that reduced
     * registration happens at most once per process. It does not block a later full registration.
     */
    private static boolean fallbackRegistered = false;

    /**
     * Stays -1 until the first update; getSignalLevel retries registration while the value is
     * negative.
     */
    private static int signalLevel = -1;
    /**
     * 65535 marks a reading that has not arrived yet; getSinr, getRsrp, getRsrq and getCqi retry
     * registration while their field still equals it.
     */
    private static int signalValue = 65535;
    private static int sinr = 65535;
    private static int rsrp = 65535;
    private static int rsrq = 65535;
    private static int cqi  = 65535;

    /**
     * Shared main/backup cell pair, replaced or edited only inside the synchronized
     * updateLacCidPair; a cid below zero means no valid cell.
     */
    private static LacCidPair lacCidPair = new LacCidPair();

    // NR状态
    private static int nrState = -1;
    /**
     * nrState comes from ServiceState and nrDisplayState from TelephonyDisplayInfo; -1 means
     * unknown, and onDisplayInfoChanged writes 3 for the NR override types.
     */
    private static int nrDisplayState = -1;


    /**
     * 注册移动网络信号监听器
     */
    public static synchronized void registerSignalListener(Context context) {
        // A null context returns quietly, because getTelephonyManager dereferences it.
        if(context == null) {
            return;
        }
        // PhoneStateListener's default constructor binds its callbacks to the calling thread's
        // Looper, so on a thread without one nothing is registered.
        if (Looper.myLooper() == null) {
            Logger.info("registerMobileSignalListener failed, looper is null");
            return;
        }

        TelephonyManager tm;
        // Before any permission check, the signal fields are refreshed from the CellInfo kept in
        // the stored main cell, so callers get a value even before the first callback.
        try {
            // 先根据已记录的CellInfo主动刷新一次信号
            refreshCellSignal();

            // 权限校验
            if (!PermissionChecker.hasPhoneStatePermission(context)) {
                // Without phone-state permission, only signal-strength events are requested, on a
                // listener that is not kept in signalListener. After permission is granted, a
                // later call still registers the full listener.
                if(!fallbackRegistered) {
                    Logger.warn("registerMobileSignalListener, error without perm, try other way");
                    fallbackRegistered = true;
                    tm = getTelephonyManager(context);
                    if(tm == null) {
                        return;
                    }
                    // Only LISTEN_SIGNAL_STRENGTHS is requested here; service-state, cell-info and
                    // display-info events need the permission path below.
                    tm.listen(new MobileSignalListener(context), PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
                    Logger.warn("registerMobileSignalListener, init for signal value only");
                }
                return;
            }

            // The synchronized method plus this check keep a single full listener per process.
            if (signalListener != null) {
                return;
            }
            // The listener is assigned before the TelephonyManager lookup, so if the lookup
            // returns null the field stays set and later calls do not retry.
            signalListener = new MobileSignalListener(context);

            Logger.debug("registerMobileSignalListener call");
            tm = getTelephonyManager(context);
            if (tm != null) {
                // 添加需要监听事件
                int listenEvents = 0;
                boolean withCellInfo = false;
                int eventDisplayInfoChanged = PhoneStateListener.LISTEN_DISPLAY_INFO_CHANGED;
                // Cell-info events are added only with fine-location permission; otherwise
                // onCellInfoChanged never fires and the stored LacCidPair changes only through
                // explicit resolve calls.
                if (PermissionChecker.hasFineLocationPermission(context) && DeviceInfo.BuildVersion.sdkInt >= 17) {
                    withCellInfo = true;
                    listenEvents =
                            PhoneStateListener.LISTEN_SERVICE_STATE
                                    | PhoneStateListener.LISTEN_SIGNAL_STRENGTHS
                                    | PhoneStateListener.LISTEN_CELL_INFO;
                } else {
                    listenEvents = PhoneStateListener.LISTEN_SERVICE_STATE
                            | PhoneStateListener.LISTEN_SIGNAL_STRENGTHS;
                }
                // Display-info events exist from API 30, so nrDisplayState stays -1 on older
                // systems.
                if (DeviceInfo.BuildVersion.sdkInt >= 30) { // >= Android 11.0
                    listenEvents = listenEvents | eventDisplayInfoChanged;
                }

                // Registration goes to the TelephonyManager bound to the default data
                // subscription, so readings follow the data SIM on multi-SIM devices.
                tm.listen(
                        signalListener,
                        listenEvents);
                Logger.debug("registerMobileSignalListener success, withCellInfo:" + withCellInfo);
            }
        } catch (Throwable th) {
            // Any failure, including a missing system service, is logged and swallowed; the caller
            // cannot tell whether registration took place.
            Logger.error("registerMobileSignalListener exception:" + th.getMessage());
        }
    }

    /**
     * Returns the cached RSRP; while it is still 65535 it first tries to register, but the value
     * returned is the one read after that call, usually still 65535 until a callback arrives.
     */
    public static int getRsrp() {
        if (MobileSignalUtils.rsrp == 65535) {
            registerSignalListener(AppContext.getContext());
        }
        return MobileSignalUtils.rsrp;
    }

    /**
     * Same retry-then-return pattern as getRsrp, for RSRQ.
     */
    public static int getRsrq() {
        if(MobileSignalUtils.rsrq == 65535) {
            registerSignalListener(AppContext.getContext());
        }
        return MobileSignalUtils.rsrq;
    }

    /**
     * Returns the shared instance itself, not a copy, so callers see later updates and any change
     * they make alters the stored state.
     */
    public synchronized static LacCidPair getLacCidPair() {
        return MobileSignalUtils.lacCidPair;
    }

    /**
     * 获取当前5G网络状态
     */
    public static int getNrState() {
        // A value from ServiceState wins; nrDisplayState is used only while nrState is still -1,
        // so both may be -1 if neither callback has produced a value.
        if (MobileSignalUtils.nrState != -1) {
            // 优先使用ServiceState中的NR状态，否则使用DisplayInfo中的状态
            return MobileSignalUtils.nrState;
        } else {
            return MobileSignalUtils.nrDisplayState;
        }
    }

    /**
     * 获取移动网络信号格数
     */
    public static int getSignalLevel() {
        // Registration is retried while the level is still below zero, i.e. before any update.
        if (MobileSignalUtils.signalLevel < 0) {
            registerSignalListener(AppContext.getContext());
        }

        // Clamping here means callers see 0 instead of -1 before the first reading, e.g. -1
        // becomes 0.
        return clampLevel(MobileSignalUtils.signalLevel);
    }

    /**
     * 获取移动网络SINR值
     */
    public static int getSinr() {
        // SINR keeps whatever unit its source gives: NR values are stored raw, LTE values pass
        // through normalizeSinr.
        if(MobileSignalUtils.sinr == 65535) {
            registerSignalListener(AppContext.getContext());
        }
        return MobileSignalUtils.sinr;
    }

    /**
     * 获取移动网络强度值
     */
    public static int getSignalValue() {
        if(MobileSignalUtils.signalValue > 0) {
            registerSignalListener(AppContext.getContext());
        }
        return MobileSignalUtils.signalValue;
    }

    /**
     * 根据已记录的CellInfo手动刷新一次cell信号
     */
    private static void refreshCellSignal() {
        // CellInfo types used below need API 17; older systems skip the refresh.
        if(DeviceInfo.BuildVersion.sdkInt < 17) {
            return;
        }
        try {
            List<CellSignalStrength> cellSignals = new ArrayList<>();
            // Only NR, GSM, CDMA and LTE CellInfo are turned into signal entries. A WCDMA cell
            // leaves the list empty, so updateSignalLevels changes nothing.
            if(lacCidPair != null && lacCidPair.lacCidMain != null && lacCidPair.lacCidMain.cellInfo != null) {
                CellInfo cellInfo  = lacCidPair.lacCidMain.cellInfo;
                // NR is tested first and gated on API 29 because CellInfoNr does not exist
                // earlier.
                if (DeviceInfo.BuildVersion.sdkInt >= 29 && cellInfo instanceof CellInfoNr) {
                    CellInfoNr cellInfoNr  = (CellInfoNr) cellInfo;
                    cellSignals.add(cellInfoNr.getCellSignalStrength());
                } else if (cellInfo instanceof CellInfoGsm) {
                    cellSignals.add(((CellInfoGsm) cellInfo).getCellSignalStrength());
                } else if (cellInfo instanceof CellInfoCdma) {
                    cellSignals.add(((CellInfoCdma) cellInfo).getCellSignalStrength());
                } else if (cellInfo instanceof CellInfoLte) {
                    cellSignals.add(((CellInfoLte) cellInfo).getCellSignalStrength());
                }
            }
            // SignalStrength is null here, so a GSM or CDMA entry reaches updateGsmSignal(null),
            // which returns early. Only NR and LTE entries actually update the fields on this
            // path.
            updateSignalLevels(null, cellSignals);
        } catch (Throwable th) {
        }
    }

    /**
     * API 26 decides whether cell identity comes from CellInfo (resolveLacCidPair) or from the
     * legacy getCellLocation branch in getCellInfoSummaryFor.
     */
    public static boolean isAndroid8OrLater() {
        // 判断android8.0及以上
        return (DeviceInfo.BuildVersion.sdkInt >= 26);
    }

    /**
     * Receives telephony callbacks. Cell-info and signal work is moved to TaskExecutor;
     * service-state and display-info results are written directly to the NR fields on the callback
     * thread.
     */
    static class MobileSignalListener extends PhoneStateListener {

        public MobileSignalListener(Context context) {
            context.getApplicationContext();
        }

        /**
         * Tries the SDK's getNrState first and asks the vendor method only when that yields -1,
         * including when reflection fails.
         */
        private int getNrStateValue(ServiceState serviceState) {
            int retNr = getNrStateCommon(serviceState);
            if(-1 == retNr) {
                retNr = getNrStateHuawei(serviceState);
            }
            return retNr;
        }

        /**
         * 按SDK提供接口，获取NR状态
         */
        private int getNrStateCommon(ServiceState serviceState) {
            // -1 is returned when serviceState is null or the method cannot be found or invoked;
            // exceptions are swallowed.
            int retNr = -1;
            try {
                if (serviceState != null) {
                    String serviceStateStr = "android.telephony.ServiceState";
                    Class serviceStateClass = Class.forName(serviceStateStr);

                    // getNrState is looked up by name through reflection rather than called
                    // directly.
                    Method getNrState = serviceStateClass.getMethod("getNrState");
                    getNrState.setAccessible(true);
                    retNr = (int) getNrState.invoke(serviceState);
                    Logger.info("MobileSignalListener getNrStateCommon get:" + retNr);
                }
            } catch (Exception e) {
            }
            return retNr;
        }

        /**
         * 获取华为自定义接口，获取NR状态
         */
        private int getNrStateHuawei(ServiceState serviceState) {
            int retNr = -1;
            try {
                if (serviceState != null) {
                    String serviceStateStr = "android.telephony.ServiceState";
                    Class serviceStateClass = Class.forName(serviceStateStr);

                    // Vendor-only method; on other devices getMethod throws and the result stays
                    // -1.
                    Method getHwNetworkType = serviceStateClass.getMethod("getHwNetworkType");
                    getHwNetworkType.setAccessible(true);
                    retNr = (int) getHwNetworkType.invoke(serviceState);

                    // NETWORK_TYPE_NR
                    if (20 == retNr) {
                        // The vendor value 20 is mapped to 3, the same value onDisplayInfoChanged
                        // stores for a valid NR state; any other value is returned unchanged.
                        retNr = 3;
                    } else {
                        Logger.info("MobileSignalListener getNrStateHuawei get:" + retNr);
                    }
                }
            } catch (Exception e) {
            }
            return retNr;
        }

        @Override
        public void onCellInfoChanged(final List<CellInfo> cellInfos) {
            super.onCellInfoChanged(cellInfos);

            // Below API 18 cell-info changes are ignored entirely.
            if (DeviceInfo.BuildVersion.sdkInt >= 18) {
                // Parsing runs off the callback thread; updateLacCidPair is synchronized, so
                // concurrent tasks apply their results one at a time.
                TaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if(cellInfos == null) {
                                return;
                            }

                            Logger.info("MobileSignalListener onCellInfoChanged call");

                            // REQ_TYPE_ALWAYS is used for the permission check inside; the
                            // returned pair is discarded because getLacCidFromCellInfos already
                            // merges it into the stored state.
                            getLacCidFromCellInfos(cellInfos, RequestType.REQ_TYPE_ALWAYS);
                        } catch(Exception e) {
                            Logger.info("MobileSignalListener onCellInfoChanged exception:" + e.getMessage());
                        }
                    }
                });
            }
        }

        @Override
        public void onDisplayInfoChanged(TelephonyDisplayInfo telephonyDisplayInfo) {
            try {
                // The API check guards getOverrideNetworkType, which exists from API 30.
                if (DeviceInfo.BuildVersion.sdkInt >= 30) {
                    int type = telephonyDisplayInfo.getOverrideNetworkType();
                    // LTE_ADVANCED_PRO、NR_NSA、NR_NSA_MMWAVE 均视为有效的NR状态
                    if (TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_LTE_ADVANCED_PRO == type
                            || TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA == type
                            || TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA_MMWAVE == type) {
                        // Every other override type, including NONE, resets the state to -1, so
                        // getNrState then falls back to -1 unless nrState is set.
                        nrDisplayState = 3;
                        Logger.info("MobileSignalListener onDisplayInfoChanged NR valid get:" + nrDisplayState);
                    } else {
                        nrDisplayState = -1;
                        Logger.info("MobileSignalListener onDisplayInfoChanged NR invalid get:" + nrDisplayState);
                    }
                }
            } catch(Throwable th) {
            }
        }

        @Override
        public void onServiceStateChanged(ServiceState serviceState) {
            try {
                    // nrState is refreshed only while in service; out-of-service updates keep the
                    // last value. A null serviceState throws and is swallowed.
                    if (serviceState.getState() == ServiceState.STATE_IN_SERVICE) {
                        MobileSignalUtils.nrState = getNrStateValue(serviceState);
                    }
            } catch (Throwable th) {
            }
        }


        @Override
        public void onSignalStrengthsChanged(final SignalStrength strength) {
            super.onSignalStrengthsChanged(strength);

            // The SignalStrength object is captured by the task and parsed later on the executor.
            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The old level is kept only to decide whether to log the change after the
                        // update.
                        int oldLevel = MobileSignalUtils.signalLevel;

                        List<CellSignalStrength> cellSignals = getCellSignalStrengths(strength);
                        // Below API 29 getCellSignalStrengths returns an empty list, so this call
                        // leaves every value unchanged on those systems.
                        updateSignalLevels(strength, cellSignals);

                        if (oldLevel != MobileSignalUtils.signalLevel) {
                            Logger.debug("MobileSignalListener onSignalStrengthsChanged signalLevel:" + oldLevel
                                    + "=>" + MobileSignalUtils.signalLevel + ", signalValue:" + MobileSignalUtils.signalValue + ", sinr:" + MobileSignalUtils.sinr
                                    + ", rsrp:" + MobileSignalUtils.rsrp + ", rsrq:" + MobileSignalUtils.rsrq + ", cqi:" + MobileSignalUtils.cqi
                            );
                        }
                    } catch(Throwable th) {
                    Logger.info("MobileSignalListener onSignalStrengthsChanged exception:" + th.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Derives level and dBm from the whole SignalStrength; used for entries that are neither NR
     * nor LTE and as the fallback after an exception.
     */
    private static void updateGsmSignal(SignalStrength signalStrength) {
        if(signalStrength == null) {
            return;
        }

        try {
            // The level is clamped to 0..4 like every other level written to signalLevel.
            MobileSignalUtils.signalLevel = clampLevel(signalStrength.getLevel());
            if (signalStrength.isGsm()) {
                // 99 is kept as is; any other value v becomes v*2-113, e.g. 20 gives 20*2-113 =
                // -73.
                if(signalStrength.getGsmSignalStrength() != 99) {
                    MobileSignalUtils.signalValue = signalStrength.getGsmSignalStrength() * 2 - 113;
                } else {
                    MobileSignalUtils.signalValue = signalStrength.getGsmSignalStrength();
                }
            } else {
                // For non-GSM signals the CDMA dBm is used directly.
                MobileSignalUtils.signalValue = signalStrength.getCdmaDbm();
            }
        } catch (Throwable th) {
        }
    }

    /**
     * On devices whose manufacturer is not one of the two names compared below, the value is
     * divided by ten with a correction for exact multiples.
     */
    private static int normalizeSinr(int s) {
        int sinr = s;
        // 华为、荣耀以外的机型按10倍值换算
        if (!DeviceInfo.manufacturer.equalsIgnoreCase("huawei")
                && !DeviceInfo.manufacturer.equalsIgnoreCase("honor")) {
            // Examples: 123 gives remainder 3 and 12; 120 gives remainder 0, so 12+1 = 13; -50
            // gives remainder 0 and -5+1 = -4. Integer division truncates toward zero.
            int lastSinr = sinr % 10;
            sinr = sinr / 10;
            if (lastSinr == 0) {
                sinr += 1;
            }
        }
        return sinr;
    }

    /**
     * 获取MCC_MNC_LAC_CID
     */
    public static String getCellInfoSummary(Context context) {
        // Uses REQ_TYPE_ALWAYS, so when permission is missing the cached string from
        // NetworkChangeReceiver is returned instead of the -2 placeholder.
        return getCellInfoString(context, RequestType.REQ_TYPE_ALWAYS);
    }

    /**
     * The context must be non-null; it is dereferenced before any try block.
     */
    public static TelephonyManager getTelephonyManager(Context context) {
        TelephonyManager tm = null;

        tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if(tm == null) {
            return null;
        }
        try {
            if (DeviceInfo.BuildVersion.sdkInt >= 24) {
                // From API 24 the manager is rebound to the default data subscription. If that
                // fails, the unbound manager from getSystemService is returned.
                tm = tm.createForSubscriptionId(SubscriptionManager.getDefaultDataSubscriptionId());
            }
        } catch (Throwable th) {
            Logger.info("getTelephonyManager exception:" + th.getMessage());
        }
        return tm;
    }

    /**
     * Returns an empty immutable list below API 29 or on any exception, so callers can iterate
     * without a null check.
     */
    private static List<CellSignalStrength> getCellSignalStrengths(SignalStrength signalStrength) {
        List<CellSignalStrength> ret = Collections.emptyList();

        try {
            if (DeviceInfo.BuildVersion.sdkInt >= 29) {
                // The result is returned as given by the platform and is not checked for null
                // here.
                ret = signalStrength.getCellSignalStrengths();
            }
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * The result starts as true, so a missing TelephonyManager or an exception reports the SIM as
     * ready.
     */
    public static boolean isSimCardReady(Context context) {
        boolean ret = true;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if(telephonyManager != null) {
                int simState = telephonyManager.getSimState();
                ret = (TelephonyManager.SIM_STATE_READY == simState);

                Logger.info("simState:" + simState + ", dataState:" + telephonyManager.getDataState()
                        + ", isSimCardReady:" + ret);
            }
        } catch (Exception e) {
            Logger.info("isSimCardReady exception:" + e.getMessage());
        }
        return ret;
    }

    /**
     * Lac Cid更新规则:
     * 1.新的两组都有效：直接替换；
     * 2.新的Main有效、Backup无效：
     *      如果旧Main无效或与新Main相同，更新Main；
     *      如果旧Backup与新Main相同，那么Backup=旧Main, Main=新Main；
     *      否则视为信号值跳变，丢弃；
     * 3.新的Main无效：丢弃。
     */
    public static synchronized void updateLacCidPair(LacCidPair newLacCidPair) {
        // A stored cid below zero counts as invalid in every comparison, and the stored object is
        // edited in place except when both new cells are valid. Example: stored main 10/backup 20,
        // new main 20/backup -1 gives main 20/backup 10. New main 30/backup -1 with stored main
        // 10/backup 20 is dropped.
        if(newLacCidPair == null) {
            return;
        }
        // 两组都无效：丢弃
        if(newLacCidPair.lacCidMain.cid < 0 && newLacCidPair.lacCidBackup.cid < 0) {
            return;
        }

        //输入的LC信息与已存在的LC信息比较，记录是否有变化。
        boolean lacCidChanged = true;
        // The flag only controls logging and compares cids alone, so a change in lac or bands with
        // equal cids is not logged.
        if(newLacCidPair.lacCidMain.cid == MobileSignalUtils.lacCidPair.lacCidMain.cid
                && newLacCidPair.lacCidBackup.cid == MobileSignalUtils.lacCidPair.lacCidBackup.cid) {
                lacCidChanged = false;
        }

        // The whole object is swapped, so holders of the previous pair no longer see further
        // updates.
        if(newLacCidPair.lacCidMain.cid >= 0 && newLacCidPair.lacCidBackup.cid >= 0) {
        //新的两组LC信息都有效，直接更新并使用新的LC
            MobileSignalUtils.lacCidPair = newLacCidPair;
        } else if(newLacCidPair.lacCidMain.cid >= 0) { //Backup有效、Main无效的情况不更新
            // This branch runs when the stored main is valid and differs from the new main; if the
            // stored backup also differs, the new data is dropped.
            if (MobileSignalUtils.lacCidPair.lacCidMain.cid >= 0
                    && MobileSignalUtils.lacCidPair.lacCidMain.cid != newLacCidPair.lacCidMain.cid) {
                //老的LC中Backup与新的Main相同时，Backup=老Main, Main=新Main；否则丢弃
                if(MobileSignalUtils.lacCidPair.lacCidBackup.cid == newLacCidPair.lacCidMain.cid){
                    // The stored main moves to backup and the new main takes its place, i.e. the
                    // two cells trade roles.
                    MobileSignalUtils.lacCidPair.lacCidBackup = MobileSignalUtils.lacCidPair.lacCidMain;
                    MobileSignalUtils.lacCidPair.lacCidMain = newLacCidPair.lacCidMain;
                }
            } else {
            //老的LC中Main无效或者cid相等：直接更新Main
                MobileSignalUtils.lacCidPair.lacCidMain = newLacCidPair.lacCidMain;
            }
        }
        //根据标记记录是否有变化
        if(lacCidChanged) {
            // Logged when the cids differ from the stored ones, including updates that were
            // dropped above.
            Logger.info("setLastLacCid, LacCidMain: " + MobileSignalUtils.lacCidPair.lacCidMain
                    + ", LacCidBackup: " + MobileSignalUtils.lacCidPair.lacCidBackup);
        }
    }

    public enum MobileSwitchState {
        STATE_UNKNOWN,
        STATE_OFF,
        STATE_ON
    }

    /**
     * 获取移动数据开关状态。
     * @return 开关状态，获取失败时为STATE_UNKNOWN
     */
    public static MobileSwitchState getMobileSwitchState(Context context) {
        // A null ConnectivityManager or a missing reflected method throws, which the catch turns
        // into STATE_UNKNOWN.
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            // The runtime class of the manager instance is used, so the lookup is made on its
            // concrete class.
            Class<?> cmClass = Class.forName(cm.getClass().getName());
            boolean isOpen = false;
            // Below API 21 the call goes through the manager's mService field to the object behind
            // it.
            if (DeviceInfo.BuildVersion.sdkInt < 21) {
                Field connectivityManagerField = null;

                connectivityManagerField = cmClass.getDeclaredField("mService");

                connectivityManagerField.setAccessible(true);

                Object connectivityManager = connectivityManagerField.get(cm);
                Class<?> connectivityManagerClass = Class.forName(connectivityManager.getClass().getName());
                Method getMobileDataEnabledMethod = connectivityManagerClass
                        .getDeclaredMethod("getMobileDataEnabled");
                getMobileDataEnabledMethod.setAccessible(true);
                isOpen = (Boolean) getMobileDataEnabledMethod.invoke(connectivityManager);
            } else {
                // From API 21 getMobileDataEnabled is looked up and invoked on the manager itself.
                Method getMobileDataEnabledMethod = cmClass.getDeclaredMethod("getMobileDataEnabled");
                getMobileDataEnabledMethod.setAccessible(true);
                isOpen = (Boolean) getMobileDataEnabledMethod.invoke(cm);
            }
            Logger.info("isMobileSwitchEnable:" + isOpen);
            return isOpen ? MobileSwitchState.STATE_ON : MobileSwitchState.STATE_OFF;
        } catch (Throwable th) {
            Logger.error("isMobileSwitchEnable exception:" + th.getMessage());
        }
        Logger.info("isMobileSwitchEnable:unknown");
        return MobileSwitchState.STATE_UNKNOWN;
    }

    /**
     * 移动网络基站LAC和CID
     */
    public static class LacCidItem {
        /**
         * -1 in lac and cid marks an item that no CellInfo filled; throughout this class, cid >= 0
         * is the test for a usable cell.
         */
        public int lac = -1;
        public int cid = -1;
        public int cellInfoType = -1;
        /**
         * Holds the first band as a string, or "-1" when bands are unavailable or below API 30.
         */
        public String bands = "-1";

        /**
         * The source CellInfo is kept so refreshCellSignal can read signal strength from it later.
         */
        public CellInfo cellInfo = null;

        @Override
        public String toString() {
            return  "LacCidItem{"
                    + "lac=" + lac
                    + ", cid=" + cid
                    + ", cellInfoType=" + cellInfoType
                    + ", bands=" + bands
                    + ", cellInfo=" + cellInfo
                    + "}";
        }
    }

    /**
     * Both items start with cid -1; the order is main first, backup second.
     */
    public static class LacCidPair {
        public LacCidItem lacCidMain = new LacCidItem();
        public LacCidItem lacCidBackup = new LacCidItem();
    }

    /**
     * 优先使用已记录的LAC和CID，否则从CellInfo中重新解析。
     */
    public static LacCidPair resolveLacCidPair(
            Context context,
            RequestType requestType) {
        // Uses the stored pair when its main cell is valid; only otherwise does it query the
        // system for cell info, which may block up to 100 ms on API 30 and later.
        LacCidPair pair = getLacCidPair();
        if (pair != null && pair.lacCidMain.cid >= 0) {
            return pair;
        }

        // getLacCidFromCellInfos both returns the parsed pair and merges it into the stored state.
        List<CellInfo> cellInfos = getAllCellInfo(context, requestType);
        return getLacCidFromCellInfos(cellInfos, requestType);
    }

    private static List<CellInfo> getAllCellInfo(
            Context context,
            RequestType requestType) {
        // Every early exit returns an empty immutable list, never null.
        List<CellInfo> ret = Collections.emptyList();
        if(DeviceInfo.BuildVersion.sdkInt < 17) {
            return ret;
        }

        // 权限校验
        if(!PermissionChecker.hasCellInfoPermission(context, requestType)) {
            // The permission depends on requestType; without it no system query is made.
            Logger.info("getAllCellInfoWithTimeout requestUpdate no permission");
            return ret;
        }

        TelephonyManager tm = getTelephonyManager(context);
        if (tm == null) {
            Logger.info("getAllCellInfoWithTimeout requestUpdate telephonyManager null");
            return ret;
        }

        // From API 30 a fresh cell-info update is requested and awaited before reading the cache
        // below. The list delivered to the callback is only logged.
        if (DeviceInfo.BuildVersion.sdkInt >= 30) {
            try {
                final CountDownLatch latch = new CountDownLatch(1);
                long startTime = System.currentTimeMillis();
                // Both callbacks count the latch down, so either success or error ends the wait
                // early.
                TelephonyManager.CellInfoCallback callback = new TelephonyManager.CellInfoCallback() {
                    @Override
                    public void onCellInfo(List<CellInfo> cellInfo) {
                        try {
                            // Counting down first means a logging failure cannot keep the caller
                            // waiting.
                            latch.countDown();
                            if (cellInfo != null) {
                                Logger.info("getAllCellInfoWithTimeout requestUpdate success cellInfo size:" + cellInfo.size());
                            }
                        } catch (Throwable th) {
                            Logger.error("getAllCellInfoWithTimeout requestUpdate cellInfo success, but exception:" + th);
                        }
                    }

                    @Override
                    public void onError(int errorCode, Throwable detail) {
                        try {
                            latch.countDown();
                            Logger.info("getAllCellInfoWithTimeout requestUpdate cellInfo error:" + errorCode + ", detail:" + detail);
                        } catch (Throwable th) {
                            Logger.error("getAllCellInfoWithTimeout requestUpdate cellInfo error:" + errorCode + ", detail:" + detail + ", but exception:" + th);
                        }
                    }
                };
                // The callback is posted to the main executor, so a caller on the main thread
                // cannot receive it while blocked in await and waits the full 100 ms.
                tm.requestCellInfoUpdate(context.getMainExecutor(), callback);

                // 最多等待100毫秒
                latch.await(100L, TimeUnit.MILLISECONDS);
                // The elapsed time is logged whether the wait ended by callback or by timeout.
                long endTime = System.currentTimeMillis();
                Logger.info("getAllCellInfoWithTimeout requestUpdate get cellInfo elapse:" + (endTime - startTime));
            } catch (Exception ex) {
                Logger.info("getAllCellInfoWithTimeout get cellInfo exception:" + ex);
            }
        }

        try {
            // The cached list is read after the refresh attempt, successful or not.
            ret = tm.getAllCellInfo();
            // A null result is replaced by an empty list so callers can iterate safely.
            if(ret == null) {
                ret = Collections.emptyList();
            }
            Logger.debug("getAllCellInfoWithTimeout success, cellInfo size:" + ret.size());
        } catch (Throwable th) {
            Logger.info("getAllCellInfoWithTimeout getAllCellInfo exception:" + th);
        }
        return ret;
    }

    /**
     * Returns "-1" for a null or empty array, otherwise only the first element, e.g. {78, 41}
     * gives "78".
     */
    private static String getFirstBand(int[] bands) {
        String band = "-1";
        if(bands == null || bands.length == 0) {
            return band;
        }
        band = String.valueOf(bands[0]);
        return band;
    }

    /**
     * Always returns a non-null item; for a null CellInfo, API below 18, or an unhandled type, cid
     * stays -1 and the caller drops the item.
     */
    public static LacCidItem getLacCidFromCellInfo(CellInfo cellInfo) {
        LacCidItem lacCidItem = new LacCidItem();
        if(cellInfo == null || DeviceInfo.BuildVersion.sdkInt < 18) {
            return lacCidItem;
        }

        // NR is tested first and only from API 29, where CellInfoNr exists.
        if (DeviceInfo.BuildVersion.sdkInt >= 29 && cellInfo instanceof CellInfoNr) {
            Logger.info("getLacCidFromCellInfos info NR");

            CellInfoNr cellInfoNr = (CellInfoNr) cellInfo;
            CellIdentityNr cellNr = (CellIdentityNr) cellInfoNr.getCellIdentity();
            lacCidItem.lac = cellNr.getTac();
            // For NR the TAC fills lac and the PCI fills cid, so cid here is not a global cell
            // identity.
            lacCidItem.cid = cellNr.getPci();
            if (DeviceInfo.BuildVersion.sdkInt >= 30) {
                //只获取第一个band
                int[] bands = cellNr.getBands();
                lacCidItem.bands = getFirstBand(bands);
            }
            lacCidItem.cellInfo = cellInfo;
            // cellInfoType is a plain numeric tag per technology, kept as set here.
            lacCidItem.cellInfoType = 7;
        } else if (cellInfo instanceof CellInfoLte) {
            Logger.info("getLacCidFromCellInfos info LTE");

            CellInfoLte cellInfoLte = (CellInfoLte) cellInfo;
            CellIdentityLte cellLte = cellInfoLte.getCellIdentity();
            lacCidItem.lac = cellLte.getTac();
            // For LTE the TAC fills lac and the cell identity fills cid.
            lacCidItem.cid = cellLte.getCi();
            if (DeviceInfo.BuildVersion.sdkInt >= 30) {
                //只获取第一个band
                int[] bands = cellLte.getBands();
                lacCidItem.bands = getFirstBand(bands);
            }
            lacCidItem.cellInfo = cellInfo;
            lacCidItem.cellInfoType = 3;
        } else if (cellInfo instanceof CellInfoWcdma) {
            Logger.info("getLacCidFromCellInfos info WCDMA");

            CellInfoWcdma cellInfoWcdma = (CellInfoWcdma) cellInfo;
            CellIdentityWcdma cellWcdma = cellInfoWcdma.getCellIdentity();
            lacCidItem.lac = cellWcdma.getLac();
            lacCidItem.cid = cellWcdma.getCid();
            lacCidItem.cellInfo = cellInfo;
            // WCDMA and CDMA share tag 2.
            lacCidItem.cellInfoType = 2;
        } else if (cellInfo instanceof CellInfoGsm) {
            Logger.info("getLacCidFromCellInfos info GSM");

            CellInfoGsm cellInfoGsm = (CellInfoGsm) cellInfo;
            CellIdentityGsm cellGsm = cellInfoGsm.getCellIdentity();
            lacCidItem.lac = cellGsm.getLac();
            lacCidItem.cid = cellGsm.getCid();
            lacCidItem.cellInfo = cellInfo;
            lacCidItem.cellInfoType = 1;
        } else if (cellInfo instanceof CellInfoCdma) {
            Logger.info("getLacCidFromCellInfos info CDMA");

            CellInfoCdma cellInfoCdma = (CellInfoCdma) cellInfo;
            CellIdentityCdma cellCdma = cellInfoCdma.getCellIdentity();
            // CDMA network ID and base-station ID take the lac and cid roles.
            lacCidItem.lac = cellCdma.getNetworkId();
            lacCidItem.cid = cellCdma.getBasestationId();
            lacCidItem.cellInfo = cellInfo;
            lacCidItem.cellInfoType = 2;
        }
        return lacCidItem;
    }

    /**
     * 从多个CellInfo中解析出有效的LAC和CID，详见规则updateLacCidPair
     */

    public static LacCidPair getLacCidFromCellInfos(
            List<CellInfo> cellInfos,
            RequestType requestType) {
        // A new pair is built each call and returned even when empty, so the result is never null.
        LacCidPair lacCidPair = new LacCidPair();
        // 调用错误的处理
        if (cellInfos == null || DeviceInfo.BuildVersion.sdkInt < 18) {
            return lacCidPair;
        }
        // 权限失败的处理
        if (!PermissionChecker.hasCellInfoPermission(AppContext.getContext(), requestType)) {
            Logger.info("getLacCidFromCellInfos no permission");
            return lacCidPair;
        }
        Logger.info("getLacCidFromCellInfos infos count:" + cellInfos.size());
        // 多个服务小区
        List<LacCidItem> vecLacCidItem = new ArrayList<>();
        // When more than one cell is listed, only registered cells count; a single cell is used
        // even if unregistered. Items with cid below zero are dropped.
        for (CellInfo cellInfo : cellInfos) {
            // 多个小区时，未注册的小区不考虑
            if (!cellInfo.isRegistered() && cellInfos.size() > 1) {
                continue;
            }
            LacCidItem lacCidItem = getLacCidFromCellInfo(cellInfo);
            if (lacCidItem != null && lacCidItem.cid >= 0) {
                vecLacCidItem.add(lacCidItem);
            }
        }

        // Order follows the system's list: the first valid cell becomes main, the second backup,
        // and any others are ignored.
        if (vecLacCidItem.size() == 1) {
            lacCidPair.lacCidMain = vecLacCidItem.get(0);
        } else if (vecLacCidItem.size() > 1) {
            lacCidPair.lacCidMain = vecLacCidItem.get(0);
            lacCidPair.lacCidBackup = vecLacCidItem.get(1);
        } else {
            Logger.info("getLacCidFromCellInfos no valid cell info");
        }

        // With no valid main, the stored pair is returned if its main is valid; otherwise the
        // empty pair is returned and the stored state is unchanged.
        if (lacCidPair.lacCidMain.cid < 0) {
            // 获取失败的话，采取历史数据
            LacCidPair storePair = getLacCidPair();
            if (storePair != null && storePair.lacCidMain.cid >= 0) {
                // This returns the shared stored instance itself, so a caller's changes reach the
                // stored state.
                lacCidPair = storePair;
            }
        } else {
            // The parsed pair is returned as parsed, which may differ from what updateLacCidPair
            // kept, e.g. when a jump is dropped there.
            updateLacCidPair(lacCidPair);
        }
        return lacCidPair;
    }

    /**
     * 获取移动网络的子类型，无可用移动网络时返回0，子类型未知时返回4
     */
    public static int getMobileSubType(final Context context) {

        // Returns 0 when there is no ConnectivityManager, no network list, no mobile entry, or an
        // exception.
        try {
            final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo[] netList = null;
            if(cm != null) {
                netList = cm.getAllNetworkInfo();
            }
            if(netList == null) {
                return 0;
            }

            // Only the first TYPE_MOBILE entry is examined; the method returns from within the
            // loop.
            for(NetworkInfo net : netList) {
                if(net.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // An unavailable mobile network yields 0 at once rather than trying later
                    // entries.
                    if(!net.isAvailable()) {
                        return 0;
                    }
                    int subType = ConfigStore.getSubTypeFromInfo(context, net);
                    // A subtype of 0 from ConfigStore becomes 4, so 0 is kept for the no-network
                    // case.
                    if (subType == 0) {
                        subType = 4;
                    }
                    return subType;
                }
            }
        } catch (Exception e) {
            Logger.info("getMobileSubType exception:" + e.getMessage());
        }
        return 0;
    }

    /**
     * 获取本机的移动数据默认网关。
     */
    public static String getGatewayIp(Context context) {
        try {
            if(context == null) {
                return "0.0.0.0";
            }

            String realGateway = ConfigStore.getRouteInfo(context).defaultRoute.gateway;
            Logger.info("Mobile: getGatewayIp from route:" + realGateway);
            if (!realGateway.isEmpty()) {
                return realGateway;
            }
        } catch (Throwable th) {
        }
        return "0.0.0.0";
    }

    /**
     * 获取基站信息
     */
    public static String getCellInfoString(Context context, RequestType requestType) {
        LacCidPair lacCidPair = null;
        // Below Android 8 the pair stays null; getCellInfoSummaryFor then uses the getCellLocation
        // branch and never reads it.
        if(isAndroid8OrLater()) {
            lacCidPair = resolveLacCidPair(context, requestType);
        }

        // Format is mcc_mnc_lac_cid, with -1 for unknown parts and -2 for missing permission.
        return getCellInfoSummaryFor(context, lacCidPair, requestType);
    }

    /**
     * 通过反射读取厂商扩展的NR信号等级。
     */
    private static int getLevelHw(CellSignalStrength celSignalStrength) {
        // Returns 0 below API 29, for non-NR input, or when the reflected method is absent; at 0,
        // Math.max in updateSignalLevels keeps the system level unless it is negative.
        int level = 0;
        if(DeviceInfo.BuildVersion.sdkInt < 29) {
            return level;
        }

        if (celSignalStrength instanceof CellSignalStrengthNr) {
            Class clazz = celSignalStrength.getClass();
            try {
                // getDeclaredMethod looks only in the runtime class itself, not in superclasses.
                Method method =  clazz.getDeclaredMethod("getLevelHw");
                method.setAccessible(true);
                level = (int)method.invoke(celSignalStrength);
            } catch (Throwable th) {
            }
        }

        return level;
    }

    /**
     * 解析并更新运营商的信号强度。
     */
    public static synchronized void updateSignalLevels(SignalStrength strength, List<CellSignalStrength> cellSignalStrengths) {
        // index counts entries from 1 and appears only in log lines.
        int index = 0;
        try {
            // Each entry overwrites the shared fields, so the last entry in the list decides the
            // final values.
            for (CellSignalStrength cellSignalStrength : cellSignalStrengths) {
                int oldLevel = MobileSignalUtils.signalLevel;
                index++;
                if (DeviceInfo.BuildVersion.sdkInt >= 29
                        && cellSignalStrength instanceof CellSignalStrengthNr) {
                    CellSignalStrengthNr nrstrength = (CellSignalStrengthNr) cellSignalStrength;
                    // NR level comes from the larger of the system level and the vendor level,
                    // then is clamped, e.g. system 2 and vendor 5 give 4.
                    MobileSignalUtils.signalLevel = nrstrength.getLevel();

                    // 取系统等级与厂商扩展等级中的较大值
                    int levelHw = getLevelHw(nrstrength);
                    MobileSignalUtils.signalLevel = Math.max(MobileSignalUtils.signalLevel, levelHw);

                    MobileSignalUtils.signalLevel = clampLevel(MobileSignalUtils.signalLevel);

                    // NR SINR is stored without normalizeSinr, and cqi is not touched by NR
                    // entries.
                    MobileSignalUtils.signalValue = nrstrength.getDbm();
                    MobileSignalUtils.rsrp = nrstrength.getSsRsrp();
                    MobileSignalUtils.rsrq = nrstrength.getSsRsrq();
                    MobileSignalUtils.sinr = nrstrength.getSsSinr();

                    if (oldLevel != MobileSignalUtils.signalLevel) {
                        Logger.info("MobileSignalListener on NR loop:" + index + ", level/dbm:" + MobileSignalUtils.signalLevel + "/" + MobileSignalUtils.signalValue
                                + ", 5G, [count:" + cellSignalStrengths.size() + "], " + nrstrength.toString());
                    }
                } else if (cellSignalStrength instanceof CellSignalStrengthLte) {
                    final CellSignalStrengthLte lteStrength = (CellSignalStrengthLte) cellSignalStrength;
                    // LTE entries write level, dBm, RSRP, RSRQ, SINR and CQI together.
                    MobileSignalUtils.signalLevel = clampLevel(lteStrength.getLevel());
                    MobileSignalUtils.signalValue = lteStrength.getDbm();
                    MobileSignalUtils.rsrp = lteStrength.getRsrp();
                    MobileSignalUtils.rsrq = lteStrength.getRsrq();
                    // RSSNR passes through normalizeSinr, e.g. 150 becomes 16 on devices the
                    // method converts.
                    MobileSignalUtils.sinr = normalizeSinr(lteStrength.getRssnr());
                    MobileSignalUtils.cqi  = lteStrength.getCqi();

                    if (oldLevel != MobileSignalUtils.signalLevel) {
                        Logger.info("MobileSignalListener on Lte loop:" + index + ", level/dbm:" + MobileSignalUtils.signalLevel + "/" + MobileSignalUtils.signalValue
                                + ", 4G , [count:" + cellSignalStrengths.size() + "], " + lteStrength.toString());
                    }
                } else {
                    // Other cell types use the whole SignalStrength; when strength is null, as
                    // from refreshCellSignal, updateGsmSignal returns early and the level stays
                    // the same, so the log line below is skipped.
                    updateGsmSignal(strength);

                    if (oldLevel != MobileSignalUtils.signalLevel) {
                        Logger.info("MobileSignalListener on GSM 2G/3G loop:" + index + ", [count:" + cellSignalStrengths.size() + "], " + strength.toString());
                    }
                }
            }
        } catch (Throwable th) {
            // On any exception, including a null list, values fall back to the whole
            // SignalStrength.
            updateGsmSignal(strength);
            Logger.error("MobileSignalListener exception: " + th);
        }
    }

    /**
     * 获取移动网络Cqi
     */
    public static int getCqi() {
        // CQI is written only by LTE entries, so on NR-only or 2G/3G cells it can remain 65535.
        if(MobileSignalUtils.cqi == 65535) {
            registerSignalListener(AppContext.getContext());
        }
        return MobileSignalUtils.cqi;
    }

    /**
     * 获取MCC_MNC_LAC_CID。
     */
    public static String getCellInfoSummaryFor(
            Context context,
            LacCidPair cachedPair,
            RequestType requestType) {
        // Returned unchanged when the operator code is null or an exception occurs before the
        // first reassignment.
        String ret = "-1_-1_-1_-1";
        try {
            // 运营商编码
            String networkOperator = null;
            TelephonyManager tm = getTelephonyManager(context);
            if(tm != null) {
                // getNetworkOperator of the data-subscription manager supplies the MCC and MNC
                // digits.
                networkOperator = tm.getNetworkOperator();
            }
            if (networkOperator == null) {
                return ret;
            }
            // The first three characters become MCC and the rest MNC, e.g. "12345" gives "123" and
            // "45". A string shorter than three characters throws, and the initial value is
            // returned.
            String mcc = networkOperator.substring(0, 3);
            String mnc = networkOperator.substring(3);
            int lac = -1;
            int cid = -1;

            // Set before the permission branch, so an exception later returns mcc_mnc_-1_-1.
            ret = mcc + "_" + mnc +"_" + lac + "_" + cid;

            if (PermissionChecker.hasCellLocationPermission(context, requestType)) {
                if(isAndroid8OrLater()) {
                    // The cached pair must be non-null here; a null pair throws and the result
                    // stays mcc_mnc_-1_-1.
                    lac = cachedPair.lacCidMain.lac;
                    cid = cachedPair.lacCidMain.cid;
                    Logger.info("getPhoneCellInfo LacCid cellInfo:" + cachedPair.lacCidMain);
                } else {
                    // Before Android 8 the legacy CellLocation supplies the values; any other type
                    // leaves lac and cid at -1.
                    CellLocation cl = tm.getCellLocation();
                    if (cl instanceof GsmCellLocation) {
                        GsmCellLocation gcl = (GsmCellLocation) cl;
                        lac = gcl.getLac();
                        cid = gcl.getCid();
                    } else if (cl instanceof CdmaCellLocation) {
                        CdmaCellLocation ccl = (CdmaCellLocation) cl;
                        lac = ccl.getNetworkId();
                        cid = ccl.getBaseStationId();
                    }
                }
                // Example: mcc "123", mnc "45", lac 100, cid 200 gives "123_45_100_200".
                ret = mcc + "_" + mnc +"_" + lac + "_" + cid;
            } else {
                // With REQ_TYPE_ALWAYS the cached string from NetworkChangeReceiver is returned in
                // place of the -2 placeholder.
                if(requestType == RequestType.REQ_TYPE_ALWAYS) {
                    //无权限，尝试从缓存中获取上次的基站信息
                    return NetworkChangeReceiver.getNetInfo().cellInfoString;
                }
                Logger.info("getPhoneCellInfo no permission");
                // Other request types mark the missing permission with -2 in both LAC and CID.
                ret = mcc + "_" + mnc +"_" + -2 + "_" + -2;
            }

        } catch (Throwable th) {
            Logger.info("getPhoneCellInfo exception:" + th.getMessage());
        }
        return ret;
    }

    /**
     * 获取SIM卡状态
     * @return 有效SIM个数_SIM个数；无权限时 SIM就绪为 -2_-2，否则为 0_0；获取失败为 -1_-1
     */
    public static String getSimStatus(Context context) {
        int simCnt = -1;
        int simActiveCnt = -1;

        try {
            // Both fine location and phone state are needed to query the subscriptions.
            if(!PermissionChecker.hasFineLocationPermission(context) || !PermissionChecker.hasPhoneStatePermission(context)) {
                // Without permissions the SIM counts cannot be read, so a ready SIM gives "-2_-2"
                // and otherwise "0_0".
                if(isSimCardReady(context)) {
                    return "-2_-2";
                }
                return "0_0";
            }
            // Subscription queries need API 22; older systems or a missing TelephonyManager give
            // "-1_-1".
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null || DeviceInfo.BuildVersion.sdkInt < 22) {
                return "-1_-1";
            }

            SubscriptionManager subscriptionManager = SubscriptionManager.from(context);

            // The active subscription count is used for both totals, then each entry without
            // service is subtracted from the active count.
            final int simNum = subscriptionManager.getActiveSubscriptionInfoCount();
            simCnt = simNum;
            if (simNum > 0) {
                simActiveCnt = simNum;
                List<SubscriptionInfo> subInfos = subscriptionManager.getActiveSubscriptionInfoList();
                for (SubscriptionInfo subInfo : subInfos) {
                    boolean noSimServ = false;
                    // From API 26 a SIM slot whose state is not READY counts as without service;
                    // below that, a carrier name equal to "No service" does.
                    if (DeviceInfo.BuildVersion.sdkInt >= 26) {
                        noSimServ = (tm.getSimState(subInfo.getSimSlotIndex()) != TelephonyManager.SIM_STATE_READY);
                    } else {
                        String noService = "No service";
                        noSimServ = noService.equalsIgnoreCase(subInfo.getCarrierName().toString());
                    }
                    if(noSimServ) {
                        simActiveCnt-- ;
                    }
                }

                // The active count is floored at 0. Example: 2 subscriptions, one not ready, gives
                // "1_2".
                if(simActiveCnt < 0) {
                    simActiveCnt = 0;
                }
            } else {
                simCnt = simNum;
                simActiveCnt = simNum;
            }
        } catch (Exception e) {

        }

        // Format is active_total; an exception keeps whatever counts were set before it, or -1.
        return simActiveCnt + "_" + simCnt;
    }

    public static void fillReportInfo(
            final Context context,
            final ConfigStore.ConnInfoParser parser,
            RequestType requestType) {
        if(parser == null) {
            return;
        }

        // Each getter may trigger a registration attempt as a side effect before returning its
        // cached value.
        parser.signalValue = MobileSignalUtils.getSignalValue();
        parser.signalLevel = MobileSignalUtils.getSignalLevel();
        parser.sinr = MobileSignalUtils.getSinr();
        parser.rsrp = MobileSignalUtils.getRsrp();
        parser.rsrq = MobileSignalUtils.getRsrq();
        parser.cqi = MobileSignalUtils.getCqi();

        // This may query cell info and block up to 100 ms on API 30 and later when no valid pair
        // is stored.
        final LacCidPair pair = resolveLacCidPair(context, requestType);
        if(pair != null) {
            parser.cellInfo = getCellInfoSummaryFor(context, pair, requestType);
            // Joins the bands of main and backup, e.g. "78_-1" when only the main cell reports a
            // band.
            parser.lacCidString = pair.lacCidMain.bands + "_" + pair.lacCidBackup.bands;
        }
    }


    /**
     * Limits a level to 0..4, e.g. 5 becomes 4 and -1 becomes 0.
     */
    private static int clampLevel(int level) {
        if (level > 4) {
            level = 4;
        }
        if (level < 0) {
            level = 0;
        }
        return level;
    }
}
