/*
 * An event with no fields, posted on the EventBus, whose class alone carries its meaning.
 */
package com.welsalor.cpchat.java.event;

public class ClearChatRec {
}
