package com.tencent.liteav.utils;

/** Stand-in for TUICalling's state: 1 while a call is on. */
public class ConfigParams {
    public static int isCalling = 0;
}
