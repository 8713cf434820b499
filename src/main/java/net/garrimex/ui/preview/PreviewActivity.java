package net.garrimex.ui.preview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import net.garrimex.config.GarriMexContext;
import net.garrimex.ui.preview.data.PreviewInfo;

/**
 * Shows a file of the chat by its address, under its name.
 */
public class PreviewActivity extends Activity {
    private static final String EXTRA_URL = "preview_url";
    private static final String EXTRA_NAME = "preview_name";

    /**
     * Started from the app context, on a new task.
     */
    public static void startAct(Fragment fragment, PreviewInfo info) {
        // Started from the application context rather than the fragment, so the intent needs its
        // own task.
        Intent intent = new Intent(GarriMexContext.getInstance().getContext(), PreviewActivity.class);
        intent.putExtra(EXTRA_URL, info.url);
        intent.putExtra(EXTRA_NAME, info.name);
        // Starting an activity from a non-Activity context throws without this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        GarriMexContext.getInstance().getContext().startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title and address come only from the intent extras; a missing extra gives null.
        setTitle(getIntent().getStringExtra(EXTRA_NAME));
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
