// Stand-in for Google sign-in (Play services), a sign-in service that is not rebuilt here.
package com.google.android.gms.common.api;

import com.google.android.gms.common.ConnectionResult;

public interface GoogleApiClient {
    interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }
}
