/*
 * Wraps a primary and a fallback Accelerator and forwards every query and connect call to
 * whichever one is active. prepare chooses the active delegate: the primary if its prepare returns
 * 0, otherwise the fallback, whose code is then returned. The primary's priority is copied into
 * primaryPriority on both delegates' info objects, so the fallback's info still records it. Until
 * prepare switches to the fallback, the primary is the active delegate.
 */
package com.app.sdk;

public class HybridAccelerator implements Accelerator {

    private Accelerator primary;

    private Accelerator fallback;

    private Accelerator active;

    public HybridAccelerator(Accelerator primary, Accelerator fallback){
        this.primary = primary;
        this.fallback = fallback;
        active = primary;
    }

    @Override
    public int prepare(String ip, String parameters, int timeoutMs) {
        int ret = -1;
        // Used when the primary is null or has no info, so in that case the fallback's
        // primaryPriority is set to 1000.
        int pri = 1000;
        NetworkInfo2 info;
        if ( primary!=null ) {
            ret = primary.prepare(ip, parameters, timeoutMs);
            info = primary.getInfo();
            if ( info!=null ) {
                pri = info.priority;
                info.primaryPriority = pri;
            }
            // Only 0 counts as success; any other code falls through to the fallback.
            if ( ret==0 ) {
                active = primary;
                Logger.info("HybridAccelerator prepare A:["+primary.getLabel()+"], success, error:"+ret);
                return 0;
            } else {
                Logger.warn("HybridAccelerator prepare A:["+primary.getLabel()+"], failed, error:"+ret);
            }
        }

        if(fallback != null) {
            ret = fallback.prepare(ip, parameters, timeoutMs);
            // The fallback becomes active whatever its prepare returns. If the primary returns -3
            // and the fallback returns -2, later calls go to the fallback and prepare returns -2.
            active = fallback;
            info = active.getInfo();
            if ( info!=null ) {
                info.primaryPriority = pri;
            }
            Logger.info("HybridAccelerator prepare B:["+fallback.getLabel()+"], error:"+ret);
        } else {
            // When there is no fallback, the return value is -1 and active keeps its earlier
            // delegate.
            ret = -1;
        }
        return ret;
    }

    @Override
    public int getStatusCode() {
        return active.getStatusCode();
    }

    @Override
    public int getNetType() {
        return active.getNetType();
    }

    @Override
    public int getErrorCode() {
        return active.getErrorCode();
    }

    @Override
    public NetworkInfo2 getInfo() {
        return active.getInfo();
    }

    @Override
    public String getDescription() {
        return active.getDescription();
    }

    @Override
    public int getPriority() {
        return active.getPriority();
    }

    @Override
    public NetworkSnapshot getSnapshot() {
        return active.getSnapshot();
    }

    @Override
    public Connection connect(String url, int headFlags, int timeoutMs, AdLoader owner) {
        return active.connect(url, headFlags, timeoutMs, owner);
    }

    @Override
    public String getLabel() {
        return active.getLabel();
    }
}
