/*
 * Holds one tweet's image links, video links and text as handed in; the getters return the very
 * lists stored, so a change made through one is seen through the others.
 */
package com.veltarex.videoindir;

import java.util.ArrayList;

/**
 * The images, videos and text of one tweet.
 */
public class MediaObjects {
    private ArrayList<String> images;
    private ArrayList<String> videos;
    private String text;

    public MediaObjects(ArrayList<String> images, ArrayList<String> videos, String text) {
        this.images = images;
        this.videos = videos;
        this.text = text;
    }

    public ArrayList<String> getImages() {
        return this.images;
    }

    public ArrayList<String> getVideos() {
        return this.videos;
    }

    public String getText() {
        return this.text;
    }
}
