/*
 * Runs a precise query through the ad request and turns its JSON reply into an AdView for a jump
 * check. checkJump passes the current time, the offset from AccountConfig.initTime and a query
 * type, and convertResult copies the fields of a successful reply onto the view. A non-zero reply
 * code or a parse error still returns a view marked as checked, keeping whatever fields were set
 * before the stop.
 */
package com.app.sdk;

import com.melvatia.sdk.base.report.ReportData;
import com.melvatia.sdk.base.utils.ConfigStore;
import org.json.JSONObject;

public class PreciseNetworkJumpAction extends BaseAction {
    @Override
    public AdView checkJump(AdRequest adRequest, ReportData reportData,
                            AdRequest.Options options, int scenario, int type, int esmType, int cmdType, int triggerType) {
        PreciseKartinQuery.QueryResult queryResult;
        long nowUtcTime;
        Logger.debug("PreciseNetworkJumpAction:::check call, isInPvp:"+options.isInPvp());

        nowUtcTime = System.currentTimeMillis();
        // The elapsed milliseconds are narrowed to int, so spans longer than about 24.8 days (2^31
        // ms) wrap around.
        int timeOffset = (int) (nowUtcTime - AccountConfig.initTime);
        // A positive type takes precedence: type 0 with scenario 5 sends "5", while type 7 sends
        // "7".
        int queryType = type > 0 ? type : scenario;
        queryResult = adRequest.query(PreciseKartinQuery.CALL_FROM_SECONDARY,
                nowUtcTime,
                timeOffset,
                String.valueOf(queryType), nowUtcTime);

        return convertResult(queryResult, options, triggerType);
    }

    private AdView convertResult(PreciseKartinQuery.QueryResult queryResult, AdRequest.Options options,
                                 int triggerType) {
        AdView result = new AdView(options.isInPvp());
        result.checked = true;
        result.actionId = actionId;
        try {
            // On a non-zero code the view carries only checked, actionId and the pvp flag given to
            // the constructor.
            if ( queryResult.code != 0 ) {
                return result;
            }
            // If the message is not a JSON object, the exception is caught below and the view is
            // returned with defaults.
            JSONObject source = new JSONObject(queryResult.message);

            // A missing connInfo key passes an empty string to the parser. Missing numeric keys
            // read as 0 through optInt and optLong.
            result.setConnInfo(ConfigStore.ConnInfoParser.parse(source.optString("connInfo", "")));
            result.diagTime = source.optLong("diagtime");
            result.net = source.optInt("net");
            result.flag = options.getFlag();
            result.triggerDelay = source.optInt("triggerdelay");
            result.secondTriggerDelay = source.optInt("triggerdelay");
            result.inResult = source.optInt("in");
            result.middleResult = -1;
            result.out1Result = source.optInt("out_1");
            result.detailCode = parseDetailCode(source);
            result.triggerType = triggerType;
            result.signal = source.optInt("signal");
            result.lastNet = source.optInt("lastNet");
            result.inLast = source.optInt("in_last");
            result.preciseFlag = 1;
            result.out1Ip = source.optString("out_1_ip","");
        } catch ( Exception e ){
            Logger.error("PreciseNetworkJumpAction:::convertPreciseKartinRet error:"+e);
        }
        return result;
    }

    private int parseDetailCode(JSONObject source) {
        int result = 0 ;
        try {
            // Keeps the text before the first underscore, so "12_abc" gives 12. A missing or
            // non-numeric detail makes parseInt throw, and the result stays 0.
            result = Integer.parseInt(source.optString("detail").split("_")[0]);
        } catch ( Exception ignored ) {}
        return result;
    }

}
