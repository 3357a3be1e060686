/*
 * Plain holder filled by BaseNetQuery.newQueryContext and given to the subclass's request builder
 * and response parser.
 */
package space.signid;

/**
 * The fields of one query packet: command, sequence number, device and app ids, and the keys
 * that crypt the request and the response.
 */
public class QueryContext {
    public short cmd;
    public int seq;
    public byte[] deviceId;
    public byte[] appId;
    public byte[] requestKey;
    public byte[] responseKey;
}
