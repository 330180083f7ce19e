/*
 * Reuses UssdFragment to list the operator's "tarif" node under the R.string.tarif_rejalari title.
 */
package uz.pdp.activemobile.fragments;

import uz.pdp.activemobile.R;

/**
 * Lists one operator's tariffs, as UssdFragment lists its USSD codes.
 */
public class TarifFragment extends UssdFragment {
    public TarifFragment() {
        node = "tarif";
        title = R.string.tarif_rejalari;
    }
}
