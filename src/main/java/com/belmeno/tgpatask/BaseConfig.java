package com.belmeno.tgpatask;

/** Settings the transceiver is set up with: the backend host ("name" or "name:port"). */
public class BaseConfig {
    private final String host;

    public BaseConfig(String host) {
        this.host = host;
    }

    public String getHost() {
        return host;
    }
}
