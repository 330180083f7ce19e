/*
 * A read-only news item. NewsAdapter shows title and text, and company names which operator the
 * item belongs to.
 */
package uz.pdp.activemobile.models;

/**
 * One news item of a company ("UMS", "UZMOBILE", "UCELL", "BEELINE" or "PERFECTUM").
 */
public class NewsData {
    private String company;
    private String title;
    private String text;

    public String getCompany() {
        return company;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}
