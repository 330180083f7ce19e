/*
 * Narrows NetworkPagerAdapter to ServicePagerData rows. Display, dialling and parcelling are all
 * inherited unchanged.
 */
package uz.pdp.activemobile.adapters;

import java.util.ArrayList;

import uz.pdp.activemobile.models.ServicePagerData;

/**
 * The rows of one page of minute packages, or of a USSD code, tariff, service or SMS list; shown
 * and dialled as NetworkPagerAdapter does.
 */
public class ServicePagerAdapter extends NetworkPagerAdapter {
    public ServicePagerAdapter(ArrayList<ServicePagerData> rows, Integer colour) {
        super(rows, colour);
    }
}
