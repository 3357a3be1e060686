/*
 * Stand-in for the support library's Pair.
 */
package android.support.v4.util;

/**
 * No equals or hashCode, unlike the support Pair.
 */
public class Pair<F, S> {

    public final F first;
    public final S second;

    public Pair(F first, S second) {
        this.first = first;
        this.second = second;
    }
}
