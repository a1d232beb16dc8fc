// Stand-in for the Baidu map SDK class com.baidu.mapapi.map.Symbol, written for GeneBook.
// Written from GeneBook's calls to it, not from the maker's code.
package com.baidu.mapapi.map;

/**
 * How a {@link Graphic} is drawn: line colour and width in pixels.
 */
public class Symbol {
    private int lineColor = android.graphics.Color.BLACK;
    private int lineWidth = 1;

    public Symbol() {
    }

    public void setLineSymbol(Color color, int width) {
        lineColor = android.graphics.Color.argb(color.alpha, color.red, color.green, color.blue);
        lineWidth = width;
    }

    int getLineColor() {
        return lineColor;
    }

    int getLineWidth() {
        return lineWidth;
    }

    /**
     * A colour as 0..255 components.
     */
    public class Color {
        public int red;
        public int green;
        public int blue;
        public int alpha;

        public Color() {
        }
    }
}
