/*
 * Network query for residual-directory lookups. It plugs SoldaLiaCodec into the BaseNetQuery
 * framework: one override encodes the items into a request body, and the other decodes a server
 * response back into the same items. The QueryContext carries the command, sequence number, device
 * and app ids, and the separate request and response keys.
 */
package space.soldalia;

import android.content.Context;

import com.tcl.framework.log.NLog;

import java.util.Collection;

import space.core.query.SoldaLiaItem;
import space.core.query.ResidualQueryParam;
import space.core.query.ServerResponse;
import space.core.query.net.base.BaseNetQuery;
import space.signid.QueryContext;

public class PkgResidualQuery extends BaseNetQuery<SoldaLiaItem, ResidualQueryParam> {
    /**
     * Logs each candidate URL at debug level after the base class has stored them.
     */
    public PkgResidualQuery(Context context, String[] urls) {
        super(context, urls);

        for (String url : urls) {
            NLog.d(TAG, "KResidualNetWorkDirQuery url = %s", url);
        }
    }

    @Override
    protected byte[] buildRequest(QueryContext queryContext, Collection<SoldaLiaItem> items, ResidualQueryParam param) {
        // Returns null when encodeRequest rejects its inputs, for example an empty item list or
        // more than 255 items.
        return SoldaLiaCodec.encodeRequest(items, queryContext.cmd,
                queryContext.seq, queryContext.deviceId,
                queryContext.appId, queryContext.requestKey);
    }

    @Override
    protected boolean parseResponse(QueryContext queryContext, Collection<SoldaLiaItem> items, ServerResponse response) {
        // Results are written into the same item objects that were sent, matched by position.
        return SoldaLiaCodec.decodeAndSetResult(response.body, queryContext.responseKey, items);
    }
}
