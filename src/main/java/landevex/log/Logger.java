/*
 * Static logging front end that formats a message with String.format only when arguments are
 * given, and forwards the result to a LogSink. Nothing is logged while enabled is false.
 */
package landevex.log;

public final class Logger {

	private static boolean enabled = false;
	private static LogSink sink = null;
	
	private static String formatMessage(String msg, Object...objects) {
		// With no arguments the message is passed through untouched, so a literal "%" in it is not
		// read as a format specifier.
		if(objects != null && objects.length != 0) {
			msg = String.format(msg, objects);
		}
		
		return msg;
	}
	
	public static void logDebug(String tag, String msg, Object...args) {
		if(enabled) {
			sink.debug(tag, formatMessage(msg, args));
		}
	}
	
	public static void logInfo(String tag, String msg, Object...args) {
		if(enabled) {
			sink.info(tag, formatMessage(msg, args));
		}
	}
	
	public static void logWarn(String tag, String msg, Object...args) {
		if(enabled) {
			sink.warn(tag, formatMessage(msg, args));
		}
	}
	
	public static void logError(Throwable t) {
		if(enabled) {
			sink.error("AppException", t);
		}
	}
}
