/*
 * Declares an empty interface that serves as the type of AutoDetectOTP's listener field.
 */
package com.elvevel.android.utils;

public interface OtpListener {
}
