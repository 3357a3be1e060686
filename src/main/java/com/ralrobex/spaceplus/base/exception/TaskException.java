package com.ralrobex.spaceplus.base.exception;

/**
 * A server task that failed: a code (a TaskError name or the server's code) and a message.
 */
public class TaskException extends Exception {

    public enum TaskError {
        resultIllegal, timeout
    }

    private final String code;

    public TaskException(String code) {
        this(code, code);
    }

    public TaskException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
