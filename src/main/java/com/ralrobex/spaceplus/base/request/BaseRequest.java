/*
 * Gives requests their server base URL from a system property and a hook to check answers, which
 * here passes every answer through.
 */
package com.ralrobex.spaceplus.base.request;

import com.ralrobex.spaceplus.base.exception.TaskException;

/**
 * The base of the app's server requests.
 */
public class BaseRequest {

    /** The setting (system property) with the server's base URL; a run or a test sets it. */
    public static final String KEY_BASE_URL = "spaceplus.server.url";

    public String getBaseUrl() {
        // Null when no one has set the property.
        return System.getProperty(KEY_BASE_URL);
    }

    /** Checks an answer; a request that knows its answers refuses the bad ones. */
    public <T> T checkResponse(T response) throws TaskException {
        // Returns the answer unchanged; only an overriding request can throw.
        return response;
    }
}
