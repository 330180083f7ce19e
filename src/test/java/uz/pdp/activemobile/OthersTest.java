/*
 * Robolectric tests of three MainActivity screens that read the in-memory database: the news and
 * contacts screens opened from menu items after AppHost.pick(activity, 2), and the product list
 * reached with pick 5, whose rows open a dialog. setUp starts a fresh activity for every test.
 * shown() reads the texts of whatever fragment sits in R.id.container. Each test writes nodes
 * through FirebaseDatabase.getInstance().getReference(...).setValue and calls AppHost.idle()
 * before checking, because the stub posts every delivery to the main looper. Each test ends with
 * AppHost.leaveThenChange.
 */
package uz.pdp.activemobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import uz.pdp.activemobile.activities.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class OthersTest {
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = AppHost.start().get();
    }

    @Test
    public void newsListsThePickedOperatorsNewestFirst() {
        AppHost.pick(activity, 2);
        shadowOf(activity).clickMenuItem(R.id.news);
        AppHost.idle();
        assertEquals("Yangiliklar", activity.getSupportActionBar().getTitle());
        // Each item gives two texts, title then body, so these four texts are two items.
        assertEquals(Arrays.asList("UCELL: Aksiya", "Aksiya haqida batafsil.", "UCELL: Yangi tarif", "Yangi tarif haqida batafsil."), shown());

        // Key 11 is newer than 6: integer keys order by value.
        FirebaseDatabase.getInstance().getReference("news/11").setValue(Map.of("company", "UCELL", "title", "Eng yangi", "text", "."));
        AppHost.idle();
        // The stub sorts integer keys by value, so key 11 comes after 6 among the children, and
        // finding it at index 0 shows the screen lists children in reverse. Under string order
        // "11" would sort before "6", so this check also guards the numeric ordering.
        assertEquals("Eng yangi", shown().get(0));

        AppHost.leaveThenChange(activity, "news/12", Map.of("company", "UCELL", "title", "Keyingi", "text", "."));
        // The home title must be shown after AppHost.leaveThenChange is given news/12 and a new
        // item.
        assertEquals("USSD Active Mobile", activity.getSupportActionBar().getTitle());
    }

    @Test
    public void contactsListThePickedOperatorsInItsColour() {
        AppHost.pick(activity, 2);
        shadowOf(activity).clickMenuItem(R.id.contacts);
        AppHost.idle();
        assertEquals(Arrays.asList("UCELL call-markaz", "+998 71 300 00 00", "UCELL ofis", "+998 71 300 11 11"), shown());
        TextView name = activity.getSupportFragmentManager().findFragmentById(R.id.container).getView().findViewById(R.id.name);
        // findViewById returns the first R.id.name in the list, so this checks the first contact's
        // colour against R.color.ucell.
        assertEquals(activity.getResources().getColor(R.color.ucell), name.getCurrentTextColor());

        FirebaseDatabase.getInstance().getReference("operators/-LD1_K8RMsZJnkV2PwC-/contacts/3").setValue(Map.of("name", "Do'kon", "phone", "+998 90 000 00 00"));
        AppHost.idle();
        // Two contacts give four texts, a name and a phone each, so the name written at key 3
        // follows them at index 4.
        assertEquals("Do'kon", shown().get(4));
        // No check follows: the test only requires this call not to fail.
        AppHost.leaveThenChange(activity, "operators/-LD1_K8RMsZJnkV2PwC-/contacts/3/name", "Filial");
    }

    @Test
    public void productsOpenInADialog() {
        AppHost.pick(activity, 5);
        assertEquals("Elektronika", activity.getSupportActionBar().getTitle());
        List<String> shown = shown();
        assertEquals(Arrays.asList("Smartfon", "2 500 000 so'm", "Modem", "350 000 so'm"), shown);

        // The parent of the first R.id.name view is taken as the first row, and that row is
        // tapped.
        AppHost.tap((View) activity.getSupportFragmentManager().findFragmentById(R.id.container).getView().findViewById(R.id.name).getParent());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Smartfon", ((TextView) dialog.findViewById(R.id.name)).getText().toString());
        assertEquals("2 500 000 so'm", ((TextView) dialog.findViewById(R.id.price)).getText().toString());
        // getCreatedFromResId tells which resource the image was built from, here the placeholder.
        assertEquals(R.drawable.placeholder, shadowOf(((ImageView) dialog.findViewById(R.id.img)).getDrawable()).getCreatedFromResId());
        AppHost.tap(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
        // Pressing the positive button must close the dialog.
        assertFalse(dialog.isShowing());

        AppHost.leaveThenChange(activity, "products/3", Map.of("name", "Planshet", "narx", "1 900 000 so'm"));
        assertEquals("USSD Active Mobile", activity.getSupportActionBar().getTitle());
    }

    /** The texts of the screen on top. */
    private List<String> shown() {
        // If no fragment is in R.id.container, findFragmentById gives null and getView() throws
        // NullPointerException.
        return AppHost.texts(activity.getSupportFragmentManager().findFragmentById(R.id.container).getView());
    }
}
