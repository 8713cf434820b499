package com.linecorp.linesdk;

/** Stand-in for a LINE user's profile. */
public class LineProfile {
    private final String userId;

    public LineProfile(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
