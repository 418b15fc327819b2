/*
 * Stand-in for ImagePicker (com.lzy.imagepicker), written from the callers: the app sets the mode on
 * the shared instance, opens ImageGridActivity for a result and reads the chosen images from
 * EXTRA_RESULT_ITEMS when the result code is RESULT_CODE_ITEMS.
 */
package com.lzy.imagepicker;

public class ImagePicker {

    /** The extra of the result intent that holds the chosen images, an ArrayList of ImageItem. */
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    /** The result code of ImageGridActivity when images were chosen. */
    public static final int RESULT_CODE_ITEMS = 1004;

    private static ImagePicker instance;

    private boolean multiMode = true;
    private boolean crop = true;
    private int selectLimit = 9;

    public static synchronized ImagePicker getInstance() {
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    /** true: several images are ticked and confirmed; false: the first tap chooses one image. */
    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    /** In single mode, the chosen image is cut to its centre square and that copy is returned. */
    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public boolean isCrop() {
        return crop;
    }

    /** The most images that can be ticked in multi mode. */
    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public int getSelectLimit() {
        return selectLimit;
    }
}
