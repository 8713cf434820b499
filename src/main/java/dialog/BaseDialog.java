/*
 * Base class for the SDK's dialogs. It loads layouts and finds views by resource name through
 * ResourceUtil rather than by integer id. Each subclass supplies five hooks, which onCreate runs
 * in a fixed order after configuring the window, and every dialog then ends up non-cancelable.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.jz.overseasdk.util.ResourceUtil;

public abstract class BaseDialog extends Dialog {
    private Context context;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * setupLayout must set the content view before initViews looks views up, or the lookups find
     * nothing. Because setCancelable(false) runs last, the back key and outside taps never close
     * these dialogs; only explicit dismiss calls do.
     */
    private void initDialog() {
        preInit();
        setupLayout();
        initViews();
        onLayoutLoaded();
        onPostInit();
        this.setCancelable(false);
    }

    protected abstract void initViews();

    /**
     * The generic return type makes the cast unchecked, so asking for the wrong view type fails
     * with ClassCastException at the caller.
     */
    public <T extends View> T findViewByName(String name) {
        return super.findViewById(ResourceUtil.getId(context, name));
    }

    public void setLayoutByName(String name){
        super.setContentView(ResourceUtil.getLayout(context,name));
    }

    protected abstract void onLayoutLoaded();

    protected abstract void onPostInit();

    protected abstract void preInit();

    protected abstract void setupLayout();

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is set up before initDialog adds content, because requestFeature must come
        // before setContentView or Android throws.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        initDialog();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    
}
