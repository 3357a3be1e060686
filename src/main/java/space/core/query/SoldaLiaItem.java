/*
 * Pairs a request header with the fields a query fills in for it.
 */
package space.core.query;

/**
 * One item of a cloud query: what is asked (header) and what came back.
 */
public class SoldaLiaItem {
    public Object header;
    /**
     * ResidualFolders treats any value other than 0 as a failed item.
     */
    public int errorCode;
    public boolean cached;
    public int source;
    public PkgResult result;

    public SoldaLiaItem(Object header) {
        this.header = header;
    }

    @Override
    public String toString() {
        return "SoldaLiaItem{header=" + header + ", errorCode=" + errorCode + ", result=" + result + '}';
    }
}
