/*
 * Runs the app once on the sample data in Robolectric with native graphics. It prints the toolbar
 * title and the container's visible texts, then saves the whole window as target/start.png.
 */
package uz.pdp.activemobile;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import uz.pdp.activemobile.activities.MainActivity;

/**
 * The start: MainActivity on the sample database, as Robolectric hosts it; prints what the home
 * screen shows. Run by the README's start command; plain `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        MainActivity activity = AppHost.start().get();
        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        System.out.println("Screen: " + AppHost.texts(activity.findViewById(R.id.container)));
        View screen = activity.getWindow().getDecorView();
        // Native graphics mode makes draw produce real pixels. The bitmap takes the decor view's
        // laid-out size, which setup and idle have already given it.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist, as it does during a Maven build.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // Quality 100 has no effect on PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }
}
