package com.albevex.mynatcom.models;

/**
 * One image folder (MediaStore bucket), filled through setters. Id and name stay null until set,
 * imageCount defaults to 1 and firstImageId to 0.
 */
public final class ImageFolder {

    private int imageCount = 1;
    private String id, name;
    private long firstImageId;

    public final int getImageCount() {
        return imageCount;
    }

    public final void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public final void setFirstImageId(long firstImageId) {
        this.firstImageId = firstImageId;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final String getId() {
        return id;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getName() {
        return name;
    }

    @Override
    public final String toString() {
        // Unset fields print as "null", and an unset firstImageId prints as 0.
        return id + " " + name + " " + imageCount + " " + firstImageId;
    }

}
