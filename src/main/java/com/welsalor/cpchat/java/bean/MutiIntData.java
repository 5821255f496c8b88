/*
 * Holds no fields or methods, so every instance carries no data.
 */
package com.welsalor.cpchat.java.bean;

public class MutiIntData {
}
