/*
 * Fits a least-squares line to paired x and y samples once, in the constructor.
 */
package com.ellarex.jimoyue.customload;

/**
 * 最小二乘直线 y = intercept + slope * x
 */
public class LinearRegression {
    private final double intercept;
    private final double slope;

    public LinearRegression(float[] x, float[] y) {
        // The arrays must have equal length. An empty array divides zero by zero and yields NaN.
        int n = x.length;
        double meanX = 0, meanY = 0;
        for (int i = 0; i < n; i++) {
            meanX += x[i];
            meanY += y[i];
        }
        meanX /= n;
        meanY /= n;

        double xx = 0, xy = 0;
        for (int i = 0; i < n; i++) {
            xx += (x[i] - meanX) * (x[i] - meanX);
            xy += (x[i] - meanX) * (y[i] - meanY);
        }
        // Example: x {0,1,2}, y {1,3,5} gives means 1 and 3, xx 2, xy 4, so slope 2 and intercept
        // 1. Identical x values make xx zero.
        slope = xy / xx;
        intercept = meanY - slope * meanX;
    }

    public double intercept() {
        return intercept;
    }

    public double slope() {
        return slope;
    }
}
