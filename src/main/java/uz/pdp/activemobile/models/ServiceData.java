package uz.pdp.activemobile.models;

/**
 * A category of minute packages; its name is the tab title.
 */
public class ServiceData extends NetworkData {
}
