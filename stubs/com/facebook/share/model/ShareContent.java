package com.facebook.share.model;

import android.os.Bundle;

/** Stand-in for the Facebook SDK's base of shareable content. */
public abstract class ShareContent {
    /** What is shared, as the share screen's extras. */
    public abstract Bundle toBundle();
}
