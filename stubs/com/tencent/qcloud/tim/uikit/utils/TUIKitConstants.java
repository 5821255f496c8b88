package com.tencent.qcloud.tim.uikit.utils;

/** Stand-in for TUIKit's constants. */
public class TUIKitConstants {
    public static final int version = 1;
}
