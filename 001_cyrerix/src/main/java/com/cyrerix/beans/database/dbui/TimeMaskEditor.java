package com.cyrerix.beans.database.dbui;

import java.beans.PropertyEditorSupport;

/**
 * TimeMaskEditor is a property editor for the masks of the time fields.
 * It lists "HH:MM:SS AP" and "HH:MM:SS" as the possible options.
 */
public class TimeMaskEditor extends PropertyEditorSupport {

    /**
     * Any stored mask other than "##:##:## ??" is shown as "HH:MM:SS". A null value makes the cast
     * and compareTo throw a NullPointerException.
     */
    public String getAsText() {
        if (((String) getValue()).compareTo("##:##:## ??") == 0)
            return "HH:MM:SS AP";
        else
            return "HH:MM:SS";
    }

    public String[] getTags() {
        String[] tags = {"HH:MM:SS AP", "HH:MM:SS"};
        return tags;
    }

    /**
     * Text that matches neither tag is ignored, so the value stays as it was.
     */
    public void setAsText(String text) {
        if (text.compareTo("HH:MM:SS AP") == 0)
            setValue("##:##:## ??");
        else if (text.compareTo("HH:MM:SS") == 0)
            setValue("##:##:##");
    }
}
