/*
 * Shows an update prompt as a dialog built from a layout and drawables looked up by name, with its
 * child views found by tag. The constructor wires everything together, the setters fill in the
 * title, version and size text, and show and dismiss guard against repeated or late calls. The
 * close image dismisses the dialog and reports a cancel. The download button only reports a
 * confirm and leaves the dialog open for the caller to handle.
 */
package app.loading;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbelix.gamesdk.paysss.util.MkLog;
import com.jz.overseasdk.util.KuUtil;
import com.jz.overseasdk.util.ReflectResourceUtil;
import com.jz.overseasdk.util.ViewHelper;

public class UpdateDialog {
    private Dialog dialog;
    private Activity activity;
    private LinearLayout contentLayout;
    private ImageView deleteImage;
    private Button downloadButton;
    private TextView versionText;
    private TextView sizeText;
    private TextView titleText;

    public ReflectResourceUtil getResHelper(Activity activity) {
        return ReflectResourceUtil.getInstance(activity.getResources(), activity.getPackageName());
    }

    /**
     * The cancelable flag governs both outside touches and the back key; when it is false, the
     * user can close the dialog only through the close image.
     */
    public UpdateDialog(final Activity activity, boolean cancelable, final UpdateDialogListener listener) {
        this.activity = activity;
        dialog = new Dialog(activity);
        View view = this.getResHelper(activity).inflateView(activity, "ku_sdk_update_dialog_layout");

        contentLayout = view.findViewWithTag("update_dialog_content_rl");
        deleteImage = view.findViewWithTag("update_dialog_delete_im");
        downloadButton = view.findViewWithTag("update_dialog_download_btn");
        versionText = view.findViewWithTag("update_dialog_version_tv");
        sizeText = view.findViewWithTag("update_dialog_size_tv");
        titleText = view.findViewWithTag("update_dialog_title_tv");
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setCancelable(cancelable);
        dialog.setContentView(view);

        // A transparent window background and no dimming let the layout's own background drawable,
        // set just below, decide what shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ViewHelper.setBackground(contentLayout, this.getResHelper(activity).getDrawable("ku_bg_ly"));
        ViewHelper.setBackground(deleteImage, this.getResHelper(activity).getDrawable("ku_title_delete2"));
        ViewHelper.setBackground(downloadButton, this.getResHelper(activity).getDrawable("ku_btn_green_bg"));

        downloadButton.setText(KuUtil.getReflectResString(activity, "ku_game_update_downbtn_txt"));

        //close del button
        deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissed before onCancel runs, so the listener sees the dialog already closing.
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        //download button
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });

    }

    public void setTitle(String text) {
        if (titleText != null) {
            titleText.setText(text);
        }
    }

    public void setVersion(String text) {
        // Empty or null text is skipped and the previous text stays; otherwise the shown text is a
        // localized label followed by the given text.
        if (versionText != null && !TextUtils.isEmpty(text)) {
            versionText.setText(KuUtil.getReflectResString(activity, "ku_game_update_version_txt") + text);
        }
    }

    public void setSize(String text) {
        if (sizeText != null && !TextUtils.isEmpty(text)) {
            sizeText.setText(KuUtil.getReflectResString(activity, "ku_game_update_size_txt") + text);
        }
    }

    public void show() {
        // Skips the call when the dialog is already showing, so repeated show calls open a single
        // dialog.
        if (dialog != null && !dialog.isShowing()) {
            this.dialog.show();
        }
    }

    public void dismiss() {
        try {
            // The isFinishing check avoids dismissing a window whose activity is going away; any
            // exception is logged rather than thrown.
            if (dialog != null && dialog.isShowing() && !activity.isFinishing()) {
                this.dialog.dismiss();
            }
        } catch (Exception ex) {
            MkLog.e(ex.getMessage(), ex);
        }
    }

    public interface UpdateDialogListener {
        void onConfirm();

        void onCancel();
    }
}
