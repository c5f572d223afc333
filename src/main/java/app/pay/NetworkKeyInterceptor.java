/*
 * Post-processes a pay request's result in one of two modes fixed at construction. Mode 0 checks
 * the device's active network and, when none is available, replaces the result with a failed one
 * carrying code 20006. Any other mode parses the response body as JSON and scans a fixed list of
 * sub-objects for a ret of 1094 or 1099. On a match it clears the session's stored keys for that
 * partner and app. For a retryable request it then replays the whole chain and returns that result
 * instead.
 */
package app.pay;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.vallera.comm.CTILog;
import com.vallera.oversea.newapi.CTIPayNewAPI;

import org.json.JSONException;
import org.json.JSONObject;

import app.request.Interceptor;
import app.request.RequestResult;
import app.restore.RestoreCallback;
import app.retry.RetryablePayRequest;

public final class NetworkKeyInterceptor implements Interceptor {

    public final int mode;
    public final PaySession session;

    public NetworkKeyInterceptor(PaySession session, int mode) {
        this.mode = mode;
        this.session = session;
    }

    @Override
    public RequestResult intercept(PayRequest request, RequestResult result) {
        if (mode == 0) {
            // Without a session or its context the check is skipped and the result passes through
            // unchanged.
            if (session != null && session.context != null) {
                boolean connected = false;
                ConnectivityManager connectivityManager =
                        (ConnectivityManager) session.context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager != null) {
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    if (networkInfo != null) {
                        // Stays false when there is no connectivity service or no active network,
                        // so either case counts as disconnected.
                        connected = networkInfo.isAvailable();
                    }
                }
                if (!connected) {
                    result = ResponseFactory.create(20006, "The network is not connected, please check");
                    result.failed = true;
                }
            }
        } else {
            if (request != null && result != null && !TextUtils.isEmpty(result.body)) {
                try {
                    JSONObject jsonObject = new JSONObject(result.body);

                    // ret 为 1094 或 1099 时需要更换 key
                    boolean needChangeKey = false;
                    // Sub-objects are checked in this order and the first match stops the scan;
                    // e.g. a body of {"get_key":{"ret":1094}} skips the three absent keys and sets
                    // the flag at get_key. optInt yields 0 for a missing ret, which never matches.
                    String[] keys = new String[]{"order", "provide", "get_ip", "get_key", "info"};

                    int length = keys.length;
                    int i = 0;
                    while (i < length) {
                        String key = keys[i];
                        if (jsonObject.has(key)) {
                            // Throws if the value under the key is not an object; the catch below
                            // then prints it and the original result is returned.
                            JSONObject subObject = jsonObject.getJSONObject(key);
                            int ret = subObject.optInt("ret");
                            if ((ret == 1094 || ret == 1099)) {
                                needChangeKey = true;
                                break;
                            }
                        }
                        i++;
                    }
                    // When no sub-object matched the result is returned unchanged.
                    if (needChangeKey) {
                        CTILog.i("APEndGetKeyInterceptor", "NeedChangeKey|" + result.body);
                        if (session != null) {
                            String appId = request.getAppId();
                            String partnerId = request.getPartnerId();
                            Context context = CTIPayNewAPI.singleton().getApplicationContext();
                            // The app id goes where clearKeys takes its order id, so the entries
                            // removed are those stored for partnerId and appId; the context comes
                            // from the API singleton, not the session.
                            session.store.clearKeys(context, partnerId, appId);
                        }
                        // 清除本地缓存后 重放原始请求
                        if (request instanceof RetryablePayRequest) {
                            RetryablePayRequest retryRequest = (RetryablePayRequest) request;
                            // The request is reset for a new attempt before going through a fresh
                            // chain on the session's manager, and that chain's result replaces the
                            // one that triggered it. Non-retryable requests still lose their keys
                            // but get the original result back.
                            retryRequest.prepareRetry();
                            return new RestoreCallback(session.manager, request).buildChain(true);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
