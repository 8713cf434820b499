/*
 * Holds the request code that matches permission results to the storage request.
 */
package com.fy.pandaking;

public class RequestCode {
    public static final int WRITE_EXTERNAL_STORAGE = 2022;
}
