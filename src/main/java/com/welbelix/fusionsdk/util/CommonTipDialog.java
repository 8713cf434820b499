/*
 * Wraps an Android Dialog built from a packaged layout that shows a title, a scrollable message
 * and cancel and confirm buttons, reporting clicks to an optional ICommonTipDialogCallback.
 * Callers construct it, set text and button options through the setters, then call show.
 * setContent also resizes the box once the new text has been laid out. Cancel always closes the
 * dialog before notifying, while confirm closes it only after setAutoDismissDialog has been
 * called.
 */
package com.welbelix.fusionsdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbelix.fusionsdk.inf.ICommonTipDialogCallback;
import com.welbelix.fusionsdk.resource.utils.CustomResourceMgmt;
import com.welbelix.gamesdk.paysss.util.MkLog;

public class CommonTipDialog {

    private Dialog commonTipDialog;

    /**
     * The activity is kept so that dismiss can skip closing once the activity is finishing.
     */
    private Activity activity;
    private boolean isAutoDismiss = false; // 触发确认事件后是否自动取消对话框

    private LinearLayout contentLinearLayout, tvLinearLayout;
    private LinearLayout titleRelativeLayout;
    private TextView titleTextView, contentTextView;
    private Button cancelButton, confirmButton;

    public CommonTipDialog(Activity activity, final boolean isOnBackTouch, final ICommonTipDialogCallback callback) {
        this.activity = activity;
        commonTipDialog = new Dialog(activity);

        CustomResourceMgmt customResourceMgmt = CustomResourceMgmt.getInstance(activity);
        View view = customResourceMgmt.getLayout("mk_game_sdk_tip_dialog_layout");

        // Views are looked up by tag, and each tag must match a view of the cast type. Both
        // buttons must exist, because their listeners are set below.
        contentLinearLayout = (LinearLayout) view.findViewWithTag("tip_dialog_content_ly");
        titleRelativeLayout = (LinearLayout) view.findViewWithTag("tip_dialog_title_rl");
        tvLinearLayout = (LinearLayout) view.findViewWithTag("tip_dialog_tv_ly");
        titleTextView = (TextView) view.findViewWithTag("tip_dialog_title_tv");
        contentTextView = (TextView) view.findViewWithTag("tip_dialog_content_tv");
        cancelButton = (Button) view.findViewWithTag("tip_dialog_content_cancel_btn");
        confirmButton = (Button) view.findViewWithTag("tip_dialog_content_confirm_btn");

        commonTipDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // One flag controls both outside touches and the back key, so a tip built with false
        // closes only through its buttons or dismiss.
        commonTipDialog.setCanceledOnTouchOutside(isOnBackTouch);
        commonTipDialog.setCancelable(isOnBackTouch);
        commonTipDialog.setContentView(view);

        // A transparent background and cleared dimming let the layout's own shape show with no
        // grey backdrop; the fullscreen flag keeps the status bar hidden while it is up.
        commonTipDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        commonTipDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        commonTipDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        contentTextView.setMovementMethod(ScrollingMovementMethod.getInstance()); // 通通tipDialog内容可以滚动

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before onCancel runs, so the callback sees it already gone.
                CommonTipDialog.this.dismiss();
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without setAutoDismissDialog the dialog stays up after confirm, and the caller
                // must close it.
                if (isAutoDismiss) {
                    CommonTipDialog.this.dismiss();
                }
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });
    }

    /**
     * 根据显示的内容自适应长度
     */
    private void resetLayout() {
        try {
            // Posting defers the measurement until the TextView has been laid out with the new
            // text; before that, getLineCount would report 0.
            contentTextView.post(new Runnable() {
                @Override
                public void run() {
                    int mContentLineCount = contentTextView.getLineCount();
                    int totalTextLength = contentTextView.getText().toString().length();

                    if (totalTextLength <= 10) {
                        int minWidth = PixValue.dip.valueOf(200);
                    }

                    // Up to four lines get a fixed 320dp box and a zero weight, so a three-line
                    // message is not stretched to fill the dialog; five or more lines keep the
                    // resource's layout.
                    if (mContentLineCount <= 4) {
                        int defaultWidth = PixValue.dip.valueOf(320);

                        // These params require contentLinearLayout to sit inside a RelativeLayout
                        // in the packaged layout.
                        RelativeLayout.LayoutParams layoutParams = getRLayoutParams(defaultWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                        contentLinearLayout.setLayoutParams(layoutParams);

                        LinearLayout.LayoutParams layoutParams_ = getLayoutParams();
                        layoutParams_.weight = 0;
                        tvLinearLayout.setLayoutParams(layoutParams_);

                        // A one-line message is centred; longer ones keep the layout's gravity.
                        if (mContentLineCount == 1) {
                            contentTextView.setGravity(Gravity.CENTER);
                        }
                    }
                }
            });

        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    private RelativeLayout.LayoutParams getRLayoutParams(int width, int height) {
        RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(width, height);
        return rParams;
    }

    private LinearLayout.LayoutParams getLayoutParams() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        return layoutParams;
    }

    public void setTitle(String title) {
        if (titleTextView != null) {
            titleTextView.setText(title);
        }
    }

    public void setContent(String content) {
        if (contentTextView != null) {
            contentTextView.setText(content);
            resetLayout();
        }
    }

    public void show() {
        // A second show is skipped while the dialog is already visible.
        if (commonTipDialog != null && !commonTipDialog.isShowing()) {
            commonTipDialog.show();
        }
    }

    public void dismiss() {
        try {
            if (commonTipDialog != null && commonTipDialog.isShowing()) {
                // Nothing is done while the activity is finishing; any exception from dismiss is
                // logged.
                if (!activity.isFinishing()) {
                    commonTipDialog.dismiss();
                }
            }
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    /**
     * 设置取消按钮的提示文案
     *
     * @param btnTxt
     */
    public void setCancelVBtnTxt(String btnTxt) {
        if (cancelButton != null) {
            cancelButton.setText(btnTxt);
        }
    }

    /**
     * 设置确认按钮的提示文案
     *
     * @param btnTxt
     */
    public void setConfirmBtnTxt(String btnTxt) {
        if (confirmButton != null) {
            confirmButton.setText(btnTxt);
        }
    }

    /**
     * 仅显示确认按钮
     */
    public void setOnlyShowConfirm() {
        if (cancelButton != null) {
            cancelButton.setVisibility(View.GONE);
        }
    }

    /**
     * 触发确认事件后是否自动取消对话框, 默认不会自动取消
     */
    public void setAutoDismissDialog() {
        // Applies to every later confirm click, and nothing here turns it off again.
        isAutoDismiss = true;
    }

    /**
     * 不显示标题
     */
    public void setTitleGone() {
        // Hides the whole title container, not just the title text.
        if (titleRelativeLayout != null) {
            titleRelativeLayout.setVisibility(View.GONE);
        }
    }
}
