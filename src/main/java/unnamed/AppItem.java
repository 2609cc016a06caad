/*
 * Holds one app entry (name, link, icon link and a Uri) and, in static fields, four lists that all
 * code in the process shares. The static getters hand back the live list objects, so adding to a
 * returned list changes what every later caller sees. The static setters replace the list
 * reference instead.
 */
package unnamed;

import android.net.Uri;

import java.util.ArrayList;

public class AppItem {

    public Uri getUri() {
        return uri;
    }

    Uri uri;

    public static ArrayList<AppItem> getFeaturedItems() {
        return featuredItems;
    }

    public static void setFeaturedItems(ArrayList<AppItem> featuredItems) {
        AppItem.featuredItems = featuredItems;
    }

    public static ArrayList<AppItem> getAllItems() {
        return allItems;
    }

    public static void setAllItems(ArrayList<AppItem> allItems) {
        AppItem.allItems = allItems;
    }

    /**
     * Each list starts empty rather than null and stays so until a setter passes null.
     */
    public static ArrayList<AppItem> allItems = new ArrayList<AppItem>();
    public static ArrayList<AppItem> featuredItems = new ArrayList<AppItem>();
    public static ArrayList<AppItem> topItems = new ArrayList<AppItem>();
    public static ArrayList<AppItem> newItems = new ArrayList<AppItem>();
    /**
     * Text fields start as empty strings, so their getters return "" before any setter runs; uri
     * has no setter here and starts null.
     */
    String name = "", url = "", iconUrl = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public static ArrayList<AppItem> getTopItems() {
        return topItems;
    }

    public static void setTopItems(ArrayList<AppItem> topItems) {
        AppItem.topItems = topItems;
    }

    public static ArrayList<AppItem> getNewItems() {
        return newItems;
    }

    public static void setNewItems(ArrayList<AppItem> newItems) {
        AppItem.newItems = newItems;
    }


}
