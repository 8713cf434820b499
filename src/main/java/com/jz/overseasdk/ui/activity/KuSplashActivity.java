/*
 * Shows a full-screen launch screen that plays a bundled video while KuGame runs its splash
 * initialization, then hands off to the subclass once both have finished. The init callback and
 * the video completion listener share two flags, splashDone and videoCompleted, and whichever
 * event finishes second calls enterGame. onResume also calls enterGame once init is done, so
 * returning to the screen after init skips the rest of the video. enterGame calls the subclass's
 * onSplashFinish and finishes this activity even if that call throws.
 */
package com.jz.overseasdk.ui.activity;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.jz.overseasdk.KuGame;
import com.jz.overseasdk.info.KuInitInfo;
import com.welbelix.gamesdk.paysss.util.MkLog;
import com.jz.overseasdk.util.ReflectResourceUtil;

import listener.InitSplashListener;

/**
 * 继承此类，重写onSplashFinish方法，启动你的游戏入口Activity
 *
 */
public abstract class KuSplashActivity extends Activity {

    private VideoView videoView;
    /**
     * Both flags start false. Each callback checks the other flag before setting its own, so only
     * the later of the two events triggers enterGame.
     */
    private boolean splashDone = false, videoCompleted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View view = ReflectResourceUtil.getInstance(getResources(), getPackageName()).inflateView(this, "ku_sdk_splash_layout");
        setContentView(view);

        initVideo(view);

        KuInitInfo configInfo = new KuInitInfo();
        configInfo.showErrTip = true;
        configInfo.showSplash = true;
        // Initialization runs alongside playback. If it finishes first, it only sets splashDone
        // and waits for the video to complete.
        KuGame.getInstance().initSplash(this, configInfo, new InitSplashListener() {
            @Override
            public void onInitFinish() {
                if (videoCompleted) {
                    enterGame();
                }
                splashDone = true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On first start this runs before init completes and only resumes the video. After init,
        // coming back to the screen calls enterGame without waiting for the video.
        if (splashDone) {
            enterGame();
        } else {
            videoView.resume();
        }
    }

    /**
     * 进入游戏的入口Activity，在此处豆进行宿主的跳转
     */
    public abstract void onSplashFinish();

    private void proceedToGame(){
        onSplashFinish();
    }

    private void initVideo(View view) {
        videoView = (VideoView) view.findViewWithTag("ku_game_splash_activity_videoview");

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        videoView.setLayoutParams(params);

        // Builds an android.resource URI from the package name and the numeric raw resource id
        // that is looked up by name.
        String uri = "android.resource://" + getPackageName() + "/"
                + ReflectResourceUtil.getInstance(getResources(), getPackageName()).getRawId("ku_splash");
        Uri localUri = Uri.parse(uri);
        videoView.setVideoURI(localUri);
        videoView.seekTo(0);
        videoView.setClickable(false);
        videoView.start();
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                if (splashDone) {
                    enterGame();
                }
                videoCompleted = true;
            }
        });
    }

    private void enterGame(){
        // The finally block closes the splash whether onSplashFinish succeeds or throws; an
        // exception is only logged.
        try {
            proceedToGame();
        } catch (Exception e){
            MkLog.e("调转到游戏启动Activity类出错，请联系GM解决",e);
        } finally {
            closeSplash();
        }
    }

    private void closeSplash(){
        // Skips finish when the activity is already finishing, since enterGame can be reached from
        // onResume as well as from both callbacks.
        if (!isFinishing()){
            finish();
        }
    }
}
