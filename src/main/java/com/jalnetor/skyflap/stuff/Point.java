/*
 * Mutable pair of public ints; it has no equals, so two Points compare by reference.
 */
package com.jalnetor.skyflap.stuff;

/**
 * A pair of ints: a grid cell or a pixel position.
 */
public class Point {
    public int x;
    public int y;

    public Point() {
    }

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
