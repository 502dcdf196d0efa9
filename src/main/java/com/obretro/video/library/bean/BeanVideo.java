/*
 * Plain holder for one video's title, default icon and play address, each a String read and
 * replaced only through its own getter and setter.
 */
package com.obretro.video.library.bean;

/**
 * Only the implicit no-argument constructor exists, so all three fields are null until set.
 */
public class BeanVideo {

    private String videoTitle;              //        	视频标题

    private String videoDefaultIcon;        //        	默认图标

    private String videoPlayUrl;            //        	视频地址

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public String getVideoDefaultIcon() {
        return videoDefaultIcon;
    }

    public void setVideoDefaultIcon(String videoDefaultIcon) {
        this.videoDefaultIcon = videoDefaultIcon;
    }

    public String getVideoPlayUrl() {
        return videoPlayUrl;
    }

    public void setVideoPlayUrl(String videoPlayUrl) {
        this.videoPlayUrl = videoPlayUrl;
    }
}
