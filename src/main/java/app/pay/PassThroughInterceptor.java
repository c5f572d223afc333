/*
 * Interceptor that starts the request before sending, leaves the finished result untouched and
 * reports errors back through the request itself.
 */
package app.pay;

import app.request.RequestResult;

/**
 * 透传的拦截器，只发生回调，不处理 payResult.
 */
public final class PassThroughInterceptor extends BaseInterceptor {

    @Override
    public void prepare(PayRequest request) {
        request.begin();
    }

    @Override
    public void finish(PayRequest request, RequestResult data) {
        // 透传，不处理结果
    }

    @Override
    public void handleError(int error, int code, PayRequest request, RequestResult requestResult) {
        // A null request has nowhere to report to, so the error is dropped.
        if (request == null) {
            return;
        }
        request.error(error, code, request);
    }
}
