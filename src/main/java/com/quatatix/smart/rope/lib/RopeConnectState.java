/*
 * Integer codes for rope connection state: 0 not connected, 1 connected.
 */
package com.quatatix.smart.rope.lib;

/**
 * 跳绳连接状态
 */
public class RopeConnectState {
    public static int NO_CONNECT = 0;
    public static int CONNECTED = 1;
}
