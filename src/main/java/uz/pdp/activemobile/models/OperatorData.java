/*
 * A read-only pair of USSD code strings for one operator, exposed through getters, with no
 * setters.
 */
package uz.pdp.activemobile.models;

/**
 * An operator's balance codes: internet left (networkUssd) and minutes left (daqiqaQoldiq).
 */
public class OperatorData {
    private String networkUssd;
    private String daqiqaQoldiq;

    public String getNetworkUssd() {
        return networkUssd;
    }

    public String getDaqiqaQoldiq() {
        return daqiqaQoldiq;
    }
}
