// Stand-in for Google sign-in (Play services), a sign-in service that is not rebuilt here.
// Whoever plays Google's part answers the sign-in intent with a result whose extras carry the
// account: "id", "idToken", "email", "displayName", "familyName" and "photoUrl".
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {
    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra("email") == null) {
            return new Task<>(null, new ApiException("No account came back from sign-in"));
        }
        return new Task<>(new GoogleSignInAccount(data), null);
    }
}
