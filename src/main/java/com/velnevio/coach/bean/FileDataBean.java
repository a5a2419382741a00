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

    public String getCoverPath() {
        return coverPath;
    }

    public String getVideoPath() {
        return videoPath;
    }
}
