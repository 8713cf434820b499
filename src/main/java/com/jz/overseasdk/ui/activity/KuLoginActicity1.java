/*
 * Shows the ku_sdk_login_activity_layout1 layout with no title bar. It keeps a reference to itself
 * but attaches no listeners or logic to the inflated views.
 */
package com.jz.overseasdk.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.jz.overseasdk.ui.base.KuBaseActivity;

public class KuLoginActicity1 extends KuBaseActivity{

    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity = this;
        View view =  getResUtil().inflateView(this, "ku_sdk_login_activity_layout1");
        setContentView(view);
    }

}
