/*
 * Robolectric tests of MainActivity's package screens: internet packages opened from R.id.card1
 * and minutes from R.id.card5. Both are shown as tabs over a ViewPager, with rows and an
 * R.id.control_btn button that dial USSD codes. setUp grants CALL_PHONE so that a tap starts an
 * ACTION_CALL activity at once. called() takes that recorded start and returns its tel: data, with
 * '#' encoded as %23. Only dialingWithoutPermissionAsksForIt takes the permission away. Tests pick
 * an operator with AppHost.pick, write into the stub database and check the screen after
 * AppHost.idle(). The last test round-trips NetworkPagerAdapter through a Parcel.
 */
package uz.pdp.activemobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Parcel;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import uz.pdp.activemobile.activities.MainActivity;
import uz.pdp.activemobile.adapters.NetworkPagerAdapter;
import uz.pdp.activemobile.models.NetworkPagerData;

@RunWith(RobolectricTestRunner.class)
public class PackagesTest {
    /**
     * This is the operator node that pick 1 shows: an item written under it must appear on the
     * internet packages screen.
     */
    private static final String UZMOBILE = "operators/-LD1_Q-u9Bh0PCVFpOeZ";
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = AppHost.start().get();
        // Without this grant, the taps below would start a permission request instead of a call,
        // as dialingWithoutPermissionAsksForIt shows.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
    }

    @Test
    public void internetPackagesShowPagesAndDial() {
        AppHost.pick(activity, 1);
        AppHost.tap(activity.findViewById(R.id.card1));
        assertEquals("Internet paketlar", activity.getSupportActionBar().getTitle());
        // While the packages screen is open the toolbar menu is hidden; menuVisible() tests this
        // through the news item.
        assertFalse(menuVisible());
        TabLayout tab = activity.findViewById(R.id.tab);
        assertEquals(2, tab.getTabCount());
        assertEquals("Kunlik", tab.getTabAt(0).getText());
        assertEquals("Oylik", tab.getTabAt(1).getText());
        ViewPager pager = activity.findViewById(R.id.pager);
        // Order is not checked here, only that these texts appear somewhere under the pager.
        assertTrue(AppHost.texts(pager).containsAll(Arrays.asList("500 MB", "1 kun", "1 GB")));

        AppHost.tap(row(pager, "1 GB"));
        // The '#' of *200*3*2# is URI-encoded as %23 in the tel: data, and called() compares that
        // data string, so the encoding must match.
        assertEquals("tel:*200*3*2%23", called());
        AppHost.tap(activity.findViewById(R.id.control_btn));
        // The control button dials its own code, *200*1#, not the code of a row.
        assertEquals("tel:*200*1%23", called());

        pager.setCurrentItem(1);
        FirebaseDatabase.getInstance().getReference(UZMOBILE + "/network/2/items/3").setValue(Map.of("name", "50 GB", "detail", "90 kun", "code", "*200*4*3#"));
        AppHost.idle();
        // The write under network/2 is delivered again while page 1 is shown, and the pager must
        // stay on page 1 rather than fall back to page 0.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(AppHost.texts(pager).contains("50 GB"));

        AppHost.leaveThenChange(activity, UZMOBILE + "/network/2/items/3/name", "60 GB");
        assertEquals("USSD Active Mobile", activity.getSupportActionBar().getTitle());
        // Back on the home screen the menu shows again, and the static
        // MainActivity.netWorkTabState must be -1.
        assertTrue(menuVisible());
        assertEquals(-1, MainActivity.netWorkTabState);
    }

    @Test
    public void minutesShowPagesAndExtraInfoForPerfectum() {
        // No operator is picked here, so the minutes screen opens for the activity's default
        // selection.
        AppHost.tap(activity.findViewById(R.id.card5));
        assertEquals("Daqiqa", activity.getSupportActionBar().getTitle());
        TabLayout tab = activity.findViewById(R.id.tab);
        assertEquals("Kunlik", tab.getTabAt(0).getText());
        assertTrue(AppHost.texts(activity.findViewById(R.id.pager)).contains("30 daqiqa"));
        // This operator's minutes screen keeps the dial button; for entry 4 below it is hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.control_btn).getVisibility());
        AppHost.leaveThenChange(activity, "operators/-LD1_AaERV74AKKEIEsF/minut/1/items/1/name", "40 daqiqa");
        assertEquals("USSD Active Mobile", activity.getSupportActionBar().getTitle());
        assertEquals(-1, MainActivity.minuteTabState);

        // Picking entry 4 makes the same card open a screen titled by
        // R.string.qushimcha_malumotlar, with the control button GONE.
        AppHost.pick(activity, 4);
        AppHost.tap(activity.findViewById(R.id.card5));
        assertEquals(activity.getString(R.string.qushimcha_malumotlar), activity.getSupportActionBar().getTitle());
        assertEquals(View.GONE, activity.findViewById(R.id.control_btn).getVisibility());
    }

    /** Each operator's button dials its own code, whatever the order of the operators' keys. */
    @Test
    public void balanceButtonDialsTheShownOperatorsCode() {
        // id serves both as the pick position and as the index of the expected code, so the codes
        // are listed in pick order.
        String[] minuteCodes = {"*100*2#", "*200*2#", "*300*2#", "*400*2#"};
        for (int id = 0; id < minuteCodes.length; id++) {
            AppHost.pick(activity, id);
            AppHost.tap(activity.findViewById(R.id.card5));
            AppHost.tap(activity.findViewById(R.id.control_btn));
            // For id 0, "*100*2#" becomes "tel:*100*2%23".
            assertEquals("tel:" + minuteCodes[id].replace("#", "%23"), called());
            // A back press returns to the home screen before the next pick, followed by
            // AppHost.idle() as after every change in these tests.
            activity.onBackPressed();
            AppHost.idle();
        }
    }

    @Test
    public void dialingWithoutPermissionAsksForIt() {
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        AppHost.tap(activity.findViewById(R.id.card1));
        AppHost.tap(activity.findViewById(R.id.control_btn));
        // Robolectric records the permission request as a started activity with this action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        // No second start follows, so no call intent is sent while the permission is missing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void pagerAdapterSurvivesParcel() {
        ArrayList<NetworkPagerData> rows = new ArrayList<>();
        rows.add(new NetworkPagerData("1 GB", "1 kun", "*1#"));
        rows.add(new NetworkPagerData("5 GB", "30 kun", "*2#"));
        Parcel parcel = Parcel.obtain();
        new NetworkPagerAdapter(rows, 0xFF6A1B9A).writeToParcel(parcel, 0);
        // The write leaves the data position at the end, so it must be rewound to 0 before
        // createFromParcel reads.
        parcel.setDataPosition(0);
        NetworkPagerAdapter copy = NetworkPagerAdapter.CREATOR.createFromParcel(parcel);
        assertEquals(2, copy.getItemCount());
        // A plain FrameLayout serves as the parent, and view type 0 is passed.
        NetworkPagerAdapter.Holder holder = copy.onCreateViewHolder(new FrameLayout(activity), 0);
        // Binding position 1 shows the second row; its code "*2#" is not among the shown texts.
        copy.onBindViewHolder(holder, 1);
        assertEquals(Arrays.asList("5 GB", "30 kun"), AppHost.texts(holder.itemView));
        // The colour given to the constructor must survive the parcel and tint the name text.
        assertEquals(0xFF6A1B9A, ((TextView) holder.itemView.findViewById(R.id.name)).getCurrentTextColor());
    }

    private boolean menuVisible() {
        // Only the news item is looked at; it stands for the whole menu in these checks.
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.news).isVisible();
    }

    /** The row under view that shows text. */
    private View row(View view, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches a text view whose text contains text, ignoring case, so "1 GB"
        // would also match an earlier "11 GB" row; the first match is used.
        view.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // The text view's parent is returned as the row; with no match, get(0) throws
        // IndexOutOfBoundsException.
        return (View) found.get(0).getParent();
    }

    private String called() {
        // Each call takes one recorded start off Robolectric's queue; with none, intent is null
        // and getAction throws.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, intent.getAction());
        return intent.getDataString();
    }
}
