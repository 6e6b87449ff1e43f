/*
 * Holds one download entry. One constructor fills id, url and title, the other fills url, title
 * and original_url; fields the chosen constructor leaves out stay 0 or null, and the getters only
 * read.
 */
package com.veltarex.videoindir;

public class downloadinfo {
    private int id;
    private String url;
    private String title;
    private String original_url;

    public downloadinfo(int id, String url, String title) {
        this.id = id;
        this.url = url;
        this.title = title;
    }

    public downloadinfo(String url, String title, String original_url) {
        this.url = url;
        this.title = title;
        this.original_url = original_url;
    }

    public int getId() {
        return this.id;
    }

    public String getOriginal_url() {
        return this.original_url;
    }

    public String getTitle() {
        return this.title;
    }

    public String getUrl() {
        return this.url;
    }
}
