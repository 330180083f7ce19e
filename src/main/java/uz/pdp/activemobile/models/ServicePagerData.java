package uz.pdp.activemobile.models;

/**
 * One minute package, USSD code, tariff, service or SMS package: a name, a detail text and its
 * USSD code.
 */
public class ServicePagerData extends NetworkPagerData {
}
