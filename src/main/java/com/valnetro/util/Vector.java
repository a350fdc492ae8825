/*
 * Mutable 2D float vector used for positions and directions. Methods without an N suffix change
 * this vector and return it for chaining, while the N variants copy first and leave the receiver
 * untouched. Among the static helpers, add and substractN return new vectors, but divide and
 * normalVector change their argument. Jackson can create instances through the private no-argument
 * constructor.
 */
package com.valnetro.util;

import com.badlogic.gdx.math.Vector3;
import com.fasterxml.jackson.annotation.JsonCreator;

public class Vector {

    private float x;
    private float y;

    /**
     * Fields start at 0, 0 when Jackson creates the object through this constructor.
     */
    @JsonCreator
    private Vector() {

    }

    public Vector(final float x, final float y) {
        this.x = x;
        this.y = y;
    }

    public Vector(final Vector vector) {
        this.x = vector.getX();
        this.y = vector.getY();
    }

    /**
     * The z component of the libGDX vector is dropped.
     */
    public Vector(final Vector3 vector) {
        this.x = vector.x;
        this.y = vector.y;
    }

    /**
     * Returns a new instance on each call, so callers may change it without affecting others.
     */
    public static Vector NULL() {
        return new Vector(0, 0);
    }

    public float getX() {
        return this.x;
    }

    public void setX(final float x) {
        this.x = x;
    }

    public float getY() {
        return this.y;
    }

    public void setY(final float y) {
        this.y = y;
    }

    public void set(final Vector other) {
        set(other.x, other.y);
    }

    public void set(final float x, final float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Uses ==, so -0.0f counts as zero here, while equals treats 0.0f and -0.0f as different bit
     * patterns.
     */
    public boolean isNull() {
        return this.x == 0 && this.y == 0;
    }

    /**
     * Changes this vector; addN applies the same step to a copy.
     */
    public Vector add(final Vector v) {
        this.x += v.getX();
        this.y += v.getY();
        return this;
    }

    public Vector addN(final Vector v) {
        return new Vector(this).add(v);
    }

    /**
     * Neither argument is changed.
     */
    public static Vector add(final Vector v1, final Vector v2) {
        return new Vector(v1.getX() + v2.getX(), v1.getY() + v2.getY());
    }

    public Vector multiply(final float d) {
        this.x *= d;
        this.y *= d;
        return this;
    }

    public Vector multiplyN(final float d) {
        return new Vector(this).multiply(d);
    }

    public Vector multiply(final float xs, final float ys) {
        this.x *= xs;
        this.y *= ys;
        return this;
    }

    public Vector multiplyN(final float xs, final float ys) {
        return new Vector(this).multiply(xs, ys);
    }

    public float scalarProduct(final Vector otherVector) {
        return this.getX() * otherVector.getX() + this.getY() * otherVector.getY();
    }

    @Override
    public String toString() {
        return "Vector [x=" + x + ", y=" + y + "]";
    }

    public float length() {
        return (float) Math.sqrt((this.x * this.x + this.y * this.y));
    }

    public float lengthSquare() {
        return this.x * this.x + this.y * this.y;
    }

    public boolean hasLengthZero() {
        return this.x == 0 && this.y == 0;
    }

    public Vector substract(final Vector other) {
        this.setX(this.getX() - other.getX());
        this.setY(this.getY() - other.getY());
        return this;
    }

    public Vector substractN(final Vector other) {
        return substractN(this, other);
    }

    public static Vector substractN(final Vector v1, final Vector v2) {
        return new Vector(v1.getX(), v1.getY()).substract(v2);
    }

    /**
     * Changes v itself; a divisor of 0 gives infinite components, or NaN where a component is also
     * 0.
     */
    public static Vector divide(final Vector v, final float divisor) {
        v.setX(v.getX() / divisor);
        v.setY(v.getY() / divisor);
        return v;
    }

    public Vector divide(final float divisor) {
        return divide(this, divisor);
    }

    public Vector divideN(final float divisor) {
        return divide(new Vector(this), divisor);
    }

    /**
     * (3, 4) has length 5 and becomes (0.6, 0.8); a zero vector divides 0 by 0 and gets NaN
     * components.
     */
    public static Vector normalVector(final Vector v) {
        return Vector.divide(v, v.length());
    }

    public Vector normalize() {
        return normalVector(this);
    }

    public Vector normalizeN() {
        return new Vector(this).normalize();
    }

    public static float distance(final Vector v1, final Vector v2) {
        return substractN(v1, v2).length();
    }

    public static float distanceSquare(final Vector v1, final Vector v2) {
        return substractN(v1, v2).lengthSquare();
    }

    public static float dotProduct(final Vector v1, final Vector v2) {
        return v1.getX() * v2.getX() + v1.getY() * v2.getY();
    }

    /**
     * Angle is in degrees; rotating (1, 0) by 90 around (0, 0) gives about (0, 1), which is
     * counterclockwise with y pointing up.
     */
    public Vector rotate(final float alpha, final Vector rotPoint) {
        return rotateR((float) Math.toRadians(alpha), rotPoint);
    }

    public Vector rotateR(final float alpha, final Vector rotPoint) {
        // Results go into locals first because newY still needs the original x.
        final float newX = (this.x - rotPoint.x) * (float) Math.cos(alpha) - (this.y - rotPoint.y)
                * (float) Math.sin(alpha) + rotPoint.x;
        final float newY = (this.x - rotPoint.x) * (float) Math.sin(alpha) + (this.y - rotPoint.y)
                * (float) Math.cos(alpha) + rotPoint.y;
        this.x = newX;
        this.y = newY;
        return this;
    }

    /**
     * atan2 returns radians in (-π, π]; (0, 1) gives π/2 and (-1, 0) gives π.
     */
    public float getRotation() {
        return (float) Math.atan2(this.y, this.x);
    }

    public float getRotationDegree() {
        return (float) Math.toDegrees((this.getRotation()));
    }

    /**
     * With x equal to 0 the float division gives an infinite value, or NaN when y is also 0.
     */
    public float getGradient() {
        return this.y / this.x;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        int temp;
        temp = Float.floatToIntBits(this.x);
        result = prime * result + (temp ^ (temp >>> 32));
        temp = Float.floatToIntBits(this.y);
        result = prime * result + (temp ^ (temp >>> 32));
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (!(obj instanceof Vector))
            return false;
        Vector other = (Vector) obj;
        // Bitwise comparison makes NaN equal to NaN and 0.0f unequal to -0.0f, unlike the == test
        // in isNull.
        if (Float.floatToIntBits(this.x) != Float.floatToIntBits(other.x))
            return false;
        if (Float.floatToIntBits(this.y) != Float.floatToIntBits(other.y))
            return false;
        return true;
    }

    /**
     * Calculates the "Manhatten-Distance" between points
     */
    public static float manhattenDistance(Vector v1, Vector v2) {
        // For (1, 2) and (4, 6) the result is 3 + 4 = 7, whereas distance gives 5.
        float distX = Math.abs(v1.getX() - v2.getX());
        float distY = Math.abs(v1.getY() - v2.getY());
        return distX + distY;
    }
}
