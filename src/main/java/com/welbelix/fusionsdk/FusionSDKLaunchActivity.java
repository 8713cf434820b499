/*
 * Shows a full-screen splash once SDK initialization reports back, then hands control to the game.
 * onCreate registers a callback with SDKAdapterHelper and forwards creation to it. Either init
 * outcome runs initSplash, which inflates the splash layout and, when image resources exist, has
 * appendAnimation fade them in and out one after another. The end of that animation, or the lack
 * of images, leads to finishAndLaunchGameActivity. That method calls the subclass's onSplashFinish
 * and then finishes this activity if isFinishCurActivity allows it. Subclasses supply
 * onSplashFinish and may override isFinishCurActivity and getBackgroundColor.
 */
package com.welbelix.fusionsdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.welbelix.fusionsdk.helper.SDKAdapterHelper;
import com.welbelix.fusionsdk.inf.IAdapterHelperCallback;
import com.welbelix.fusionsdk.inf.IFusionLaunchSDK;
import com.welbelix.fusionsdk.resource.utils.CustomResourceMgmt;
import com.welbelix.fusionsdk.resource.utils.ResourceUtils;
import com.welbelix.gamesdk.paysss.util.MkLog;
import com.welbelix.fusionsdk.util.MkUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class FusionSDKLaunchActivity extends Activity implements IFusionLaunchSDK {
    private ImageView imageView;
    /**
     * Drawable name prefix chosen by orientation in initSplash; appendAnimation appends the
     * numbers 1 to 5 to it, so initSplash must set it before the animation is built.
     */
    private String imgResourcePrefix;
    private View contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title removal and fullscreen are set here, before initSplash calls setContentView,
        // because window features must be requested before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The splash is shown once the SDK init finishes, whether it succeeded or not
        SDKAdapterHelper.getInstance().setHelperCallback(new IAdapterHelperCallback() {
            @Override
            public void onInitSuccess(String result) {
                initSplash();
            }

            @Override
            public void onInitFailed(int failedType, int errorCode, String error) {
                initSplash();
            }
        });
        // The callback is set before this call, so an init result reported while the helper
        // handles onCreate still reaches initSplash.
        SDKAdapterHelper.getInstance().onCreate(this, savedInstanceState);
    }

    private void initSplash() {
        if (MkUtil.isLandScape(this)) {
            imgResourcePrefix = "mk_game_splash_l_";
        } else {
            imgResourcePrefix = "mk_game_splash_p_";
        }
        // Only the first frame decides whether a splash is shown: with no drawable ending in 1,
        // the game launches at once, even if frames 2 to 5 exist.
        int imgDrawableId = this.getResources().getIdentifier(imgResourcePrefix + "1", "drawable", this.getApplicationInfo().packageName);
        contentView = CustomResourceMgmt.getInstance(this).getLayout("mk_game_splash_layout");
        setContentView(contentView);
        if (imgDrawableId != 0) {
            appendAnimation();
        } else {
            finishAndLaunchGameActivity();
        }
        // Applied after the animation or the launch has started; the default of 0 leaves the
        // layout's own background in place.
        if (getBackgroundColor() != 0) {
            contentView.setBackgroundColor(getBackgroundColor());
        }
    }

    private void appendAnimation() {
        final List<Drawable> drawableResourceList = new ArrayList<Drawable>();
        // Frames 1 to 5 are collected in order and missing numbers are skipped, so drawables _1,
        // _2 and _4 give a list of three images.
        for (int i = 1; i <= 5; i++) {
            int imageDrawableId = this.getResources().getIdentifier(imgResourcePrefix + i, "drawable", this.getApplicationInfo().packageName);
            if (imageDrawableId != 0) {
                drawableResourceList.add(CustomResourceMgmt.getInstance(this).getDrawable(imgResourcePrefix + i, false));
            }
        }
        if (drawableResourceList.size() > 0) {
            //渐变展示启动屏
            AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
            aa.setRepeatMode(Animation.REVERSE);
            // REVERSE mode gives each image one fade in and one fade out, so n images need 2n
            // runs, which is 2n-1 repeats; for 3 images that is 5 repeats and 6 seconds at 1000 ms
            // per run.
            aa.setRepeatCount(2 * drawableResourceList.size() - 1);
            aa.setDuration(1000);
            aa.setFillAfter(true);
            imageView = (ImageView) contentView.findViewWithTag("image_view_splash");
            if (drawableResourceList.get(0) != null) {
                ResourceUtils.setImageViewSrc(imageView, drawableResourceList.get(0));
            }
            imageView.setAnimation(aa);
            aa.setAnimationListener(new Animation.AnimationListener() {
                // Counts repeats: odd values begin the fade out of the current image, and even
                // values pick image idx/2. With 3 images idx reaches at most 5, so idx/2 never
                // exceeds 2 and stays inside the list.
                int idx = 0;

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    finishAndLaunchGameActivity();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    idx++;
                    // Every second repeat (after fade in and out) switches to the next image
                    if (idx % 2 == 0) {
                        if (drawableResourceList.get(idx / 2) != null) {
                            ResourceUtils.setImageViewSrc(imageView, drawableResourceList.get(idx / 2));
                        }
                    }
                }
            });
        } else {
            finishAndLaunchGameActivity();
        }
    }

    private void finishAndLaunchGameActivity() {
        // An exception from the subclass's onSplashFinish is shown to the user and logged, and the
        // finally block still closes the splash.
        try {
            launchGameActivity();
        } catch (Exception e) {
            MkUtil.showTip(this, "调转到游戏启动Activity类出错，请联系GM解决");
            MkLog.e("调转到游戏启动Activity类出错，请联系GM解决", e);
        } finally {
            finishActivity();
        }
    }

    private void launchGameActivity() {
        onSplashFinish();
    }

    private void finishActivity() {
        // Skips finish when the subclass asks to keep the splash open, or when the activity is
        // already finishing.
        if (isFinishCurActivity() && !this.isFinishing()) {
            this.finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKAdapterHelper.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        // Zero animation resources suppress the window transition as the splash leaves the
        // foreground.
        overridePendingTransition(0, 0);
        super.onPause();
    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        SDKAdapterHelper.getInstance().onNewIntent(newIntent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true, so the splash can't be left before the game is
        // launched.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean isFinishCurActivity() {
        // By default the splash closes itself after handing off to the game; a subclass returning
        // false keeps it open.
        return true;
    }

    @Override
    public int getBackgroundColor() {
        // A value of 0 means initSplash applies no background color.
        return 0;
    }

}
