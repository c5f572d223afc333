/*
 * Bundles a request manager with a key store and runs retryable pay requests on the manager's IO
 * pool. Interceptors added here go to the manager's post-interceptor list. execute2 attaches the
 * request to the call, wraps both in a chain and a task, and submits the task so the call later
 * receives the result.
 */
package app.pay;

import android.content.Context;

import app.request.Interceptor;
import app.request.RequestManager;
import app.request.RequestTask;
import app.restore.RestoreCallback;
import app.retry.RetryablePayRequest;
import app.store.KeyStore;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 支付会话 持有 appId / partnerId / context 等配置，
 * 并在内部持有 RequestManager，绑定一串拦截器。
 */
public final class PaySession {

    public Context context;
    public String appId;
    public String partnerId;

    public final RequestManager manager;   // 内部请求管理
    public final KeyStore store;         // key 仓库
    public final boolean logEnabled;

    public PaySession() {
        this.manager = new RequestManager();
        // Mode 0 gives the store its in-memory maps, which clearing keys after a key-change
        // response relies on.
        this.store = new KeyStore(0);
        this.logEnabled = true;
    }

    public void addInterceptor(Interceptor interceptor) {
        manager.addPostInterceptor(interceptor);
    }

    public void execute2(RetryablePayRequest request, RequestCall call) {
        call.request = request;
        RestoreCallback chain = new RestoreCallback(manager, request);
        RequestManager owner = (RequestManager) chain.secondary;
        // If the chain has no manager or the manager has no IO pool, nothing is submitted and the
        // call never gets a result.
        if (owner != null) {
            ExecutorHolder pool = owner.ioPool;
            if (pool != null) {
                RequestTask requestTask = new RequestTask(chain, call, false);
                synchronized (pool) {
                    ((ExecutorService) pool.executor).execute(requestTask);
                }
            }
        }
    }

    public final AtomicBoolean running = new AtomicBoolean(false);
    public ExecutorHolder callbackPool;
    public ExecutorHolder ioPool;
}
