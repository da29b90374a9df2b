package com.talnotix.liaoliaoba.wdiget;

/**
 * One share of MyView's ring: the amount, its label and its sweep in degrees.
 */
public class ViewData {
    public int value;
    public String label;
    public float angle;

    public ViewData(int value, String label, float angle) {
        this.value = value;
        this.label = label;
        this.angle = angle;
    }
}
