/*
 * A checked exception for failed server tasks; the one-argument constructor makes the given code
 * the message, and the TaskError names can serve as such codes.
 */
package com.ralrobex.spaceplus.base.exception;

/**
 * A server task that failed, with its message (a TaskError name when there is no other).
 */
public class TaskException extends Exception {

    public enum TaskError {
        resultIllegal, timeout
    }

    public TaskException(String code) {
        super(code);
    }

    public TaskException(String code, String message) {
        super(message);
    }
}
