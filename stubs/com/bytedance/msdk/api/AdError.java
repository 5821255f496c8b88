package com.bytedance.msdk.api;

/** Stand-in for GroMore's ad error. */
public class AdError {
}
