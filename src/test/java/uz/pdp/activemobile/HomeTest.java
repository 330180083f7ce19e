/*
 * Checks the home screen through the real activity. Each test starts from AppHost.start, so the
 * database, the picked operator and the activity are all fresh. The tests cover the start title
 * and fragment, the way the carousel restyles the cards, texts and toolbar for each operator, and
 * the stored language taking effect on resume.
 */
package uz.pdp.activemobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Locale;

import uz.pdp.activemobile.activities.MainActivity;
import uz.pdp.activemobile.fragments.MainFragment;
import uz.pdp.activemobile.fragments.ProductFragment;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        controller = AppHost.start();
        activity = controller.get();
    }

    @Test
    public void startShowsTitleAndHomeScreen() {
        assertEquals("USSD Active Mobile", activity.getSupportActionBar().getTitle());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MainFragment);
    }

    @Test
    public void carouselPicksOperatorAndRestylesCards() {
        // Six carousel items: the operators at ids 0 to 4, plus id 5, which opens the products.
        assertEquals(6, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        AppHost.pick(activity, 2);
        assertEquals(2, MainActivity.positionCompany);
        // Id 2 gives the cards the item_background_2 style with white texts and the ic_world2
        // icon, and tints the toolbar with R.color.ucell.
        assertEquals(R.drawable.item_background_2, shadowOf(activity.findViewById(R.id.card6).getBackground()).getCreatedFromResId());
        assertEquals(color(R.color.white), ((TextView) activity.findViewById(R.id.text1)).getCurrentTextColor());
        assertEquals(R.drawable.ic_world2, shadowOf(((ImageView) activity.findViewById(R.id.icon1)).getDrawable()).getCreatedFromResId());
        assertEquals(color(R.color.ucell), ((ColorDrawable) activity.findViewById(R.id.toolbar).getBackground()).getColor());

        AppHost.pick(activity, 3);
        // Id 3 switches the cards to the plain item_background with dark myTextColor text, just as
        // changeUI gives id 3 a dark toolbar title.
        assertEquals(R.drawable.item_background, shadowOf(activity.findViewById(R.id.card1).getBackground()).getCreatedFromResId());
        assertEquals(color(R.color.myTextColor), ((TextView) activity.findViewById(R.id.text6)).getCurrentTextColor());
        assertEquals(R.drawable.ic_sms_icon, shadowOf(((ImageView) activity.findViewById(R.id.icon6)).getDrawable()).getCreatedFromResId());

        AppHost.pick(activity, 4);
        TextView text5 = activity.findViewById(R.id.text5);
        assertEquals(activity.getString(R.string.qushimcha_malumotlar), text5.getText().toString());
        // A pause and resume must not undo the text chosen for id 4; picking id 0 afterwards swaps
        // text5 back to the minutes label.
        controller.pause().resume();
        assertEquals(activity.getString(R.string.qushimcha_malumotlar), text5.getText().toString());
        AppHost.pick(activity, 0);
        assertEquals(activity.getString(R.string.daqiqa), text5.getText().toString());

        // Id 5 opens the products over the home screen and keeps the picked operator.
        AppHost.pick(activity, 5);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ProductFragment);
        // Still 0 from the previous pick, which shows that id 5 leaves positionCompany alone.
        assertEquals(0, MainActivity.positionCompany);
    }

    @Test
    public void storedLanguageAppliesOnResume() {
        assertEquals("uz", Locale.getDefault().getLanguage());
        TextView text1 = activity.findViewById(R.id.text1);
        // Blanked first, so the check below proves that resume rewrote the text rather than kept
        // the start value.
        text1.setText("");
        // commit() writes synchronously, so the value is stored before the resume reads it.
        activity.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("lang", "ru").commit();
        controller.pause().resume();
        assertEquals("ru", Locale.getDefault().getLanguage());
        // Both the default Locale and the resources' configuration switch to ru, and text1 is then
        // filled from resources in the new language.
        assertEquals("ru", activity.getResources().getConfiguration().locale.getLanguage());
        assertEquals(activity.getString(R.string.internet_paketlar), text1.getText().toString());
    }

    private int color(int id) {
        // Resolves a colour resource to the int that views report, for comparison with
        // getCurrentTextColor and ColorDrawable colours.
        return activity.getResources().getColor(id);
    }
}
