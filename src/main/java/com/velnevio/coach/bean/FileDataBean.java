package com.velnevio.coach.bean;

import java.io.Serializable;

/**
 * A stored file. For a video, filePath is what the list shows and videoPath is played.
 */
public class FileDataBean implements Serializable {
    private String filePath;
    private String coverPath;//视频封面
    private String videoPath;//视频地址

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }
}
