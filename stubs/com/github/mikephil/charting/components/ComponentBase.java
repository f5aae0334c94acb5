package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart's ComponentBase. */
public class ComponentBase {
    private boolean enabled = true;
    private float textSize = 10f;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Kept in dp as given; the library clamps to 6–24 dp and stores pixels.
     */
    public void setTextSize(float sizeDp) {
        textSize = sizeDp;
    }

    public float getTextSize() {
        return textSize;
    }
}
