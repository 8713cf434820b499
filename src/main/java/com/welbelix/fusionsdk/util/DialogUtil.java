/*
 * Keeps one shared loading dialog. showLoadingDialog closes any previous dialog, then builds a
 * full-screen translucent one from the packaged layout; dismissLoadingDialog closes it. The back
 * key cannot cancel the dialog, and the cancel listener only logs.
 */
package com.welbelix.fusionsdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.welbelix.fusionsdk.resource.utils.CustomResourceMgmt;
import com.welbelix.gamesdk.paysss.util.MkLog;

public class DialogUtil implements DialogInterface.OnCancelListener {
    public static DialogUtil dialogUtil;

    public static DialogUtil getInstance() {
        if (dialogUtil == null) {
            dialogUtil = new DialogUtil();
        }
        return dialogUtil;
    }

    /**
     * loadingDialog
     */
    private Dialog loadingDialog;

    /**
     * Show loading dialog.
     */
    public synchronized void showLoadingDialog(Context context, String msg) {
        synchronized (context) {
            // The old dialog is closed first, even when a finishing activity then prevents a new
            // one from being shown, so a call never leaves two dialogs on screen.
            dismissLoadingDialog();
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing()) {
                    return;
                }
            }

            loadingDialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
            CustomResourceMgmt customResourceMgmt = CustomResourceMgmt.getInstance(context);
            View view = customResourceMgmt.getLayout("mk_custom_dialog");

            loadingDialog.setContentView(view);
            loadingDialog.setCancelable(false);
            loadingDialog.setOnCancelListener(this);
            loadingDialog.show();
        }
    }

    /**
     * Dismiss loading dialog.
     */
    public synchronized void dismissLoadingDialog() {
        try {
            // Does nothing when no dialog exists or it is already hidden; failures are logged.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            MkLog.e("dismissLoadingDialog" + e.getMessage(), e);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        MkLog.e("DialogInterface,onCancel");
    }
}
