/*
 * Four log levels as methods; the error level takes a Throwable in place of a message.
 */
package landevex.log;

/**
 * Where Logger writes its messages.
 */
public interface LogSink {

    void debug(String tag, String msg);

    void info(String tag, String msg);

    void warn(String tag, String msg);

    void error(String tag, Throwable t);
}
