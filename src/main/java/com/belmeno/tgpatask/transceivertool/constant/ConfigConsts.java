/*
 * Holds the log tag that the transceiver's utilities write their messages under.
 */
package com.belmeno.tgpatask.transceivertool.constant;

public class ConfigConsts {
    public static final String LOG_TAG = "Transceiver";
}
