/*
 * Connects the game's SDK interface to KuSdkController and the third-party managers it drives.
 * Named extension calls come in through callExtMethod, which picks a handler by comparing strings,
 * one branch after another: sharing, event tracking, language, consent, ads and account deletion.
 * login decides whether to show the privacy dialog or resume the last login type, and logout sets
 * a flag that sends later logins to the user center instead. Activity results, pause and resume
 * are passed on to the Facebook, Google, Huawei, LINE, Twitter and Adjust managers, and values
 * stored in KuUtil and KuLocalSaveManager carry state between calls.
 */
package app.ext;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;

import com.jz.overseasdk.KuGame;
import com.jz.overseasdk.info.KuExtMethodInfo;
import com.jz.overseasdk.info.KuPayInfo;
import com.jz.overseasdk.info.KuRoleInfo;
import com.jz.overseasdk.manager.KuConfigManager;
import com.jz.overseasdk.manager.KuLocalSaveManager;
import com.jz.overseasdk.thirdplatform.adjust.KuAdjustManager;
import com.jz.overseasdk.thirdplatform.garrimex.KuGarrimexManager;
import com.jz.overseasdk.thirdplatform.applovin.KuApplovinManager;
import com.jz.overseasdk.thirdplatform.cmp.KuCmpManager;
import com.jz.overseasdk.thirdplatform.fb.KuFbLoginShareManager;
import com.jz.overseasdk.thirdplatform.google.KuGoogleBindManager;
import com.jz.overseasdk.thirdplatform.google.KuGoogleLoginManager;
import com.jz.overseasdk.thirdplatform.google.KuGoogleReviewManager;
import com.jz.overseasdk.thirdplatform.huawei.KuHuaWeiManager;
import com.jz.overseasdk.thirdplatform.line.KuLineLoginManager;
import com.jz.overseasdk.thirdplatform.twitter.KuTwitterLoginShareManager;
import com.jz.overseasdk.type.KuLoginType;
import com.jz.overseasdk.type.KuReportType;
import com.welbelix.gamesdk.paysss.util.MkLog;
import com.jz.overseasdk.util.KuUtil;

import config.AppConfigProvider;
import dialog.DialogManager;

import java.util.Locale;

public class OverseaSdkImpl extends SdkBase {
    /**
     * Created on the first getInstance call and shared by every later caller; this instance is
     * what holds the loggedOut flag.
     */
    private static OverseaSdkImpl instance;

    /**
     * Starts false and is set true only by logout in this class; once true, loginByLastType opens
     * the user center instead of doing a cached login for the last login type.
     */
    Boolean loggedOut=false;

    public static OverseaSdkImpl getInstance() {
        if (instance == null) {
            instance = new OverseaSdkImpl();
        }

        return instance;
    }


    /**
     * Branches are tested in order and the first name that matches wins; a name that matches none
     * of them does nothing. Any Throwable is caught and logged, so a bad cast, a missing params
     * element or a null name ends in the catch instead of reaching the game.
     */
    @Override
    public void callExtMethod(Activity activity, String name, Object... params) {

               try {

            // Stored before any branch runs, so unknown names and calls that later fail are
            // recorded as well.
            KuLocalSaveManager.getInstance().setExtendMethodName(name);

            if (name.equals(KuExtMethodInfo.SHARE_IMAGE_2_FACEBOOK)) {
                String roleLevel = KuUtil.parseStringParam(0, params);
                KuSdkController.getInstance().sharePhoto2(activity, roleLevel);
                return;
            }
                   else if (name.equals("googlereview")){

                        Activity HelloGdx_activity=(Activity) activity;

                       // Posted to the UI thread, so callExtMethod returns before createReview
                       // runs; an exception inside run() is not caught by this method's catch.
                       HelloGdx_activity.runOnUiThread(new Runnable()
                        {
                           @Override
                           public void run()
                           {
                               KuGoogleReviewManager.getInstance().createReview(activity);
                           }
                       });

               }
                   else if (name.equals(KuExtMethodInfo.SHARE_LINK_2_FACEBOOK)) {
                String value1 = KuUtil.parseStringParam(0, params);
                String value2 =KuUtil.parseStringParam(1, params);
                KuSdkController.getInstance().shareFacebookLink(activity,value1,value2);
                return;
            }
                   else if(name.equals(KuExtMethodInfo.CALL_AI_HELP)) {
                String value =KuUtil.parseStringParam(0, params);
                // The CALL_AI_HELP name is handled by passing its first param to
                // trackGarrimexEvent.
                KuSdkController.getInstance().trackGarrimexEvent(activity,value);
                return;
            }
                   else if(name.equals(KuExtMethodInfo.SHARE_2_TWITTER)) {
                String value1 = KuUtil.parseStringParam(0, params);
                String value2 =KuUtil.parseStringParam(1, params);
                KuSdkController.getInstance().shareTwitterLink(activity,value1,value2);
                return;
            }
             else if(name.equals("register")) {
                  // "register" and "privacy" do the same thing: both open the privacy policy
                  // dialog.
                  DialogManager.getInstance().showPrivacyPolicyDialog(activity);
                   return;
               }

                   else if(name.equals("updataSDKLanguage")) {

                   // The first param is the language tag. It goes to GarriMex, KuUtil and local
                   // storage, and then the game activity's resource locale is rebuilt from the
                   // stored value, so storing must happen before the lookup.
                   KuGarrimexManager.getInstance().updataSDKLanguage(KuUtil.parseStringParam(0, params));
                   KuUtil.setLanaguage(activity,KuUtil.parseStringParam(0, params));
                   KuLocalSaveManager.getInstance().setCurrentLanguage(KuUtil.parseStringParam(0, params));
                   Resources resource = KuLocalSaveManager.getInstance().getGameActivity().getResources();
                   Configuration located = resource.getConfiguration();
                   DisplayMetrics dm = resource.getDisplayMetrics();
                   // The tag is read back from storage, not from params, so it is the value saved
                   // just above; for example "en-US" gives language en and country US.
                   located.locale = Locale.forLanguageTag(KuLocalSaveManager.getInstance().getCurrentLanguage());
                   // The game activity kept by KuLocalSaveManager is updated here, which may not
                   // be the activity passed into this call.
                   resource.updateConfiguration(located, dm);
                   return;
               }


                   else if(name.equals("privacy")) {
                  DialogManager.getInstance().showPrivacyPolicyDialog(activity);
                   return;
               }


              else if(name.equals(KuExtMethodInfo.BIND_ACCOUNT)) {
                   // This branch has no return, but nothing follows the if-chain except the catch,
                   // so it ends the same way as the branches that do.
                   DialogManager.getInstance().showBindDialog(activity);
               }

               else if(name.equals(KuExtMethodInfo.DELETE_ACCOUNT)) {
                   // A confirmation dialog for deleting the account; its text and button labels
                   // are looked up by resource name through KuUtil at run time.
                   AlertDialog.Builder builder=new AlertDialog.Builder(activity);
                   builder.setMessage(KuUtil.getReflectResString(activity,"ku_game_policy_tittle_deleteaccounttips"));
                   builder.setCancelable(true);
                   builder.setPositiveButton(KuUtil.getReflectResString(activity,"ku_game_policy_tittle_agg"), new DialogInterface.OnClickListener() {
                       @Override
                       public void onClick(DialogInterface dialogInterface, int i) {
                          // Only the positive button acts: it clears the guest data and logs out.
                          // The neutral button has an empty listener, and setCancelable(true) also
                          // lets the back key close the dialog with nothing done.
                          KuSdkController.getInstance().clearGuestAndLogout(activity);


                           }
                       });
                     builder.setNeutralButton(KuUtil.getReflectResString(activity,"ku_game_policy_tittle_noagg"), new DialogInterface.OnClickListener() {
                       @Override
                       public void onClick(DialogInterface dialogInterface, int i) {

                       }
                   });
                   builder.show();
               }

               else if(name.equals(KuExtMethodInfo.TARCKFACEBOOK)) {

                   // The params are cast directly instead of going through parseStringParam, so a
                   // missing or non-String argument throws and is logged by the catch.
                   KuGame.getInstance().trackEventFacebook(activity,(String)params[0],(String)params[1]);
                   return;
               } else if(name.equals(KuExtMethodInfo.tarckFirebase)) {
                   KuGame.getInstance().trackEventFirebase(activity,(String)params[0],null);
                   return;
               }
               else if(name.equals(KuExtMethodInfo.openCmpConsent)) {
                   // openCmpConsent is accepted here but returns without doing anything.
                   return;
               }
               else if(name.equals(KuExtMethodInfo.tarckAdjustWithToken)) {
                   KuGame.getInstance().trackEventAD(activity,(String)params[0],null);
                   return;
               }
               else if(name.equals(KuExtMethodInfo.priceCurrencyCode)) {


                   final String priceCurrencyCode=KuGame.getInstance().getPriceCurrencyCode(activity);
                   Object[] priceCurrency={priceCurrencyCode};
                   // The currency code goes back through the game listener's
                   // onCallExtMethodResult, not as a return value. params[0] is passed as the
                   // first argument, the success flag is always true, and the result is a
                   // one-element array.
                   KuLocalSaveManager.getInstance().getGameSDKListener().onCallExtMethodResult((String)params[0],true,priceCurrency);
                   return;
               }
               else if(name.equals(KuExtMethodInfo.resetLoadConsent)) {
                           KuCmpManager.getInstance().resetLoadConsent(activity);
                           return;
                       }

                   else if(name.equals("tarckAdjust")) {


                       // The first param is treated as a config key. When the key has no entry,
                       // the raw param is sent as the Adjust event; otherwise the mapped value is
                       // sent. For example, if "purchase" maps to "abc123", "abc123" is tracked,
                       // and an unmapped "purchase" is tracked as "purchase".
                       if(KuConfigManager.getInstance().getConfigParam(KuUtil.parseStringParam(0, params))==null) {
                           Log.d("tarckAdjust", KuUtil.parseStringParam(0, params));
                           KuGame.getInstance().trackEventAD(activity, KuUtil.parseStringParam(0, params), null);
                       }
                   else {
                           KuGame.getInstance().trackEventAD(activity, KuConfigManager.getInstance().getConfigParam(KuUtil.parseStringParam(0, params)), null);
                       }
                       return;
               }

                   else if(name.equals("checkMessageCount")) {


                    KuGarrimexManager.getInstance().checkMessageCount();
                   return;
               }

                   else if(name.equals("onAdShow")) {


                       // The first param is passed to the AppLovin manager unchanged; the ad load
                       // branch below does the same.
                       KuApplovinManager.getInstance().adshow(activity, KuUtil.parseStringParam(0, params));
                       return;
                   }

                   else if(name.equals("onAdLoad")) {


                       KuApplovinManager.getInstance().adload(activity, KuUtil.parseStringParam(0, params));
                       return;
                   }

                   else if(name.equals("FacebookShare")) {

                       String image = KuUtil.parseStringParam(0, params);
                       String description =KuUtil.parseStringParam(1, params);

                       // Same path as SHARE_LINK_2_FACEBOOK, reached through a different method
                       // name.
                       KuSdkController.getInstance().shareFacebookLink(activity,image,description);

                       return;
                   }


        }

               catch (Throwable e) {
            // Catching Throwable also swallows Errors, so nothing thrown while dispatching gets
            // back to the game.
            Log.e("KuWork", "callExtMethod: throwable " + e.toString());
        }
    }


    @Override
    public void exit(Activity activity) {

        KuSdkController.getInstance().showExitDialog(activity);
    }

    @Override
    public void initSDK(Activity activity) {

        // initSdk is called whether or not the stored policy flag is "0".
        if (KuUtil.getShowPolic(activity).equals("0")) {
            KuSdkController.getInstance().initSdk(activity);
        }
        else {
            KuSdkController.getInstance().initSdk(activity);
        }



        return;

    }

    @Override
    public boolean isSupportMethod(String name) {
        // Whether a name counts as supported is decided by KuUtil checking it against
        // KuExtMethodInfo.
        return KuUtil.isSupportMethod(name, KuExtMethodInfo.class);
    }

    @Override
    public void login(Activity activity, Boolean useLoginUI) {
        Log.d("test1110",KuUtil.getShowPolic(activity));
        Log.e("KuWork", "login-- >: " + AppConfigProvider.getInstance().getLoginMode());
        // The constant is written first, so a null login mode does not throw; null falls to the
        // final else. Modes "0" and anything other than "1" behave the same, showing the privacy
        // dialog while the policy flag is "0". Mode "1" skips that check and goes straight to
        // loginByLastType.
        if ("0".equals(AppConfigProvider.getInstance().getLoginMode())) {

              if (KuUtil.getShowPolic(activity).equals("0") )
              {
                  DialogManager.getInstance().showPrivacyPolicyDialog(activity);

            } else {
                loginByLastType(activity,useLoginUI);

            }
        } else if ("1".equals(AppConfigProvider.getInstance().getLoginMode())) {
            loginByLastType(activity,useLoginUI);
        } else {


              if (KuUtil.getShowPolic(activity).equals("0") )
              {
                  DialogManager.getInstance().showPrivacyPolicyDialog(activity);

            } else {
                loginByLastType(activity,useLoginUI);

            }

        }
    }
    /**
     * The login-open action is always reported first. After that, a previous logout sends the user
     * to the user center; otherwise the stored last login type chooses which cached login runs.
     * The autoLogin argument is not read here.
     */
    public void loginByLastType(Activity activity, Boolean autoLogin) {
       KuSdkController.getInstance().reportAction(activity, KuReportType.KU_ACTION_LOGIN_OPEN, "1", "");

        Log.d("test",""+KuUtil.getLastLoginTypeTag(activity));
      // lastType chooses the branch below; loginTypeTag is only logged in the fallback branch.
      int lastType = KuUtil.getLastLoginTypeTag(activity);
      int loginTypeTag = KuUtil.getLoginTypeTag(activity);
      if(loggedOut)
      {
        KuSdkController.getInstance().openUserCenter(activity);
      }
      else
     {  Log.d("test1234",""+lastType);
        // Each known type runs its cached login and then stores -3 as the login type tag. The
        // fallback branch at the end does not change that tag.
        if (lastType == KuLoginType.LOGIN_KU_FACEBOOK) {

            KuSdkController.getInstance().loginWithFacebookCache(activity);
            KuUtil.setLoginTypeTag(activity,-3);
        } else if (lastType == KuLoginType.LOGIN_KU_GOOGLE) {

            KuSdkController.getInstance().loginWithGoogleCache(activity);
            KuUtil.setLoginTypeTag(activity,-3);
        } else if (lastType == KuLoginType.LOGIN_KU_HUAWEI) {

            KuSdkController.getInstance().loginWithHuaweiCache(activity);
            KuUtil.setLoginTypeTag(activity,-3);
        } else if (lastType == KuLoginType.LOGIN_KU_TWITTER) {

            KuSdkController.getInstance().loginWithTwitterCache(activity);
            KuUtil.setLoginTypeTag(activity,-3);
        } else if (lastType == KuLoginType.LOGIN_KU_LINE) {

            KuSdkController.getInstance().loginWithLineCache(activity);
            KuUtil.setLoginTypeTag(activity,-3);
        } else if (lastType == KuLoginType.LOGIN_KU_GUEST) {
            Log.d("test111222","123");
            KuSdkController.getInstance().loginGuestCached(activity);
            KuUtil.setLoginTypeTag(activity,-3);
        } else if (lastType == KuLoginType.LOGIN_KU_SDK) { //走普通登录

            KuSdkController.getInstance().loginKuSdk(activity,false);
            KuUtil.setLoginTypeTag(activity,-3);
        } else {

            // With no stored guest user name, a new account is registered with empty credentials
            // and "1". With a stored name, the cached guest login runs instead.
            if(KuUtil.getGuestUserName(activity).isEmpty()) {
                Log.d("test",""+loginTypeTag);
                KuSdkController.getInstance().registerAccount(activity, "", "", "1");
            }
            else {
                KuSdkController.getInstance().loginGuestCached(activity);
            }

        }
     }
    }

    @Override
    public void logout(Activity activity) {
        // The flag is set before the logout call, so it stays true even if logoutAccount throws.
        loggedOut=true;
        KuSdkController.getInstance().logoutAccount(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The base class gets the result first, and then the platform managers are called.
        super.onActivityResult(activity, requestCode, resultCode, data);

        try {
            // The Facebook and Twitter managers see every result, whatever the request code; the
            // Google, Huawei and LINE managers are gated on a specific code.
            KuFbLoginShareManager.getInstance().onActivityResult(requestCode,resultCode,data);
            // Several request codes are tested independently, not as else-if, so a code matching
            // more than one block is handled by each.
            if (requestCode == 9001) {
                // Request code 9001 is the Google login result, and 9002 is the Google account
                // binding result.
                KuGoogleLoginManager.getInstance().onActivityResult(activity, data);
            }

            if (requestCode == 9002) {
                KuGoogleBindManager.getInstance().onActivityResult(activity, data);
            }
            if (requestCode == 9004) {

                // Codes 9003, 9004 and 9005 all go to the Huawei manager with the full request
                // code, result code and data.
                KuHuaWeiManager.getInstance().onActivityResult(activity, requestCode, resultCode, data);
            }
            if (requestCode == 9005) {

                KuHuaWeiManager.getInstance().onActivityResult(activity, requestCode, resultCode, data);
            }
            if (requestCode == 9003) {
                KuHuaWeiManager.getInstance().onActivityResult(activity, requestCode, resultCode, data);
            }
            if (requestCode == KuLineLoginManager.RC_SIGN_IN) {
                KuLineLoginManager.getInstance().onActivityResult(activity, data);
            }
            KuTwitterLoginShareManager.getInstance().onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            // One try covers all the managers, so if one of them throws, the ones after it are
            // skipped. For example, a failure in the Facebook handler means Google, Huawei, LINE
            // and Twitter never see the result.
            MkLog.e(e.getMessage(), e);

        }
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);

        // Lets the Adjust manager know the activity paused; onResume makes the matching resumed
        // call.
        KuAdjustManager.getInstance().onActivityPaused(activity);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        KuAdjustManager.getInstance().onActivityResumed(activity);
        // Facebook is given the Application, not the Activity.
        KuFbLoginShareManager.getInstance().fbonresume(activity.getApplication());
    }

    @Override
    public void pay(Activity activity, KuPayInfo kuPayInfo, KuRoleInfo kuRoleInfo) {


        // Payment is handed straight to KuSdkController with the pay and role info unchanged.
        KuSdkController.getInstance().pay(activity, kuPayInfo, kuRoleInfo);




    }

    @Override
    public void reportAction(Activity activity, int action, String roleInfo, String extData) {
        // The same controller call that loginByLastType uses for its login-open report.
        KuSdkController.getInstance().reportAction(activity, action, roleInfo, extData);
    }


    /**
     * The float view request is ignored here, and the debug flag is not read.
     */
    @Override
    public void showFloatView(Activity activity, boolean debug) {

    }



    @Override
    public void submitGameRoleInfo(Activity activity, KuRoleInfo roleInfo) {
        // Role info is forwarded as given to the controller's submitRoleInfo.
        KuSdkController.getInstance().submitRoleInfo(activity, roleInfo);
    }


}
