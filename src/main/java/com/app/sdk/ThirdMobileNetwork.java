/*
 * A network type variant that reports code 8 and the name TYPE_THIRD_MOBILE.
 */
package com.app.sdk;

class ThirdMobileNetwork extends NetworkType {
    @Override
    public int getType() {
        return 8;
    }

    @Override
    public String getTypeName() {
        return "TYPE_THIRD_MOBILE";
    }
}
