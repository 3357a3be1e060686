/*
 * query builds a QueryContext and asks the subclass for the request bytes. It posts them to each
 * URL in turn through HttpPost until one answers, then decrypts that answer with BaseQueryHelper
 * and hands it to the subclass's parser. The sequence counter is shared by all instances in the
 * process.
 */
package space.core.query.net.base;

import android.content.Context;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.Collection;

import app.util.HttpPost;
import space.core.query.ServerResponse;
import space.signid.QueryContext;
import space.util.DeviceInfo;
import space.util.HostSelector;
import space.util.TextUtil;

/**
 * A cloud query: builds the request packet, posts it to the first URL and on failure to the
 * others in turn (HostSelector), AES-decrypts the answer and lets the subclass read it.
 * Call query off the UI thread.
 */
public abstract class BaseNetQuery<T, P> {
    protected static final String TAG = "BaseNetQuery";
    /** The query command and the request key, shared with the server. */
    public static final short CMD_QUERY = 1;
    public static final byte[] REQUEST_KEY = {'v', '1'};

    /**
     * Guarded by the class lock in newQueryContext, so concurrent queries get distinct numbers; it
     * wraps to negative after Integer.MAX_VALUE.
     */
    private static int nextSeq = 1;

    protected final Context context;
    private final int urlCount;
    private final HostSelector hostSelector;

    public BaseNetQuery(Context context, String[] urls) {
        // Keeps the application context so that a query does not hold on to an activity.
        this.context = context.getApplicationContext();
        this.urlCount = urls.length;
        this.hostSelector = new HostSelector(urls, 0, HostSelector.timeoutMs);
    }

    protected abstract byte[] buildRequest(QueryContext queryContext, Collection<T> items, P param);

    protected abstract boolean parseResponse(QueryContext queryContext, Collection<T> items, ServerResponse response);

    /** Runs the query; true when an answer was read into the items. */
    public boolean query(Collection<T> items, P param) {
        QueryContext queryContext = newQueryContext();
        // A null request ends the query with false before any network call.
        byte[] request = buildRequest(queryContext, items, param);
        if (request == null) {
            return false;
        }
        for (int retry = 0; retry < urlCount; retry++) {
            // A null answer counts as this host failing, and the next retry index is tried.
            byte[] answer = HttpPost.post(hostSelector.getHost(retry), "application/octet-stream", request);
            if (answer != null) {
                ServerResponse response = new ServerResponse();
                response.body = BaseQueryHelper.decrypt(BaseQueryHelper.AES_KEY, answer);
                // The first non-null answer ends the loop even when parsing fails. A decryption
                // failure leaves body null for the parser to handle.
                return parseResponse(queryContext, items, response);
            }
        }
        return false;
    }

    private QueryContext newQueryContext() {
        QueryContext qc = new QueryContext();
        qc.cmd = CMD_QUERY;
        synchronized (BaseNetQuery.class) {
            qc.seq = nextSeq++;
        }
        String androidId = DeviceInfo.getAndroidId(context);
        qc.deviceId = TextUtil.padToBytes(TextUtils.isEmpty(androidId) ? "" : androidId);
        try {
            // MD5 gives 16 bytes; on any failure appId stays null.
            qc.appId = MessageDigest.getInstance("MD5").digest(context.getPackageName().getBytes("UTF-8"));
        } catch (Exception e) {
            qc.appId = null;
        }
        qc.requestKey = REQUEST_KEY;
        // The server crypts its answer with the 6-byte device field it received.
        qc.responseKey = new byte[6];
        // arraycopy throws IndexOutOfBoundsException if deviceId is shorter than 6 bytes.
        System.arraycopy(qc.deviceId, 0, qc.responseKey, 0, 6);
        return qc;
    }
}
