/*
 * Outcome of one pay request, with failed and cancelled flags set by interceptors and tasks.
 */
package app.request;

import android.text.TextUtils;

import app.pay.PayRequest;

public final class RequestResult {

    /**
     * 请求对象
     */
    public PayRequest request;

    public int code = -1;

    public String body;

    public Exception error = null;

    public Object extra;

    public boolean failed = false;
    public boolean cancelled = false;

    /**
     * Needs code 200, a non-empty body and no error; the failed and cancelled flags are not
     * consulted.
     */
    public boolean isSuccess() {
        return code == 200 && !TextUtils.isEmpty(body) && error == null;
    }

}
