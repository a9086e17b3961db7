package cn.melbelia.zjcx;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start (not a test: its name keeps it out of the test run). Starts the manifest's
 * launcher with the app's Application, lets it run against the server at base_url (start that
 * first), prints the visible texts of the screen and saves target/app-launch.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLaunch extends AppTest {

    @Override
    public void startServer() throws Exception {
    }

    @Override
    public void stopServer() {
    }

    @Test
    public void launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = start(intent);
        final long end = System.currentTimeMillis() + 3000;
        waitUntil(() -> System.currentTimeMillis() > end);
        if (activity.isFinishing()) {
            activity = next(activity);
            final long end2 = System.currentTimeMillis() + 3000;
            waitUntil(() -> System.currentTimeMillis() > end2);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getName());
        for (String text : texts(root)) {
            System.out.println(text);
        }
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/app-launch.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
