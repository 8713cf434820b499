/*
 * Holds four audio attribute values (content type, flags, usage and capture policy) as an
 * immutable value whose equality covers all four. Instances come from the nested builder, either
 * directly, through the default g, or through h, which rebuilds one from a bundle. a() turns the
 * values into a platform AudioAttributes once and caches the result.
 */
package com.applovin.impl;

import android.media.AudioAttributes;

public final class l1 implements o2 {


    /**
     * Builder defaults: content type 0, flags 0, usage 1, capture policy 1.
     */
    public static final l1 g = new b_2().a();

    private AudioAttributes f;

    public final int a;

    public final int b;

    public final int c;

    public final int d;

    private l1(
            int contentType,
            int flags,
            int usage,
            int allowedCapturePolicy) {
        this.a = contentType;
        this.b = flags;
        this.c = usage;
        this.d = allowedCapturePolicy;
    }


    public AudioAttributes a() {
        if (f == null) {
            AudioAttributes.Builder builder =
                    new AudioAttributes.Builder()
                            .setContentType(a)
                            .setFlags(b)
                            .setUsage(c);
            // The capture policy is applied only when xp.a is at least 29; below that, the built
            // attributes carry the other three values only.
            if (xp.a >= 29) {
                builder.setAllowedCapturePolicy(d);
            }
            this.f = builder.build();
        }
        return f;
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        l1 other = (l1) obj;
        return a == other.a
                && b == other.b
                && c == other.c
                && d == other.d;
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + a;
        result = 31 * result + b;
        result = 31 * result + c;
        result = 31 * result + d;
        // For g's values (0, 0, 1, 1) the steps give 527, 16337, 506448 and finally 15699889.
        return result;
    }


    /**
     * An absent key leaves the builder default in place; keys "0" to "3" map to content type,
     * flags, usage and capture policy.
     */
    public static final o2.a_2 h = bundle -> {
        b_2 builder = new b_2();
        if (bundle.containsKey(a(0))) {
            builder.b(bundle.getInt(a(0)));
        }
        if (bundle.containsKey(a(1))) {
            builder.c(bundle.getInt(a(1)));
        }
        if (bundle.containsKey(a(2))) {
            builder.d(bundle.getInt(a(2)));
        }
        if (bundle.containsKey(a(3))) {
            builder.a(bundle.getInt(a(3)));
        }
        return builder.a();
    };

    /**
     * Encodes a field index in base 36, so 0 to 3 become "0" to "3" and 10 would become "a".
     */
    private static String a(int field) {
        return Integer.toString(field, Character.MAX_RADIX);
    }

    /** A builder for {@link l1} instances. */
    public static final class b_2 {

        private int a;
        private int b;
        private int c;
        private int d;


        public b_2() {
            a = 0;
            b = 0;
            c = 1;
            d = 1;
        }


        public b_2 b(int contentType) {
            this.a = contentType;
            return this;
        }


        public b_2 c(int flags) {
            this.b = flags;
            return this;
        }


        public b_2 d(int usage) {
            this.c = usage;
            return this;
        }


        public b_2 a(int allowedCapturePolicy) {
            this.d = allowedCapturePolicy;
            return this;
        }


        public l1 a() {
            return new l1(a, b, c, d);
        }
    }
}
