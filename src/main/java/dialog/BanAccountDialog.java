/*
 * Shows a non-cancelable dialog with a message and one button whose label and action depend on a
 * type code given to the constructor. The constructor only stores its arguments.
 * BaseDialog.onCreate later runs setupLayout to load the layout, then initViews, which finds the
 * views and fills them in. Tapping the button with type "1" calls the listener's onConfirm, and
 * with type "2" calls onCancel; either case then dismisses the dialog.
 */
package dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import listener.AuthListener;
import com.jz.overseasdk.util.ResourceUtil;

public class BanAccountDialog extends BaseDialog implements View.OnClickListener {
    private Button actionButton;
    private TextView messageText;
    private Activity activity;
    private String type;
    private String message;
    private AuthListener listener;

    public BanAccountDialog(Context context, String type, String message, AuthListener listener) {
        super(context);
        // The cast requires the Context to be an Activity; any other Context throws
        // ClassCastException here.
        activity = (Activity) context;
        this.type = type;
        this.message = message;
        this.listener = listener;
        Log.d("BanAccountDialog",type + message);
    }

    @Override
    protected void initViews() {
        actionButton = (Button) findViewById(ResourceUtil.getId(activity,"ban_account_btn"));
        messageText = (TextView) findViewById(ResourceUtil.getId(activity, "ban_account_msg"));
        // The message view gets this listener too, but onClick acts only for actionButton, so
        // tapping the message just logs.
        messageText.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        messageText.setText(message);
        // For any type other than "1" or "2", the button keeps whatever label the layout gives it.
        if(!TextUtils.isEmpty(type) && type.equals("1")){
            actionButton.setText(activity.getString(ResourceUtil.getString(activity,"ku_game_login_m2_activity_change_account_txt")));
        }else if(!TextUtils.isEmpty(type) && type.equals("2")){
            actionButton.setText(activity.getString(ResourceUtil.getString(activity,"ku_game_login_m2_activity_startgame_txt")));
        }

    }

    @Override
    protected void onLayoutLoaded() {

    }

    @Override
    protected void onPostInit() {

    }

    @Override
    protected void preInit() {

    }

    @Override
    protected void setupLayout() {
        setLayoutByName("ku_sdk_acconut_ban");
    }

    @Override
    public void onClick(View v) {
        Log.d("BanAccountDialog","click");
        if(v == actionButton) {
            Log.d("BanAccountDialog","click2");
            // Here equals is called on type directly, so type must be non-null. With any value
            // other than "1" or "2", tapping the button leaves the dialog open.
            if(type.equals("1")) {
                listener.onConfirm();
                dismiss();
            }
            if(type.equals("2")) {
                listener.onCancel();
                dismiss();
            }
        }
    }
}
