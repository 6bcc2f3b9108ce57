/*
 * Mutable holder of seven String fields: id, title, description, image, editor name, reference and
 * category. They can be set one at a time or all together through the seven-argument constructor.
 */
package com.welvadex.app.forwardSailing.model;

public class news {

    /**
     * These fields have package-private access, so classes in this package can read or write them
     * directly without going through the accessors.
     */
    String strID,strTitle,strDescription,strImage,strEditorName,strReference,strCategory;

    public news(){

    }

    /**
     * Assigns in parameter order; every parameter is a String, so swapped arguments compile
     * without error.
     */
    public news(String strID, String strTitle, String strDescription, String strImage, String strEditorName, String strReference, String strCategory) {
        this.strID = strID;
        this.strTitle = strTitle;
        this.strDescription = strDescription;
        this.strImage = strImage;
        this.strEditorName = strEditorName;
        this.strReference = strReference;
        this.strCategory = strCategory;
    }

    public String getStrID() {
        return strID;
    }

    public void setStrID(String strID) {
        this.strID = strID;
    }

    public String getStrTitle() {
        return strTitle;
    }

    public void setStrTitle(String strTitle) {
        this.strTitle = strTitle;
    }

    /**
     * From here on the accessors spell str in lowercase after get or set (getstrDescription),
     * unlike getStrID and getStrTitle, so callers must use these exact spellings.
     */
    public String getstrDescription() {
        return strDescription;
    }

    public void setstrDescription(String strDescription) {
        this.strDescription = strDescription;
    }

    public String getstrImage() {
        return strImage;
    }

    public void setstrImage(String strImage) {
        this.strImage = strImage;
    }

    public String getstrEditorName() {
        return strEditorName;
    }

    public void setstrEditorName(String strEditorName) {
        this.strEditorName = strEditorName;
    }

    public String getstrReference() {
        return strReference;
    }

    public void setstrReference(String strReference) {
        this.strReference = strReference;
    }


    public String getstrCategory() {
        return strCategory;
    }

    public void setstrCategory(String strCategory) {
        this.strCategory = strCategory;
    }

}
