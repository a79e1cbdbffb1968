/*
 * Plane geometry helpers: the Euclidean distance between two points, and a strict test for whether
 * a point lies inside a circle.
 */
package com.meltavex.finance.android.utils;

public class MathUtil {

	/**
	 * 两点间的距离
	 */
	public static double distance(double pointX, double pointY, double judgeX,
			double judgeY) {
		return Math.sqrt(Math.abs(pointX - judgeX)
				* Math.abs(pointX - judgeX) + Math.abs(pointY - judgeY)
				* Math.abs(pointY - judgeY));
	}

	/**
	 * 判断点A是否在以点B为圆心且指定半径r的圆内
	 * 
	 * @param aX
	 *            XY 数值可由MotionEvent获取
	 */
	public static boolean isWithinRadius(float x, float y, float r, float aX,
			float aY) {
		// The comparison is strict, so a point exactly on the circle is outside. For example,
		// centre (0,0), r 5 and point (3,4) give 5 < 5, which is false.
		return Math.sqrt((x - aX) * (x - aX) + (y - aY) * (y - aY)) < r;
	}
}
