/*
 * Provides one shared point that builds each kind of account dialog for a given Activity, shows
 * it, and records it in a static list so dismissAll can close every recorded dialog at once. Each
 * show method builds its dialog, passes it to trackDialog and calls show inside a try block. That
 * block logs any Throwable instead of rethrowing, so a failure to build or show a dialog never
 * reaches the caller. The only way dialogs leave the list is dismissAll. Dialogs that closed
 * themselves stay recorded until dismissAll clears them.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;

import listener.AuthListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DialogManager {

    /**
     * Created on the first getInstance call and returned by every later one.
     */
    private static DialogManager instance;
    private final String tag = this.getClass().toString();
    /**
     * Holds every dialog passed to trackDialog; being static, it is shared by all callers of this
     * class.
     */
    private static List dialogs = new ArrayList();
    Map cache = new HashMap();

    public static DialogManager getInstance() {
        // The outer null check skips locking once the instance exists. The inner check, under the
        // class lock, stops two threads that both saw null from each creating an instance.
        if (null == instance) {
            synchronized (DialogManager.class) {
                if (null == instance) {
                    instance = new DialogManager();
                }
            }
        }

        return instance;
    }


    /**
     * 释放所有对话框
     */
    public void dismissAll() {
        // Walks every recorded dialog and dismisses only those still showing, skipping null
        // entries and ones already closed. The list is then emptied, so a second call finds
        // nothing to do.
        Iterator it = dialogs.iterator();
        while(it.hasNext()) {
            Dialog d  = (Dialog)it.next();
            if (d != null) {
                if (d.isShowing()) {
                    d.dismiss();
                }
            }
        }
        dialogs.clear();
    }


    /**
     * 显示绑定对话框
     * @param activity
     */
    public void showBindDialog(Activity activity){
        try {
            Dialog mBindDialog = new BindDialog(activity);
            trackDialog(mBindDialog);
            mBindDialog.show();
        }catch(Throwable t) {
            Log.e(this.tag,"devuserBindDialogFragment:throwable  " + t.toString());
        }
    }

    /**
     * 显示修改密码对话框
     * @param activity
     */
    public void showChangePwdDialog(Activity activity) {
        try {
            Dialog mChangePasswordDialog = new ChangePasswordDialog(activity);
            // Here show runs before trackDialog, so if show throws, the dialog is never recorded;
            // the other show methods record first.
            mChangePasswordDialog.show();
            trackDialog(mChangePasswordDialog);

        }catch(Throwable t) {
            Log.e(this.tag,"devuserChangePwdFragment:throwable  " + t.toString());
        }
    }


    /**
     * 显示登录对话框
     * @param activity
     */
    public void showLoginDialog(Activity activity) {
        try {
            Dialog mLogin2Dialog = new LoginDialog2(activity);
            trackDialog(mLogin2Dialog);
            mLogin2Dialog.show();
        }catch(Throwable t) {
            Log.e(this.tag,"devuserLoginDialogFragment:throwable  " + t.toString());
        }
    }



    /**
     * 显示隐私协议对话框
     * @param activity
     */
    public void showPrivacyPolicyDialog(Activity activity) {
        try {
            PrivacyPolicyDialog mPrivacyPolicyDialog = new PrivacyPolicyDialog(activity);
            trackDialog(mPrivacyPolicyDialog);
            mPrivacyPolicyDialog.show();
        }catch(Throwable t) {
            Log.e(this.tag,"devuserPrivatePolicyDialogFragment:throwable  " + t.toString());
        }
    }


    /**
     * 显示帐号选择对话框
     * @param activity
     */
    public void showAccountSelectDialog(Activity activity) {
        try {
            Dialog mLogin2Dialog = new LoginDialog(activity);
            trackDialog(mLogin2Dialog);
            mLogin2Dialog.show();
        }catch(Throwable t) {
            Log.e(this.tag,"devuserAccountSelectLoginDialog:throwable  " + t.toString());
        }
    }

    
    /**
     * 记录对话框，便于统一释放
     * @param d
     */
    public void trackDialog(Dialog d) {
        // Adds without checking for null or duplicates. A dialog tracked twice is dismissed once,
        // because on the second pass it is no longer showing.
        dialogs.add(d);
    }



    /**
     * 绑定账号
     * @param activity
     */
    public void showAccountBindDialog(Activity activity) {
        try {
            Dialog mLogin2Dialog = new BindAccountDialog(activity);
            trackDialog(mLogin2Dialog);
            mLogin2Dialog.show();
        }catch(Throwable t) {
            Log.e(this.tag,"devuserAccountBindFragment:throwable  " + t.toString());
        }
    }

    
    /**
     * 显示封号的UI界面
     */
    public void showBanDialog(Activity activity, String type, String msg, AuthListener authListener) {
        try {
            // type, msg and authListener are handed straight to the dialog; this manager does not
            // read them.
            Dialog mLogin2Dialog = new BanAccountDialog(activity, type, msg, authListener);
            trackDialog(mLogin2Dialog);
            mLogin2Dialog.show();
        }catch(Throwable t) {
            Log.e(this.tag,"devuserBanDialogFragment:throwable  " + t.toString());
        }
    }
}
