package com.app.sdk;

import com.melvatia.sdk.base.report.ReportData;

public interface ReportFactory {
    /**
     * Implementations build one AdView from the request, its report data, the options and the
     * given int values.
     */
    AdView create(AdRequest adRequest, ReportData reportData, AdRequest.Options options, int impression, int click, int request, int response, int flag);
}
