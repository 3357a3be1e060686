/*
 * One selectable feedback category: its display name and whether the form has it selected.
 */
package com.ralrobex.spaceplus.setting.feedback.bean;

/**
 * A feedback category of the feedback form.
 */
public class FeedbackItemBean {

    public String fbItemName;

    public boolean isSelected;

    public FeedbackItemBean(String fbItemName) {
        this.fbItemName = fbItemName;
    }
}
