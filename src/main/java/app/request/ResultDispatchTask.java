/*
 * Runnable posted to the callback pool so the receiver gets the finished result on that pool's
 * thread rather than the IO thread.
 */
package app.request;

/**
 * 回调任务
 */
public final class ResultDispatchTask implements Runnable {

    public final ResultReceiver receiver;
    public final RequestResult result;

    public ResultDispatchTask(ResultReceiver receiver, RequestResult result) {
        this.receiver = receiver;
        this.result = result;
    }

    @Override
    public void run() {
        this.receiver.receive(result);
    }
}
