/*
 * Holds shared configuration and state for request execution: pre- and post-interceptor lists, a
 * handler list, retry and timeout defaults, a queue of running tasks, a listener hub, and two
 * executor holders for IO work and result callbacks.
 */
package app.request;

import app.pay.ExecutorHolder;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class RequestManager {

    /**
     * 拦截器列表
     */
    public final ArrayList<Interceptor> preInterceptors = new ArrayList<>();
    /**
     * Starts with the listener hub as its only entry, added in the constructor.
     */
    public final ArrayList handlers = new ArrayList<>();
    public final ArrayList<Interceptor> postInterceptors = new ArrayList<>();

    /**
     * 最多重试的次数
     */
    public int maxRetries = 2;

    /**
     * 连接超时
     */
    public int connectTimeout = 15 * 1000;

    /**
     * 读超时
     */
    public int readTimeout = 15 * 1000;

    /**
     * 所有任务
     */
    public final ConcurrentLinkedQueue<Runnable> runningTasks = new ConcurrentLinkedQueue<>();

    /**
     * 监听器
     */
    public final ListenerHub listeners = new ListenerHub(this);

    /**
     * io线程池
     */
    public final ExecutorHolder ioPool;
    public final ExecutorHolder callbackPool;

    public RequestManager() {
        handlers.add(listeners);
        ioPool = new ExecutorHolder(1);
        callbackPool = new ExecutorHolder(2);
    }

    /**
     * Both interceptor lists are appended under this manager's lock; addListener adds to the hub's
     * callbacks without taking it.
     */
    public void addPreInterceptor(Interceptor interceptor) {
        synchronized (this) {
            preInterceptors.add(interceptor);
        }
    }

    public void addListener(RequestListener listener) {
        listeners.callbacks.add(listener);
    }

    public void addPostInterceptor(Interceptor interceptor) {
        synchronized (this) {
            postInterceptors.add(interceptor);
        }
    }

}
