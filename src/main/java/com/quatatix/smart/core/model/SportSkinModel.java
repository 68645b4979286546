/*
 * Describes one screen skin as a serializable bean: a background image name plus fifteen colour
 * strings for the background, top number and label, tip text, progress bar, progress button,
 * button, edit field and left/right value and label. Each field has a plain getter and setter with
 * no checks. The format of a colour string is therefore whatever the code that fills the bean and
 * the code that reads it agree on.
 */
package com.quatatix.smart.core.model;

import java.io.Serializable;

public class SportSkinModel implements Serializable {
    /**
     * bgImageName holds a name, not a colour, and is the only field here that does not end in
     * Color. Resolving it to an actual image is left to callers.
     */
    private String bgImageName;
    /**
     * Every colour field is an unchecked String, since this class parses nothing. A malformed
     * value therefore surfaces only where it is applied, and an unset one reads back as null.
     */
    private String bgColor;
    private String topNumLabelColor;
    private String topNumColor;
    private String tipTxtColor;
    /**
     * The progress bar has three separate colours (fill, background, text). The progress button
     * has three more (image, background, fill), apart from the plain button and button-text
     * colours. Styling either widget fully means setting each of its fields.
     */
    private String progressBarColor;
    private String progressBarBgColor;
    private String progressBarTxtColor;
    private String buttonProgressImageColor;
    private String buttonProgressBgColor;
    private String buttonProgressColor;
    private String buttonColor;
    private String buttonTxtColor;
    private String editColor;
    /**
     * There is a single value colour and a single label colour for the left/right pair, so both
     * sides are styled alike.
     */
    private String leftRightValueColor;
    private String leftRightLabelColor;




    public String getBgColor() {
        return bgColor;
    }

    public String getBgImageName() {
        return bgImageName;
    }

    public String getButtonColor() {
        return buttonColor;
    }

    public String getButtonProgressBgColor() {
        return buttonProgressBgColor;
    }

    public String getButtonProgressColor() {
        return buttonProgressColor;
    }

    public String getButtonProgressImageColor() {
        return buttonProgressImageColor;
    }

    public String getButtonTxtColor() {
        return buttonTxtColor;
    }

    public String getEditColor() {
        return editColor;
    }

    public String getLeftRightLabelColor() {
        return leftRightLabelColor;
    }

    public String getLeftRightValueColor() {
        return leftRightValueColor;
    }

    public String getProgressBarBgColor() {
        return progressBarBgColor;
    }

    public String getProgressBarColor() {
        return progressBarColor;
    }

    public String getProgressBarTxtColor() {
        return progressBarTxtColor;
    }

    public String getTipTxtColor() {
        return tipTxtColor;
    }

    public String getTopNumColor() {
        return topNumColor;
    }

    public String getTopNumLabelColor() {
        return topNumLabelColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setBgImageName(String bgImageName) {
        this.bgImageName = bgImageName;
    }

    public void setButtonColor(String buttonColor) {
        this.buttonColor = buttonColor;
    }

    public void setButtonProgressBgColor(String buttonProgressBgColor) {
        this.buttonProgressBgColor = buttonProgressBgColor;
    }

    public void setButtonProgressColor(String buttonProgressColor) {
        this.buttonProgressColor = buttonProgressColor;
    }

    public void setButtonProgressImageColor(String buttonProgressImageColor) {
        this.buttonProgressImageColor = buttonProgressImageColor;
    }

    public void setButtonTxtColor(String buttonTxtColor) {
        this.buttonTxtColor = buttonTxtColor;
    }

    public void setEditColor(String editColor) {
        this.editColor = editColor;
    }

    public void setLeftRightLabelColor(String leftRightLabelColor) {
        this.leftRightLabelColor = leftRightLabelColor;
    }

    public void setLeftRightValueColor(String leftRightValueColor) {
        this.leftRightValueColor = leftRightValueColor;
    }

    public void setProgressBarBgColor(String progressBarBgColor) {
        this.progressBarBgColor = progressBarBgColor;
    }

    public void setProgressBarColor(String progressBarColor) {
        this.progressBarColor = progressBarColor;
    }

    public void setProgressBarTxtColor(String progressBarTxtColor) {
        this.progressBarTxtColor = progressBarTxtColor;
    }

    public void setTipTxtColor(String tipTxtColor) {
        this.tipTxtColor = tipTxtColor;
    }

    public void setTopNumColor(String topNumColor) {
        this.topNumColor = topNumColor;
    }

    public void setTopNumLabelColor(String topNumLabelColor) {
        this.topNumLabelColor = topNumLabelColor;
    }
}
