/*
 * Keeps one shared progress dialog. show replaces any dialog already tracked with a new one, and
 * dismiss closes it while the owning activity is still alive and forgets it in every case.
 */
package app.loading;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.welbelix.gamesdk.paysss.util.MkLog;

public class LoadingDialog {
    private static LoadingDialog instance;
    private ProgressDialog progressDialog = null;
    private Activity activity;

    public static LoadingDialog getInstance() {
        if (instance == null) {
            instance = new LoadingDialog();
        }
        return instance;
    }

    public void show(Context context, String text) {
        try {
            // A Context that is not an Activity makes this cast throw; the catch logs it and
            // nothing is shown.
            activity = (Activity) context;
            if (activity != null && !activity.isFinishing()) {
                dismiss();
                progressDialog = ProgressDialog.show(context, (CharSequence) null, text);
            }
        } catch (Exception ex) {
            MkLog.e(ex.getMessage(), ex);
        }
    }

    public void reshow(Context context, String text) {
        activity = (Activity) context;
        dismiss();
        show(context, text);
    }

    public void dismiss() {
        try {
            if (activity != null && !activity.isFinishing()) {
                Dialog dialog = progressDialog;
                if (dialog != null && dialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        } catch (Exception ex) {

        } finally {
            // Cleared even when the activity is finishing or dismiss throws, so a later show never
            // reuses a stale dialog.
            progressDialog = null;
        }
    }
}
