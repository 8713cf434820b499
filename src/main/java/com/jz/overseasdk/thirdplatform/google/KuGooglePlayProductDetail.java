/*
 * Declares an empty class that has no fields or methods.
 */
package com.jz.overseasdk.thirdplatform.google;

public class KuGooglePlayProductDetail {
}
