/*
 * Runnable that drives one chain on a worker thread and hands its result to a receiver through the
 * manager's callback pool. While running it is listed in the manager's running-task queue and its
 * thread carries a descriptive name. Both are undone in the finally block even if the chain
 * throws.
 */
package app.request;

import app.pay.ExecutorHolder;
import app.pay.PayRequest;
import app.restore.RestoreCallback;

/**
 * 可执行的请求任务
 */
public final class RequestTask implements Runnable {

    public final RestoreCallback chain;
    public final ResultReceiver listener;
    public final boolean async;

    public RequestTask(RestoreCallback chain, ResultReceiver listener, boolean async) {
        this.chain = chain;
        this.listener = listener;
        this.async = async;
    }

    @Override
    public void run() {
        String oldName = Thread.currentThread().getName();
        try {
            // Names the thread after the request's class and thread id, e.g.
            // RetryablePayRequest-42, or just -42 when there is no request.
            Thread.currentThread().setName((chain.primary != null ? chain.primary.getClass().getSimpleName() : "")
                    + "-" + Thread.currentThread().getId());
            if (chain.secondary != null) {
                ((RequestManager) chain.secondary).runningTasks.add(this);
            }
            RequestResult result = chain.buildChain(async);

            if (chain.primary != null) {
                // A request cancelled while the chain ran still has its result delivered, only
                // marked as cancelled.
                if (((PayRequest) chain.primary).isCancelled()) {
                    result.cancelled = true;
                }
                RequestManager manager = (RequestManager) chain.secondary;
                // With no request, no manager, no callback pool or no receiver, the result is not
                // delivered.
                if (manager != null && manager.callbackPool != null) {
                    ExecutorHolder callbackPool = manager.callbackPool;
                    // 在回调线程池中分发结果
                    if (listener != null) {
                        ((CallbackExecutor) callbackPool.executor).execute(new ResultDispatchTask(listener, result));
                    }
                }
            }
        } finally {
            Thread.currentThread().setName(oldName);
            RequestManager manager = (RequestManager) chain.secondary;
            if (manager != null) {
                manager.runningTasks.remove(this);
            }
        }
    }
}
