/*
 * Runs the app's main screen: a toolbar with a navigation drawer, a floating button, and a
 * container that starts with a HomeFragment. Both the floating button and the drawer's
 * new-appointment item go through showAppointmentDialog, which starts BookAppointmentActivity for
 * a result under REQUEST_APPOINTMENT. onActivityResult then reads the "booking_id" preference and
 * shows it in a dialog. The drawer header is filled from the name, email_id and photo preferences.
 * googleSigninClient is built at the end of onCreate and used only by the sign-out item, which
 * clears all preferences once sign-out completes, opens LoginActivity and finishes this activity.
 */
package weldetor.sb.com.hospitalmanagement

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.FloatingActionButton
import android.support.design.widget.NavigationView
import android.support.v4.view.GravityCompat
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.ActionBarDrawerToggle
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.pixplicity.easyprefs.library.Prefs

import de.hdodenhof.circleimageview.CircleImageView

class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {

    /**
     * Stays null until onCreate assigns it, and the sign-out branch dereferences it with !!, so it
     * relies on onCreate having run.
     */
    var googleSigninClient: GoogleSignInClient? = null
    /**
     * Passed with the booking launch and matched in onActivityResult, so it only has to differ
     * from this activity's other request codes.
     */
    val REQUEST_APPOINTMENT = 100
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        findViewById<FloatingActionButton>(R.id.fab).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                showAppointmentDialog()
            }
        })

        // The toggle ties the drawer to the toolbar's home button, and syncState after registering
        // it makes the icon match the drawer's current open or closed state.
        val toggle = ActionBarDrawerToggle(
            this,
            findViewById<DrawerLayout>(R.id.drawer_layout),
            findViewById<Toolbar>(R.id.toolbar),
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )
        findViewById<DrawerLayout>(R.id.drawer_layout).addDrawerListener(toggle)
        toggle.syncState()

        findViewById<NavigationView>(R.id.nav_view).setNavigationItemSelectedListener(this)
        // Header text comes from preferences, with fallback strings when the keys are absent, as
        // they are after sign-out clears everything.
        updateNavView(findViewById<NavigationView>(R.id.nav_view))

        // Each run of onCreate, including after the activity is recreated, puts a new HomeFragment
        // with two empty arguments into the container.
        supportFragmentManager.beginTransaction()
            .replace(R.id.screenContainer,HomeFragment.newInstance("",""))
            .commit()

        // Requests an ID token for the configured web client id, plus email, id, profile and one
        // extra scope; in this activity the resulting client is used only to sign out.
        var gso =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .requestId()
                .requestScopes(Scope("https://www.googleapis.com/auth/plus.login"))
                .requestProfile()
                .build();
        googleSigninClient = GoogleSignIn.getClient(this,gso);
    }

    private fun updateNavView(nav_view: NavigationView?) {
        // Any failure while filling the header, such as a missing view or a failed cast, is caught
        // and printed so that onCreate still finishes.
        try {
            (nav_view!!.getHeaderView(0).findViewById(R.id.txtName) as TextView).setText(Prefs.getString("name", "Sample Clinic"))
            (nav_view.getHeaderView(0).findViewById(R.id.txtEmail) as TextView).setText(Prefs.getString("email_id", "www.sampleclinic.example"))

            var photoURI = Prefs.getString("photo", "")
            // A missing or empty photo value skips Glide, so the image view keeps whatever the
            // layout gives it.
            if (!photoURI.isNullOrEmpty() && photoURI.length > 0) {
                var imgView = (nav_view.getHeaderView(0).findViewById(R.id.imageView) as CircleImageView)
                Log.e("Profile Pic", photoURI)
                Glide.with(this).load(photoURI).into(imgView)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Yes starts the booking screen for a result, while No and cancelling only close the dialog.
     */
    private fun showAppointmentDialog() {
        AlertDialog.Builder(this)
            .setMessage("Do you want to create a new appointment?")
            .setPositiveButton(
                "Yes",
                object : DialogInterface.OnClickListener {
                    override fun onClick(p0: DialogInterface?, p1: Int) {
                        startActivityForResult(
                            Intent(
                                this@MainActivity,
                                BookAppointmentActivity::class.java
                            ), REQUEST_APPOINTMENT
                        )
                    }
                })
            .setNegativeButton("No") { dialogInterface: DialogInterface, i: Int ->

            }
            .setCancelable(true)
            .show()
    }

    /**
     * Back first closes an open drawer, and only with the drawer already closed does it leave the
     * activity.
     */
    override fun onBackPressed() {
        if (findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerOpen(GravityCompat.START)) {
            findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main, menu)
        return true
    }

    /**
     * Every branch ends by closing the drawer and returning true, which marks the item as handled
     * and selected.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.nav_new_appo -> {
                showAppointmentDialog()
            }

            R.id.nav_profile -> {
                startActivity(Intent(this,ProfileUpdateActivity::class.java))
            }
            // Preferences are cleared only inside the completion callback, which runs when the
            // sign-out task finishes whatever its outcome; then LoginActivity opens and finish
            // removes this screen from the back stack.
            R.id.nav_signout -> {
                Toast.makeText(this, "Singing out", Toast.LENGTH_SHORT).show()
                googleSigninClient!!.signOut()
                    .addOnCompleteListener(object : OnCompleteListener<Void> {
                        override fun onComplete(p0: Task<Void>) {
                            Prefs.getPreferences().edit().clear().apply()
                            startActivity(Intent(this@MainActivity, LoginActivity::class.java))
                            finish()
                        }
                    })
            }
        }

        findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The confirmation appears only for RESULT_OK on the booking request; it shows the int
        // stored under "booking_id", or 0 when no value is stored under that key.
        if (requestCode == REQUEST_APPOINTMENT && resultCode == RESULT_OK) {
            AlertDialog.Builder(this)
                .setMessage(
                    "New appointment has been created.\nAppointment Id: " + Prefs.getInt(
                        "booking_id",
                        0
                    )
                )
                .setPositiveButton("Ok") { dialogInterface: DialogInterface, i: Int ->

                }
                .setCancelable(true)
                .show()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
}
