/*
 * Serializable holder for one photo's index, path and thumbnail string. Each value is set and read
 * through plain accessors with no checks, so the object can be written or passed whole with Java
 * serialization.
 */
package com.evtevik.photopuzzle;

import java.io.Serializable;

public class PhotoInfo implements Serializable {
    private int index;
    private String path;
    private String thumbnail;

    public String getPath() {
        return path;
    }

    public void setIndex(int i) {
        index = i;
    }

    public void setPath(String p) {
        path = p;
    }

    public int getIndex() {
        return index;
    }

    public void setThumbnail(String t) {
        thumbnail = t;
    }

    public String getThumbnail() {
        return thumbnail;
    }

}
