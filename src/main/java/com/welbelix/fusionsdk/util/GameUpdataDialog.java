package com.welbelix.fusionsdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.welbelix.fusionsdk.resource.utils.CustomResourceMgmt;
import com.welbelix.fusionsdk.resource.utils.ResourceString;
import com.welbelix.gamesdk.paysss.util.MkLog;

/**
 * The update prompt of the fusion init, built from a named layout whose views are found by tag.
 * Download leaves the dialog open; cancel closes it before the listener hears of it.
 */
public class GameUpdataDialog {

    private Dialog dialog;
    private Activity activity;
    private TextView titleText, versionText, sizeText;

    public GameUpdataDialog(Activity activity, boolean isCancelable, final UpdateDialogOnClickLisener listener) {
        this.activity = activity;
        dialog = new Dialog(activity);
        // Views are found by tag rather than id, so the layout must set these tags.
        View view = CustomResourceMgmt.getInstance(activity).getLayout("mk_game_sdk_update_dialog_layout");

        // findViewWithTag gives null when a tag is missing; the setText and listener calls below
        // then throw.
        titleText = (TextView) view.findViewWithTag("update_dialog_title_tv");
        versionText = (TextView) view.findViewWithTag("update_dialog_version_tv");
        sizeText = (TextView) view.findViewWithTag("update_dialog_size_tv");
        Button downloadButton = (Button) view.findViewWithTag("update_dialog_download_btn");
        Button cancelButton = (Button) view.findViewWithTag("update_dialog_cancel_btn");

        // Must come before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back and outside touch close an optional update like its cancel button does.
        dialog.setCancelable(isCancelable);
        dialog.setCanceledOnTouchOutside(isCancelable);
        // Runs only for back and outside touch. The cancel button calls the listener itself, since
        // dismiss does not fire onCancel, so the listener hears of a cancel once.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        dialog.setContentView(view);

        downloadButton.setText(ResourceString.getString("game_update_downbtn_txt"));
        cancelButton.setText(ResourceString.getString("fs_msg_cancel"));
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDownload();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setVersionName(String versionName) {
        // The label goes directly before the version with nothing between them, so any space must
        // be in the label text.
        versionText.setText(ResourceString.getString("game_update_version_txt") + versionName);
    }

    public void setFileSize(String fileSize) {
        sizeText.setText(ResourceString.getString("game_update_size_txt") + fileSize);
    }

    public void show() {
        // Showing a dialog that is already shown does nothing.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private void dismiss() {
        try {
            // Not dismissed once the activity is finishing; an exception from dismiss is only
            // logged.
            if (dialog.isShowing() && !activity.isFinishing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    public interface UpdateDialogOnClickLisener {
        void onDownload();

        void onCancel();
    }
}
