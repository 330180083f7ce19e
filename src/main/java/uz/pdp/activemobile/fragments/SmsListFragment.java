/*
 * Reuses UssdFragment to list the operator's "sms" node under the R.string.sms title.
 */
package uz.pdp.activemobile.fragments;

import uz.pdp.activemobile.R;

/**
 * Lists one operator's SMS packages, as UssdFragment lists its USSD codes.
 */
public class SmsListFragment extends UssdFragment {
    public SmsListFragment() {
        node = "sms";
        title = R.string.sms;
    }
}
