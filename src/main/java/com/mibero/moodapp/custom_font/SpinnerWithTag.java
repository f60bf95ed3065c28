/*
 * Pairs a shown name with a hidden id: a view that displays items by toString shows the name,
 * while getTag gives the id of the picked item.
 */
package com.mibero.moodapp.custom_font;

/**
 * A spinner item: the name is shown, the tag is the id behind it.
 */
public class SpinnerWithTag {
    private String name;
    private String tag;

    public SpinnerWithTag(String name, String tag) {
        this.name = name;
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    @Override
    public String toString() {
        return name;
    }
}
