/*
 * Builds a full-size web page screen entirely in code. A WebView sits at the bottom of a
 * RelativeLayout, covered by a dimmed spinner overlay and a hidden error overlay that holds a
 * message and a Retry button. A close cross and a plain back view are stacked in the top right
 * corner. The class holds no behaviour of its own: callers reach each part through the getters and
 * decide when to load pages, switch overlays and handle taps. With bottomAligned set, both
 * overlays are 290 dp tall and pinned to the bottom instead of filling the area.
 */
package com.garvevio.opensdk.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvevio.opensdk.util.AuthHelper;

public class WebPageLayout extends LinearLayout {
    private CloseView closeView;
    private View backView;
    private RelativeLayout errorLayout;
    private RelativeLayout progressLayout;
    private RelativeLayout rootLayout;
    private TextView errorText;
    private Button retryButton;
    private WebView webView;
    private Context context;
    /**
     * Read during init, so the two-argument constructor sets it before calling init.
     */
    private boolean bottomAligned = false;

    public WebPageLayout(Context context) {
        super(context);
        init(context);
    }

    public WebPageLayout(Context context, boolean bottomAligned) {
        super(context);
        this.bottomAligned = bottomAligned;
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.TRANSPARENT);
        rootLayout = new RelativeLayout(context);
        rootLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        //web
        webView = new WebView(context);
        RelativeLayout.LayoutParams webParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(webParams);
        rootLayout.addView(webView);

        //progress
        int basicHeight = AuthHelper.dpToPx(context, 290);

        // Added after the WebView, so it draws above it, and it starts visible until a caller
        // hides it.
        progressLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams pbParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, bottomAligned ? basicHeight : LayoutParams.MATCH_PARENT);
        if (bottomAligned) pbParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        progressLayout.setLayoutParams(pbParams);

        CircleProgressBar progressBar = new CircleProgressBar(context);
        RelativeLayout.LayoutParams bar_params = new RelativeLayout.LayoutParams(AuthHelper.dpToPx(context, 40), AuthHelper.dpToPx(context, 40));
        bar_params.addRule(RelativeLayout.CENTER_IN_PARENT);
        progressBar.setLayoutParams(bar_params);
        progressLayout.setBackgroundColor(Color.parseColor("#CC000000"));
        progressLayout.addView(progressBar);
        rootLayout.addView(progressLayout);

        //retry
        errorLayout = new RelativeLayout(context);
        // Starts hidden; callers switch between it and the progress overlay themselves.
        errorLayout.setVisibility(GONE);
        RelativeLayout.LayoutParams errorParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, !bottomAligned ? LayoutParams.MATCH_PARENT : basicHeight);
        if (bottomAligned) errorParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        errorLayout.setLayoutParams(errorParams);

        LinearLayout errorContainer = new LinearLayout(context);
        errorContainer.setOrientation(VERTICAL);
        errorContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        containerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        errorLayout.addView(errorContainer, containerParams);

        errorText = new TextView(context);
        errorText.setTextColor(Color.WHITE);
        errorText.setTextSize(14);
        errorText.setText("Network problem. Please retry.");

        LinearLayout.LayoutParams errorTextParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // This 16 dp margin is reused below for the close button's size and padding.
        int margin = AuthHelper.dpToPx(context, 16);
        errorTextParam.setMargins(margin, margin, margin, AuthHelper.dpToPx(context, 35));
        errorText.setLayoutParams(errorTextParam);
        errorContainer.addView(errorText);

        retryButton = new Button(context);
        retryButton.setBackground(AuthHelper.createRoundDrawable(0xFF00c6e6, AuthHelper.dpToPx(this.context, 8)));
        retryButton.setPadding(AuthHelper.dpToPx(context, 26), 0, AuthHelper.dpToPx(context, 26), 0);
        retryButton.setTextColor(Color.WHITE);
        retryButton.setTextSize(14);
        retryButton.setAllCaps(false);
        retryButton.setText("Retry");
        LinearLayout.LayoutParams outerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, AuthHelper.dpToPx(context, 40));
        retryButton.setLayoutParams(outerParams);
        errorContainer.addView(retryButton);
        errorLayout.setBackgroundColor(Color.parseColor("#CC000000"));
        rootLayout.addView(errorLayout);

        //close
        closeView = new CloseView(context);
        int iconSize = AuthHelper.dpToPx(context, 16);
        int rightPadding = AuthHelper.dpToPx(context, 8);
        // The touch area is 16 + 16 + 8 = 40 dp wide and 16 + 2 × 16 = 48 dp tall, and the padding
        // leaves a 16 dp square in which CloseView draws.
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(iconSize + margin + rightPadding, iconSize + margin * 2);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeView.setPadding(margin, margin, rightPadding, margin);
        rootLayout.addView(closeView, closeParams);

        // A plain View with no drawing that takes the same params and is added after closeView, so
        // it covers the cross; once made clickable, it receives taps there before closeView does.
        backView = new View(context);
        backView.setPadding(margin, margin, rightPadding, margin);
        rootLayout.addView(backView, closeParams);

        // The single child of this LinearLayout, filling it.
        addView(rootLayout);
    }

    public View getBackView() {
        return backView;
    }

    public Button getBtnRetry() {
        return retryButton;
    }

    public CloseView getClose() {
        return closeView;
    }

    public RelativeLayout getLayoutError() {
        return errorLayout;
    }

    /**
     * Returns the overlay container, not the CircleProgressBar inside it; hiding the container
     * also stops the spinner through its onVisibilityChanged.
     */
    public View getPbBar() {
        return progressLayout;
    }

    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    public TextView getTvError() {
        return errorText;
    }

    public WebView getWebView() {
        return webView;
    }
}
