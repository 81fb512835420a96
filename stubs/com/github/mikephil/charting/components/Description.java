// Stand-in for MPAndroidChart's Description in the patched form the app uses (text anchored by a
// TextDependency).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {

    public enum TextDependency {
        LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM
    }

    private String text = "Description Label";
    private TextDependency dependency = TextDependency.RIGHT_BOTTOM;

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setDependency(TextDependency dependency) {
        this.dependency = dependency;
    }

    public TextDependency getDependency() {
        return dependency;
    }
}
