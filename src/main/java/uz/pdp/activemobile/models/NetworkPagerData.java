/*
 * A value type for one row of packages. The no-argument constructor suits database mapping, and
 * the three-argument one rebuilds rows read from a Parcel in NetworkPagerAdapter.
 */
package uz.pdp.activemobile.models;

/**
 * One internet package: its name, a detail text and the USSD code that orders it.
 */
public class NetworkPagerData {
    private String name;
    private String detail;
    private String code;

    /** The database maps a row onto a new object. */
    public NetworkPagerData() {
    }

    /**
     * The argument order is name, detail, code, the same order in which NetworkPagerAdapter writes
     * each row.
     */
    public NetworkPagerData(String name, String detail, String code) {
        this.name = name;
        this.detail = detail;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getDetail() {
        return detail;
    }

    public String getCode() {
        return code;
    }
}
