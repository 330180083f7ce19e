/*
 * For each list card, checks that it opens the picked operator's node with the right title and
 * rows, that the open list follows live database edits, and that the list stops following them
 * once it is left.
 */
package uz.pdp.activemobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import uz.pdp.activemobile.activities.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    /** Cards 2, 3, 4 and 6 list the picked operator's node, titled by the card. */
    @Test
    public void cardsListThePickedOperatorsRows() throws Exception {
        MainActivity activity = AppHost.start().get();
        // The paths below use the stub key of the operator picked here, id 3.
        AppHost.pick(activity, 3);
        // Each entry holds the card view id, the node name and the expected title, then the first
        // three visible texts as the list lays them out: first name, first detail, second name.
        // For the ussd card that gives Balans, Hisobdagi mablag', Raqamim.
        Object[][] cards = {
                {R.id.card2, "ussd", "USSD kodlar", "Balans", "Hisobdagi mablag'", "Raqamim"},
                {R.id.card3, "tarif", "Tarif rejalari", "Start", "Oyiga 20 000 so'm", "Premium"},
                {R.id.card4, "service", "Xizmatlar", "Kim qo'ng'iroq qildi", "Kunlik 300 so'm", "Musiqa"},
                {R.id.card6, "sms", "SMS", "100 SMS", "30 kun", "500 SMS"}};
        for (Object[] card : cards) {
            AppHost.tap(activity.findViewById((Integer) card[0]));
            assertEquals(card[2], activity.getSupportActionBar().getTitle());
            List<String> shown = AppHost.texts(activity.getSupportFragmentManager().findFragmentById(R.id.container).getView());
            assertEquals(Arrays.asList(card[3], card[4], card[5]), shown.subList(0, 3));

            // Renaming a child while the list is open must show up through the value listener
            // without reopening the screen.
            FirebaseDatabase.getInstance().getReference("operators/-LD1_XsYwmNJE5jtC3VM/" + card[1] + "/1/name").setValue("Yangi");
            AppHost.idle();
            shown = AppHost.texts(activity.getSupportFragmentManager().findFragmentById(R.id.container).getView());
            assertTrue(shown.contains("Yangi"));

            // Going back pops the list to the home screen. The edit made afterwards must not reach
            // the view that was left.
            AppHost.leaveThenChange(activity, "operators/-LD1_XsYwmNJE5jtC3VM/" + card[1] + "/1/name", "Eski");
            assertEquals("USSD Active Mobile", activity.getSupportActionBar().getTitle());
        }
    }
}
