/*
 * An immutable value for one carousel item. MainFragmentAdapter shows img, an image resource id,
 * over the stroke drawable, and hands the whole object to its listener on a tap. id is what that
 * listener can read back to know which item was tapped.
 */
package uz.pdp.activemobile.models;

import android.graphics.drawable.Drawable;

/**
 * One carousel item: the company's id (its position in the carousel), its text image and the
 * stroke drawables it is shown on.
 */
public class MainCompany {
    private int id;
    private int img;
    private Drawable stroke;
    private Drawable selectedStroke;

    public MainCompany(int id, int img, Drawable stroke, Drawable selectedStroke) {
        this.id = id;
        this.img = img;
        this.stroke = stroke;
        this.selectedStroke = selectedStroke;
    }

    public int getId() {
        return id;
    }

    public int getImg() {
        return img;
    }

    public Drawable getStroke() {
        return stroke;
    }
}
