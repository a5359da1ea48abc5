/*
 * Shows the activity_test_screen layout and does nothing else.
 */
package weldetor.sb.com.hospitalmanagement

import android.os.Bundle
import android.support.v7.app.AppCompatActivity

class TestScreen : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test_screen)

    }

}
