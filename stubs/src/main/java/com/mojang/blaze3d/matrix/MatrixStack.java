// Stand-in for Minecraft 1.16.5's MatrixStack: a stack of 2D translations and scales that the
// recorded drawing applies to positions and sizes.
package com.mojang.blaze3d.matrix;

import java.util.ArrayDeque;
import java.util.Deque;

public class MatrixStack {
    /** translate x, translate y, scale x, scale y */
    private final Deque<double[]> stack = new ArrayDeque<>();

    public MatrixStack() { stack.push(new double[] {0, 0, 1, 1}); }

    /** push */
    public void func_227860_a_() { stack.push(stack.peek().clone()); }

    /** pop */
    public void func_227865_b_() { stack.pop(); }

    /** translate */
    public void func_227861_a_(double x, double y, double z) {
        double[] m = stack.peek();
        m[0] += x * m[2];
        m[1] += y * m[3];
    }

    /** scale */
    public void func_227862_a_(float x, float y, float z) {
        double[] m = stack.peek();
        m[2] *= x;
        m[3] *= y;
    }

    /** A point after the transform, as "x,y". */
    public String at(double x, double y) {
        double[] m = stack.peek();
        return Math.round(m[0] + x * m[2]) + "," + Math.round(m[1] + y * m[3]);
    }

    /** A size after the scale, as "WxH". */
    public String size(double w, double h) {
        double[] m = stack.peek();
        return Math.round(w * m[2]) + "x" + Math.round(h * m[3]);
    }
}
