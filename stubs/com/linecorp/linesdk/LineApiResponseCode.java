package com.linecorp.linesdk;

/** Stand-in for the LINE SDK's result codes. */
public enum LineApiResponseCode {
    SUCCESS, CANCEL, INTERNAL_ERROR
}
