/*
 * Turns two parallel lists into pager pages. Page i is a NetworkListFragment given
 * adapters.get(i), and its tab title is the name of categories.get(i). The page count follows
 * adapters alone, so categories must have at least as many entries.
 */
package uz.pdp.activemobile.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import uz.pdp.activemobile.fragments.NetworkListFragment;
import uz.pdp.activemobile.models.NetworkData;

/**
 * One NetworkListFragment page for each adapter, titled by the category of the same index.
 */
public class NetworkPagerFragmentAdapter extends FragmentStatePagerAdapter {
    private ArrayList<? extends NetworkPagerAdapter> adapters;
    private ArrayList<? extends NetworkData> categories;

    public NetworkPagerFragmentAdapter(Context context, FragmentManager fm, ArrayList<? extends NetworkPagerAdapter> adapters, ArrayList<? extends NetworkData> categories) {
        // FragmentStatePagerAdapter keeps only nearby pages alive and saves the state of the
        // others, recreating them later through getItem.
        super(fm);
        this.adapters = adapters;
        this.categories = categories;
    }

    @Override
    public Fragment getItem(int i) {
        return NetworkListFragment.getInstance(adapters.get(i));
    }

    @Override
    public int getCount() {
        return adapters.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).getName();
    }
}
