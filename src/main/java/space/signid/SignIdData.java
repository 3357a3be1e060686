/*
 * Plain holder for a version number, a cache lifetime and an array of ids, with a text form that
 * prints all three fields.
 */
package space.signid;

import java.util.Arrays;

public class SignIdData {
    public int version;
    public int cacheLifeTime;
    public int[] falseIds;

    @Override
    public String toString() {
        return "SignIdData{" +
                "mVersion=" + version +
                ", mCacheLifeTime=" + cacheLifeTime +
                ", mFalseIds=" + Arrays.toString(falseIds) +
                '}';
    }
}
