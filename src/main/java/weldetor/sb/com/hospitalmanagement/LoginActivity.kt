/*
 * Signs the user in with Google, then registers the account with the backend and records the
 * session in Prefs. onCreate skips straight to MainActivity when the logged-in flag is set, and
 * otherwise loads the background and builds the sign-in client. onLogin launches Google's sign-in
 * screen with ACTION_SIGNIN. onActivityResult then turns the returned account into a
 * PatientAccount and posts it to Patients/login. A parseable reply stores the patient id and
 * profile fields in Prefs and opens MainActivity. buildGoogleClients must run before onLogin,
 * because googleSigninClient stays null until then.
 */
package weldetor.sb.com.hospitalmanagement

import weldetor.com.beans.PatientAccount
import weldetor.com.beans.PatientLoginResponse

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.Scope
import com.google.gson.Gson
import com.koushikdutta.async.future.FutureCallback
import com.koushikdutta.ion.Ion
import com.pixplicity.easyprefs.library.Prefs

class LoginActivity : AppCompatActivity(), GoogleApiClient.OnConnectionFailedListener {
    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        TODO("not implemented")
    }

    var gso: GoogleSignInOptions? = null
    var mGoogleApiClient: GoogleApiClient? = null
    var googleSigninClient: GoogleSignInClient?=null
    private lateinit var imgBackground:ImageView

    /**
     * This request code pairs startActivityForResult in onLogin with the check in
     * onActivityResult; results with any other code are ignored.
     */
    private val ACTION_SIGNIN = 10000
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        imgBackground=findViewById(R.id.imgBackground)

        // The flag is written only by the login callback below and defaults to false, so a first
        // launch stays on this screen.
        if (Prefs.getBoolean(Constants.STR_LOGGED_IN,false)){
     
            startActivity(Intent(this,MainActivity::class.java))
          
            // finish() does not return early, so the rest of onCreate still runs after
            // MainActivity is started.
            finish()
         
        }

        // A Glide failure is only logged, and the rest of the screen is still set up.
        try{
           Glide.with(this).load(R.drawable.login_bg).into(imgBackground)
        }catch (e:Exception){
            Log.d("Error",e.message)
        }
        buildGoogleClients()
    }

    private fun buildGoogleClients() {
        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .requestId()
                .requestScopes(Scope("https://www.googleapis.com/auth/plus.login"))
                .requestProfile()
                .build()
      googleSigninClient = GoogleSignIn.getClient(this, gso!!)


    }




    fun sayHi() {
        Toast.makeText(this, "Hello World!", Toast.LENGTH_SHORT).show()
    }
    fun onLogin(view: View) {
        // This throws if googleSigninClient is still null, that is, if buildGoogleClients has not
        // run.
        val signInIntent = googleSigninClient!!.signInIntent
        startActivityForResult(signInIntent, ACTION_SIGNIN)

    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Result returned from launching the Intent from GoogleSignInClient.getSignInIntent()
        if (requestCode == ACTION_SIGNIN) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {

                // getResult throws ApiException when sign-in fails or is cancelled, and the outer
                // catch only logs it.
                val account = task.getResult(ApiException::class.java)
                Log.e("Signin", "Name: " + account!!.displayName)
                Log.e("Signin", "Email: " + account.email)

                Log.e("Signin", "Family Name: " + account.familyName)
                Toast.makeText(this,"Login successful. Welcome "+account.displayName+" ",Toast.LENGTH_SHORT).show()



                val patientAccount= PatientAccount()
                // A null email, idToken or displayName throws here, before the dialog or the
                // request, and lands in the outer catch.
                patientAccount.emailId=account.email!!
                patientAccount.token=account.idToken!!
                patientAccount.patientName=account.displayName!!

                // A non-cancelable dialog blocks input until the callback cancels it as its first
                // step, on success and on failure alike.
                val dialog=ProgressDialog(this)
                dialog.setMessage("Please wait")
                dialog.setCancelable(false)
                dialog.show()

                // Ion serializes patientAccount as the JSON body and delivers the reply as a raw
                // string.
                Ion.with(this).load(Constants.API_ROOT+"Patients/login").setJsonPojoBody(patientAccount).asString().setCallback(object : FutureCallback<String> {
                    override fun onCompleted(e: Exception?, s: String?) {
                        dialog.cancel()
                       if (e==null){
                        try{
                            // Gson returns null for an empty body, and the !! turns that into an
                            // exception, which the catch below reports as "Login Failed".
                            var patientLoginResponse = Gson().fromJson(s, PatientLoginResponse::class.java)!!
                            //Set login sessions
                            Prefs.putBoolean(Constants.STR_LOGGED_IN,true)
                            // The backend's patientId becomes USER_ID, which HomeFragment appends
                            // to its appointments URL.
                            Prefs.putInt(Constants.USER_ID,patientLoginResponse.patientId)
                            Prefs.putString(Constants.TOKEN, account.idToken)
                            Prefs.putString("email_id",account.email)
                            Prefs.putString("name",account.displayName)
                            Prefs.putString("photo",account.photoUrl?.toString())
                    
                            // The qualified this@LoginActivity is needed because a bare this
                            // inside the anonymous callback refers to the FutureCallback.
                            startActivity(Intent(this@LoginActivity,MainActivity::class.java))
                        
                            finish()
                        
                        }catch ( e:Exception){Toast.makeText(this@LoginActivity,"Login Failed" ,Toast.LENGTH_SHORT).show()}
                       }else
                       {Toast.makeText(this@LoginActivity,"Login Failed" ,Toast.LENGTH_SHORT).show()}
                    }
                })

            } catch (e: Exception) {

                // On this path no message is shown to the user, and the screen stays on login.
                Log.e("Signin", "Failed")
                e.printStackTrace()
            }


        }
    }
}
