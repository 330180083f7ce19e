/*
 * Holds a category's name, which NetworkPagerFragmentAdapter reads for page titles. Nothing here
 * sets it.
 */
package uz.pdp.activemobile.models;

/**
 * A category of internet packages; its name is the tab title.
 */
public class NetworkData {
    private String name;

    public String getName() {
        return name;
    }
}
