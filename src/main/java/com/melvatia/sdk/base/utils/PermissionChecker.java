package com.melvatia.sdk.base.utils;

public final class PermissionChecker {
    /** When a permission-gated read may be asked for: once, or on a network change. */
    public enum RequestType {
        REQ_TYPE_ONLY_ONCE,
        REQ_TYPE_ONLY_CHANGE
    }
}
