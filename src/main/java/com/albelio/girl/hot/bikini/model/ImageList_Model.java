/*
 * Holds one wallpaper's full-image path, thumbnail path and category as strings; category has a
 * setter but no getter, so other classes cannot read it back.
 */
package com.albelio.girl.hot.bikini.model;

public class ImageList_Model {

    private String image, thumb, category;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
