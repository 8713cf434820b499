package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for androidx's Fragment (an AAR that only Google's repository serves), with the members
 * the code calls: its host, handed over by onAttach, and starting an activity from it.
 */
public class Fragment {
    private Context host;

    public void onAttach(Context context) {
        host = context;
    }

    public Context getContext() {
        return host;
    }

    public void startActivity(Intent intent) {
        // Unattached, this throws NullPointerException, unlike androidx's IllegalStateException.
        host.startActivity(intent);
    }
}
