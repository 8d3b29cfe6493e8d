/*
 * A mutable holder for a text string with its x/y offset, its size, a highlight flag that starts
 * false and a Paint that starts null.
 */
package app.leitner.store;

import android.graphics.Paint;

public final class TextLabel {
    public String text;
    public boolean highlighted;
    public int offsetX, offsetY;
    public int width, height;
    public Paint textPaint;
    public TextLabel(String text, int translateX, int translateY, int width, int height) {
        this.text = text;
        highlighted = false;
        offsetX = translateX;
        offsetY = translateY;
        this.width = width;
        this.height = height;
        textPaint = null;
    }

}
