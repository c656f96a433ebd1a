package com.braremex.smartwater.bean;

/**
 * One row of a list: a task (image, name, points, remark) or an express trace (text, time).
 */
public class Trace {

    private String image;
    private String content;
    private String integral;
    private String info;

    public Trace(String image, String content, String integral, String info) {
        this.image = image;
        this.content = content;
        this.integral = integral;
        this.info = info;
    }

    /**
     * An express trace row (text and time); it has no image. The flag would mark the newest row,
     * and callers give no row that mark.
     */
    public Trace(boolean first, String content, String integral, String info) {
        this(null, content, integral, info);
    }

    public String getImage() {
        return image;
    }

    public String getContent() {
        return content;
    }

    public String getIntegral() {
        return integral;
    }

    public String getInfo() {
        return info;
    }
}
