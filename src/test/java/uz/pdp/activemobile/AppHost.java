/*
 * Test helper shared by the Robolectric tests. start resets the database singleton and the picked
 * operator, loads stubs/database.json into the database root, registers Picasso's provider and
 * builds MainActivity through its whole setup. The other methods drive the UI as a user would,
 * then idle the main looper, so listeners, fragment transactions and layout have all run before
 * any assertion. texts flattens the visible text of a view so that screens can be compared.
 */
package uz.pdp.activemobile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.Reader;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import uz.pdp.activemobile.activities.MainActivity;

/**
 * Does the host's part for the start and the tests: a new database holding stubs/database.json,
 * Picasso's provider, MainActivity started and settled.
 */
public final class AppHost {
    public static ActivityController<MainActivity> start() throws Exception {
        // Robolectric keeps statics from test to test; a device starts a new process.
        Field database = FirebaseDatabase.class.getDeclaredField("instance");
        database.setAccessible(true);
        database.set(null, null);
        // positionCompany is static as well, so it is put back to the first operator by hand.
        MainActivity.positionCompany = 0;
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs/database.json"))) {
            // Gson reads the JSON as nested Maps, which setValue writes as one tree under the
            // root. This happens before the activity is built.
            FirebaseDatabase.getInstance().getReference("/").setValue(new Gson().fromJson(reader, Map.class));
        }
        Robolectric.setupContentProvider(PicassoProvider.class);
        // setup() takes the activity through create, start, resume and visible; idle then lets
        // queued deliveries and transactions finish.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    /** Taps company id in the carousel, scrolled to it as a user would. */
    public static void pick(MainActivity activity, int id) {
        RecyclerView carousel = activity.findViewById(R.id.recycler_view);
        // Items that are off screen have no holder, so the carousel is scrolled first; otherwise
        // findViewHolderForAdapterPosition would return null.
        carousel.scrollToPosition(id);
        idle();
        carousel.findViewHolderForAdapterPosition(id).itemView.performClick();
        idle();
    }

    /** Taps view and lets the app answer. */
    public static void tap(View view) {
        view.performClick();
        idle();
    }

    /**
     * Goes back from the screen on top, then changes path: the left screen, whose listeners went
     * with its view, neither shows the change nor throws.
     */
    public static void leaveThenChange(MainActivity activity, String path, Object value) {
        // Captured before going back, since the fragment leaves the container once it is popped.
        View left = activity.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        List<String> shown = texts(left);
        activity.onBackPressed();
        idle();
        FirebaseDatabase.getInstance().getReference(path).setValue(value);
        idle();
        assertEquals(shown, texts(left));
    }

    /** Runs what the main looper has to do: deliveries, transactions, layout. */
    public static void idle() {
        // Runs every task due within the next 500 ms of looper time, posted and delayed ones
        // alike.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The texts of the shown TextViews under view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Hidden views and everything under them are skipped, so a visible child of a hidden
        // parent is never counted.
        if (view.getVisibility() != View.VISIBLE) return texts;
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
