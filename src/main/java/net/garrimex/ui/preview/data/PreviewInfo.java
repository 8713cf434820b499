package net.garrimex.ui.preview.data;

public class PreviewInfo {
    public final String url;
    public final String name;

    private PreviewInfo(String url, String name) {
        this.url = url;
        this.name = name;
    }

    /**
     * This is the only way to build one, and both fields are fixed once set.
     */
    public static PreviewInfo get(String url, String name) {
        return new PreviewInfo(url, name);
    }
}
