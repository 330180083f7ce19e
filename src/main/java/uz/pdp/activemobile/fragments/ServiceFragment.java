/*
 * Reuses UssdFragment to list the operator's "service" node under the R.string.xizmatlar title.
 */
package uz.pdp.activemobile.fragments;

import uz.pdp.activemobile.R;

/**
 * Lists one operator's services, as UssdFragment lists its USSD codes.
 */
public class ServiceFragment extends UssdFragment {
    public ServiceFragment() {
        node = "service";
        title = R.string.xizmatlar;
    }
}
