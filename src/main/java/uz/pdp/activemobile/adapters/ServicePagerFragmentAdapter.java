/*
 * Narrows NetworkPagerFragmentAdapter to ServicePagerAdapter pages and ServiceData titles. Page
 * creation through NetworkListFragment, the page count and the titles all come from the parent
 * unchanged.
 */
package uz.pdp.activemobile.adapters;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

import uz.pdp.activemobile.models.ServiceData;

/**
 * The pages of minute packages, as NetworkPagerFragmentAdapter makes them.
 */
public class ServicePagerFragmentAdapter extends NetworkPagerFragmentAdapter {
    public ServicePagerFragmentAdapter(Context context, FragmentManager fm, ArrayList<ServicePagerAdapter> adapters, ArrayList<ServiceData> categories) {
        super(context, fm, adapters, categories);
    }
}
