/*
 * Holds two comparable bounds, checked once in the constructor and never changed, and answers
 * inclusive membership for values and whole ranges. Equality and hashing use both bounds, so equal
 * ranges act alike as map keys.
 */
package com.youku.raptor.vLayout;

/**
 * An immutable closed range [lower, upper].
 */
public final class Range<T extends Comparable<? super T>> {
    private final T mLower;
    private final T mUpper;

    public Range(T lower, T upper) {
        if (lower == null || upper == null) {
            throw new IllegalArgumentException("lower and upper must not be null");
        }
        // Equal bounds are allowed, so [5, 5] holds one value; a lower bound above the upper one
        // throws.
        if (lower.compareTo(upper) > 0) {
            throw new IllegalArgumentException("lower must be less than or equal to upper");
        }
        mLower = lower;
        mUpper = upper;
    }

    public static <T extends Comparable<? super T>> Range<T> create(T lower, T upper) {
        return new Range<T>(lower, upper);
    }

    public T getLower() {
        return mLower;
    }

    public T getUpper() {
        return mUpper;
    }

    public boolean contains(T value) {
        // Both ends are inclusive: [3, 7] contains 3 and 7 but not 8, and null is never contained.
        return value != null && value.compareTo(mLower) >= 0 && value.compareTo(mUpper) <= 0;
    }

    public boolean contains(Range<T> range) {
        // [4, 7] lies within [3, 7] but [2, 5] does not; a null range gives false.
        return range != null && range.mLower.compareTo(mLower) >= 0 && range.mUpper.compareTo(mUpper) <= 0;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof Range)) {
            return false;
        }
        Range<?> r = (Range<?>) o;
        return mLower.equals(r.mLower) && mUpper.equals(r.mUpper);
    }

    @Override
    public int hashCode() {
        // Combines both bounds, matching equals.
        return mLower.hashCode() * 31 + mUpper.hashCode();
    }

    @Override
    public String toString() {
        return "[" + mLower + ", " + mUpper + "]";
    }
}
