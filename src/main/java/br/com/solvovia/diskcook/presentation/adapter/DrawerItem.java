package br.com.solvovia.diskcook.presentation.adapter;

/**
 * One row of the drawer: its key, title and icon resources.
 */
public class DrawerItem {
    private String key;
    private int title;
    private int icon;

    public DrawerItem(String key, int title, int icon) {
        this.key = key;
        this.title = title;
        this.icon = icon;
    }

    public String getKey() {
        return key;
    }

    public int getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
