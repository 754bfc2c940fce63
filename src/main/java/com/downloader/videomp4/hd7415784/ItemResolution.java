/*
 * Holds one downloadable video variant: a resolution label, its link and the video id. The
 * two-argument constructor instead sets the link and a name, leaving resolution and id null.
 */
package com.downloader.videomp4.hd7415784;

public class ItemResolution {
    private String resolution;
    private String link;
    private String idVideo;
    /**
     * Set only by the two-argument constructor or setNameVideo.
     */
    private String name_video;

    public ItemResolution(String resolution, String link, String idVideo) {
        this.resolution = resolution;
        this.link = link;
        this.idVideo = idVideo;
    }

    public ItemResolution(String item_Link, String video_name){
        this.link = item_Link;
        this.name_video = video_name;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLink() {
        return link;
    }

    public String getIdVideo() {
        return idVideo;
    }

    public void setIdVideo(String idVideo) {
        this.idVideo = idVideo;
    }
    public void setNameVideo(String name_video) {
        this.name_video = name_video;
    }
    public String getNameVideo() {
        return name_video;
    }
}
