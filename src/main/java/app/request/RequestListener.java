/*
 * Listener told when a pay request starts, how far it has progressed against a maximum, and when
 * it finishes with its result.
 */
package app.request;

import app.pay.PayRequest;

public interface RequestListener {

    /**
     * 请求发起前回调
     */
    void onStart(PayRequest request);

    /**
     * 请求结束回调
     */
    void onFinish(PayRequest request, RequestResult result);

    /**
     * 请求进度回调
     */
    void onProgress(int progress, int max, PayRequest request, RequestResult result);

}
