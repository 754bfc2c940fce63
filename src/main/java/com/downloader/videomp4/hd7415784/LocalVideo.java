/*
 * Describes one file found in the download folder: its full path in url, a thumbnail that may be
 * null, and the file name shown in the list. DownloadsFragment creates these and ListCustomAdapter
 * displays them; the path is what a tapped row opens.
 */
package com.downloader.videomp4.hd7415784;

import android.graphics.Bitmap;

public class LocalVideo {
    private String url;
    private Bitmap image;
    private String videoname;
    public String getUrl() {
        return url;
    }
    public Bitmap getImage() {
        return image;
    }
    public String getVideoname() {
        return videoname;
    }

    public LocalVideo(String url, Bitmap image, String videoname){
        this.url = url;
        this.image = image;
        this.videoname = videoname;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public void setImage(Bitmap image) {
        this.image = image;
    }
    public void setVideoname(String videoname) {
        this.videoname = videoname;
    }

}
