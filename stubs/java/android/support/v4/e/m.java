/*
 * Stand-in for the support library's Pair under its obfuscated name m: a = first, b = second.
 */
package android.support.v4.e;

public class m<F, S> {

    public final F a;
    public final S b;

    public m(F first, S second) {
        a = first;
        b = second;
    }
}
