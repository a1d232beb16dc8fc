// Stand-in for the Baidu map SDK class com.baidu.mapapi.map.Graphic, written for GeneBook.
// Written from GeneBook's calls to it, not from the maker's code.
package com.baidu.mapapi.map;

/**
 * A shape with its drawing style, shown by a {@link GraphicsOverlay}.
 */
public class Graphic {
    private final Geometry geometry;
    private final Symbol symbol;

    public Graphic(Geometry geometry, Symbol symbol) {
        this.geometry = geometry;
        this.symbol = symbol;
    }

    Geometry getGeometry() {
        return geometry;
    }

    Symbol getSymbol() {
        return symbol;
    }
}
