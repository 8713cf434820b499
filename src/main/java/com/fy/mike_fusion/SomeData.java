/*
 * Holds mutable login, account-switch and payment state that is passed by reference to the
 * callback handler's Init, with public fields read and written directly.
 */
package com.fy.mike_fusion;

//用来放置一些登录需要用到的东西
public class SomeData {
    public String TAG = "MikeSdk";
    public boolean isLogin = false;//记录是否登录了
    public String mUid;

    //登录回调所需要的参数
    public String uid;
    public String username;
    public String access_token;
    public String expire_times;
    public String refresh_token;
    public String avatar;
    public String s_avatar;
    public int login_type;

    //记录当前事件是不是切换账号了,默认是false
    public boolean isSwitchAccount  = false;

    //支付用到的参数
    public String cp_order_id;
    public String server_name;
    public String product_id;
    public String notificationUrl;

}
