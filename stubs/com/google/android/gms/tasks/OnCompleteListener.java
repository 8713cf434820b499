package com.google.android.gms.tasks;

/** Stand-in for the Play services task completion listener. */
public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
