// Stand-in for Google sign-in (Play services), a sign-in service that is not rebuilt here.
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
