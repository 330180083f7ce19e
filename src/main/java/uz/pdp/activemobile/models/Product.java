/*
 * A read-only product record. ProductAdapter shows name and narx, and passes the whole Product to
 * its listener on a tap.
 */
package uz.pdp.activemobile.models;

/**
 * One product: its name, its price (narx) as text and the URL of its image.
 */
public class Product {
    private String name;
    private String narx;
    private String img;

    public String getName() {
        return name;
    }

    public String getNarx() {
        return narx;
    }

    public String getImg() {
        return img;
    }
}
