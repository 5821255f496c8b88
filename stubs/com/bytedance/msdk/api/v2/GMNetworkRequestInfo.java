package com.bytedance.msdk.api.v2;

/** Stand-in for GroMore's ad network request info. */
public class GMNetworkRequestInfo {
}
