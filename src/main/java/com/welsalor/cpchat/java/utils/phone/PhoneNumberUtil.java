/*
 * Returns libphonenumber's shared instance; the fully qualified name avoids a clash with this
 * class's own name.
 */
package com.welsalor.cpchat.java.utils.phone;

/** Hands on to libphonenumber. */
public class PhoneNumberUtil {
    public static com.google.i18n.phonenumbers.PhoneNumberUtil getInstance() {
        return com.google.i18n.phonenumbers.PhoneNumberUtil.getInstance();
    }
}
