package com.meltavex.sdk.talk.utils;

/**
 * Address of the talk server. Only the socket is used; the http port is not kept.
 */
public class Config {
    public static String socketHost;
    public static int socketPort;

    public static void setServerAddress(String host, int httpPort, int socketPort) {
        Config.socketHost = host;
        Config.socketPort = socketPort;
    }
}
