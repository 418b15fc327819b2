/*
 * Stand-in for ImagePicker's ImageItem (com.lzy.imagepicker), written from the callers: one image file
 * on the device, returned by ImageGridActivity.
 */
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    /** The file's name. */
    public String name;
    /** The file's absolute path. */
    public String path;
}
