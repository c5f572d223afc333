/*
 * One class serves as an init callback (ICallback), a request status callback (RequestCallback), a
 * frame send-and-receive helper and an interceptor-chain runner. It holds two untyped fields whose
 * meaning depends on which of these roles is used. Each method casts them to the types that role
 * needs, so an instance must be built with objects matching the methods later called on it, or the
 * cast throws ClassCastException. The status callbacks tolerate a null primary, but buildChain
 * tolerates only a null secondary.
 */
package app.restore;

import android.content.Context;

import com.vallera.comm.CTILog;
import com.vallera.oversea.business.CTIBaseRestore;
import com.vallera.oversea.newapi.response.ICallback;
import com.vallera.oversea.newapi.response.NotifyCallback;

import app.pay.ExecutorHolder;
import app.pay.PayRequest;
import app.pay.RequestCall;
import app.pay.RequestCallback;

import app.request.Interceptor;
import app.request.RequestManager;
import app.request.RequestResult;

import frame.FrameBuffer;
import frame.FrameChannel;

import java.io.IOException;
import java.util.ArrayList;

public final class RestoreCallback implements ICallback, RequestCallback {

    public Object primary;    // Context, NotifyCallback, PayRequest or FrameChannel, depending on use
    public Object secondary;  // CTIBaseRestore, ExecutorHolder, RequestManager or FrameBuffer, depending on use


    public RestoreCallback() {
        this.primary = null;
        this.secondary = null;
    }

    /**
     * Arguments are in reverse order: the first parameter goes to secondary and the second to
     * primary.
     */
    public RestoreCallback(Object second, Object first) {
        this.primary = first;
        this.secondary = second;
    }

    public final byte[] transceive(byte[] data) throws IOException {
        // Locking on the instance lets only one frame exchange per instance run at a time, so two
        // callers cannot interleave writes or take each other's reply.
        synchronized (this) {
            FrameBuffer fb = (FrameBuffer) this.secondary;
            // Both buffers are cleared first so no bytes left from an earlier frame end up in this
            // one.
            fb.frameData.reset();
            fb.payload.reset();
            ((FrameChannel) this.primary).prepare();
            // The frame header goes out before the payload; finishFrame and flush then complete
            // the frame before receive waits for the reply.
            fb.target.write(fb.header);
            fb.write(data, 0, data.length);
            fb.finishFrame();
            fb.flush();
            return ((FrameChannel) this.primary).receive();
        }
    }

    /**
     * With a null manager, the result is returned holding only the request. Otherwise each
     * interceptor receives the previous one's result, and a null result is passed on to the next
     * one. The loop stops at the first result marked failed and clears that flag before returning
     * it. Example: with pre [A], handlers [B, C] and post [D], if B returns a failed result, C and
     * D never run and the caller gets B's result with failed set to false. With mainOnly, only B
     * and C are considered.
     */
    public final RequestResult buildChain(boolean mainOnly) {
        RequestResult result = new RequestResult();
        result.request = (PayRequest) this.primary;
        RequestManager manager = (RequestManager) this.secondary;
        if (manager == null) {
            return result;
        } else {
            ArrayList<Interceptor> interceptors;
            // The lists are copied; the full chain runs pre, then the handlers, then post.
            if (mainOnly) {
                interceptors = new ArrayList<>(manager.handlers);
            } else {
                interceptors = new ArrayList<>();
                interceptors.addAll(manager.preInterceptors);
                interceptors.addAll(manager.handlers);
                interceptors.addAll(manager.postInterceptors);
            }

            for (Interceptor interceptor : interceptors) {
                result = interceptor.intercept((PayRequest) this.primary, result);
                if (result != null && result.failed) {
                    result.failed = false;
                    break;
                }
            }
            return result;
        }
    }

    @Override
    public final void callback(int code) {
        // Code 0 runs the two init steps i then h on the restore object with the context; any
        // other code reports -1 through callbackOut.
        if (code == 0) {
            CTILog.i("APBaseRestore", "init success");
            CTIBaseRestore.i((CTIBaseRestore) this.secondary, (Context) this.primary);
            CTIBaseRestore.h((CTIBaseRestore) this.secondary, (Context) this.primary);
        } else {
            CTILog.i("APBaseRestore", "init error");
            ((CTIBaseRestore) this.secondary).callbackOut(-1, "");
        }
    }

    @Override
    public final void onFailure(RequestCall call) {
        // The status is reported before the optional listener is told the request has finished; a
        // null primary simply skips the notification.
        ExecutorHolder.reportStatus((ExecutorHolder) this.secondary, call, "Fail");
        NotifyCallback notifyCallback = (NotifyCallback) this.primary;
        if (notifyCallback != null) {
            notifyCallback.onFinish();
        }
    }

    @Override
    public final void onStop(RequestCall call) {
        // Same flow as onFailure, reported with "Stop".
        ExecutorHolder.reportStatus((ExecutorHolder) this.secondary, call, "Stop");
        NotifyCallback notifyCallback = (NotifyCallback) this.primary;
        if (notifyCallback != null) {
            notifyCallback.onFinish();
        }
    }

    @Override
    public final void onSuccess(RequestCall call) {
        // Same flow as onFailure, reported with "Succ".
        ExecutorHolder.reportStatus((ExecutorHolder) this.secondary, call, "Succ");
        NotifyCallback notifyCallback = (NotifyCallback) this.primary;
        if (notifyCallback != null) {
            notifyCallback.onFinish();
        }
    }
}
