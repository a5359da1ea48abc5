/*
 * Builds the launcher activity named in the manifest under native graphics on a 360x640 dp xhdpi
 * screen, then runs the looper and real time for a while so that image loads can finish. It then
 * measures, lays out and draws the window's decor view into a bitmap, saves that bitmap as a PNG,
 * and prints the activity's class, the visible texts gathered by a depth-first walk, and the file
 * path.
 */
package weldetor.sb.com.hospitalmanagement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import hospitalapi.HospitalApiServer;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (not part of the test run): starts the API stand-in, launches the manifest's launcher
 * activity, writes a picture of its screen to target/start/screen.png and names its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        HospitalApiServer server = new HospitalApiServer();
        server.use();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher class is looked up from the intent, not named in the code, so the picture
        // follows whatever the manifest makes the launcher.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // 50 rounds of 20 ms sleep and 20 ms of looper time come to about 1 s of each.
        for (int i = 0; i < 50; i++) { // lets Glide's loads land
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }

        View screen = activity.getWindow().getDecorView();
        // 720x1280 pixels is 360x640 dp at xhdpi's scale of 2, which matches the Config
        // qualifiers.
        screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 720, 1280);
        Bitmap picture = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File file = new File("target/start/screen.png");
        // Creates target/start if it is missing; otherwise the FileOutputStream below would fail.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect here.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        collectTexts(screen, texts);
        System.out.println("Started " + launcher.getSimpleName() + ", showing " + texts + "; picture: " + file);
        server.stop();
    }

    private static void collectTexts(View view, List<String> texts) {
        // A visible TextView with text is recorded and not descended into. Buttons count too,
        // since they are TextViews. Other view groups are walked child by child in order.
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
