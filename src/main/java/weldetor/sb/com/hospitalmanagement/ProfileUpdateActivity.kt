package weldetor.sb.com.hospitalmanagement

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar

import com.pixplicity.easyprefs.library.Prefs

/**
 * The user's own profile form: ProfileDetailsFragment with "me" selected, so that it fills in and
 * saves the stored profile. A valid form closes the screen.
 */
class ProfileUpdateActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_book_appointment)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        Prefs.putString(Constants.AppointmentPrefs.PROFILE_SELECTED, "me")
        val profileFrag = ProfileDetailsFragment.newInstance("Save", "")
        profileFrag.setNextClickedListener { finish() }
        supportFragmentManager.beginTransaction()
                .replace(R.id.frameContainer, profileFrag)
                .commit()
    }
}
