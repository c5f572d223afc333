/*
 * Callbacks for a pay call ending in success, failure or stop.
 */
package app.pay;

/**
 * 支付结果回调
 */
public interface RequestCallback {

    void onSuccess(RequestCall call);

    void onFailure(RequestCall call);

    void onStop(RequestCall call);
}
