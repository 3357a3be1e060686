/*
 * Holds the envelope fields as parsed by BaseQueryHelper.parseJson; data is null when absent.
 */
package space.core.query.net.base;

import org.json.JSONObject;

/**
 * The JSON envelope of a query answer: {"code": .., "msg": .., "data": {..}}.
 */
public class QueryResponse {
    public Object code;
    public String message;
    public JSONObject data;
}
