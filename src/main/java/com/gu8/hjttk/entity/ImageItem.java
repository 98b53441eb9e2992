package com.gu8.hjttk.entity;

import java.io.File;

/**
 * One picture of the topic being written (ConfigUtils.uploadFiles): the local file, its upload
 * progress and, once uploaded, the url the server gave back.
 */
public class ImageItem {
    private String imagePath;
    private File file;
    private long current;
    private long total;
    private String url;

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setCurrent(long current) {
        this.current = current;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
