/*
 * Asks Google Play for its in-app review dialog and shows it. createReview stores the activity,
 * requests a ReviewInfo asynchronously, and on success launches the review flow on the stored
 * activity, logging the flow's result. Errors thrown while starting the request are caught and
 * logged. init only stores the activity, and each createReview call replaces it.
 */
package com.jz.overseasdk.thirdplatform.google;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.jz.overseasdk.thirdplatform.KuBaseManager;

public class KuGoogleReviewManager extends KuBaseManager {

    private static KuGoogleReviewManager instance;
    /**
     * The asynchronous listener reads this field, so the review launches on the activity from the
     * latest createReview or init call, even if that call came after the request started.
     */
    Activity activity;

    public static KuGoogleReviewManager getInstance(){
        if(instance==null){
            instance=new KuGoogleReviewManager();
        }
        return instance;
    }


    public void  createReview(Activity activity) {

        try {
            this.activity = activity;
            Log.d("test123123123", "createReview");


            ReviewManager reviewManager = ReviewManagerFactory.create(this.activity);
            Task<ReviewInfo> request = reviewManager.requestReviewFlow();
            // The raw listener type means the result has to be cast to ReviewInfo.
            request.addOnCompleteListener(new OnCompleteListener() {
                @Override
                public void onComplete(Task task) {
                    // If the request fails, nothing is shown and nothing is logged.
                    if (task.isSuccessful()) {
                        ReviewInfo reviewInfo = (ReviewInfo) task.getResult();
                        Task<Void> flow = reviewManager.launchReviewFlow(KuGoogleReviewManager.this.activity, reviewInfo);
                        // The logging listener is attached only when the launch task has already
                        // succeeded at this point; otherwise no listener is added.
                        if (flow.isSuccessful()) {
                            flow.addOnCompleteListener(new OnCompleteListener() {
                                @Override
                                public void onComplete(Task task) {
                                    // The flow task's result type is Void, so getResult logs as
                                    // null.
                                    Log.d("test123123123", "createReviewtask" + task.getResult());
                                    Log.d("test123123123", "createReviewissuccessk" + task.isSuccessful());
                                    // The flow has finished. The API does not indicate whether the user
                                    // reviewed or not, or even whether the review dialog was shown. Thus, no
                                    // matter the result, we continue our app flow.
                                    Log.d("test123123123", "task" + task.getResult());
                                }
                            });
                        }
                    }
                }
            });
        }catch (Throwable e){
            // Catches only errors thrown while starting the request; errors inside the listeners
            // are not caught here.
            Log.e("KuGoogleReviewManager", "createReview: "+e.toString() );

        }
    }

    @Override
    public String setLogTag() {
        return null;
    }

    public void init(Activity activity) {
        // The ReviewManager built here is thrown away; createReview creates its own.
        ReviewManagerFactory.create(activity);
        this.activity=activity;
    }
}
