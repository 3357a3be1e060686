/*
 * Outcome of one batch query, as filled by SoldaLiaCodec.parseResult: an error code, an optional
 * message, and the per-package results in server order.
 */
package space.soldalia;

import java.util.Collection;

import space.core.query.PkgResult;

public class PkgBatchQueryResult {
    public int errorCode;
    public String errorMsg;
    /**
     * This field is package-private, so it is set and read only by code in this package, such as
     * the codec.
     */
    Collection<PkgResult> results;

    @Override
    public String toString() {
        return "PkgBatchQuryResult{" +
                "mErrorCode=" + errorCode +
                ", mErrorMsg='" + errorMsg + '\'' +
                ", mResults=" + results +
                '}';
    }
}
