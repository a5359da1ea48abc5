/*
 * Configures the Prefs library once at process start, before any activity runs, so other classes
 * can call Prefs statically for session data.
 */
package weldetor.sb.com.hospitalmanagement

import android.app.Application
import android.content.Context

import com.pixplicity.easyprefs.library.Prefs

class HospitalManagementApp : Application() {

    override fun onCreate() {
        super.onCreate()
        Prefs.Builder()
                .setContext(this)
                .setMode(Context.MODE_PRIVATE)
                .setPrefsName(packageName)
                .setUseDefaultSharedPreference(true)
                .build()
    }
}
