/*
 * Gives each local-task outcome an integer key, and callers compare task returns and callback
 * codes against that key.
 */
package com.belmeno.tgpatask.transceivertool.constant;

/** Result codes of the local tasks. */
public enum ErrorCode {
    SUCCESS(0),
    ERROR_DATA_INIT_INVALID(1),
    ERROR_PARAM_TASK_INVALID(2),
    ERROR_PARAM_REQ_INVALID(3),
    ERROR_PRIVATE_FILE(4),
    ERROR_SYSTEM_NO_FILE(5),
    ERROR_SYSTEM_IO(6),
    ERROR_HTTP_RESP_NULL(7),
    ERROR_HTTP_RESP_INVALID(8),
    ERROR_AUTH_COS(9),
    ERROR_TASK_FAIL_UNKNOWN(10);

    /**
     * Each key equals its constant's ordinal, from 0 for SUCCESS up to 10.
     */
    private final int key;

    ErrorCode(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }
}
