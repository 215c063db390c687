/*
 * Holds a category's id, image, section and sequence as strings; only image and section have
 * getters, so other classes can set id and sequence but never read them.
 */
package com.albelio.girl.hot.bikini.model;

public class Category_Model {

    private String id, image, section, sequence;

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }
}
