/*
 * Hosts the app's single stack of screens. onCreate makes the toolbar the action bar with the app
 * title and, on a first start only, puts MainFragment into the container. Public methods let
 * screens retitle the toolbar, recolour it for the picked operator, and hide or show the options
 * menu. The three static fields are the state those screens share through this class.
 */
package uz.pdp.activemobile.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import uz.pdp.activemobile.R;
import uz.pdp.activemobile.fragments.MainFragment;

/**
 * The one activity: a toolbar over the container that holds the home screen and the screens
 * opened on top of it.
 */
public class MainActivity extends AppCompatActivity {
    /** The operator last picked in the carousel, 0 to 4. */
    public static int positionCompany = 0;
    /** The selected page of the internet packages screen; -1 while that screen is not open. */
    public static int netWorkTabState = -1;
    /** The selected page of the minutes screen; -1 while that screen is not open. */
    public static int minuteTabState = -1;
    private Toolbar toolbar;
    private Menu menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        changeToolbar("USSD Active Mobile");
        // On recreation the fragment manager restores the container's fragments itself, so adding
        // one here as well would stack a second MainFragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new MainFragment()).commit();
        }
    }

    /** News and Contacts; MainFragment serves their clicks. */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        // Kept so the items can be hidden later. It stays null until the framework has built the
        // menu, which setMenuVisible checks before touching it.
        this.menu = menu;
        return true;
    }

    public void changeToolbar(String title) {
        getSupportActionBar().setTitle(title);
    }

    /** Paints the toolbar in the colour of carousel company id, its title readable on it. */
    public void changeUI(int id) {
        // Indexed by carousel id 0 to 5, with the last entry being the app's primary colour; any
        // other id throws. For id 2 the toolbar takes R.color.ucell and a white title.
        int[] colors = {R.color.ums, R.color.uzmobile, R.color.ucell, R.color.beeline, R.color.perfectum, R.color.colorPrimary};
        toolbar.setBackgroundColor(getResources().getColor(colors[id]));
        // Uzmobile and beeline are light: dark text, as on their cards.
        toolbar.setTitleTextColor(getResources().getColor(id == 1 || id == 3 ? R.color.myTextColor : R.color.white));
    }

    /** Hides the menu's items while a package screen is open. */
    public void changeMenuItem() {
        setMenuVisible(false);
    }

    public void showMenuItem() {
        setMenuVisible(true);
    }

    private void setMenuVisible(boolean visible) {
        if (menu == null) return;
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setVisible(visible);
        }
    }
}
