/*
 * Holds one package's answer fields; dirs may be null, which ResidualFolders treats as no folders.
 */
package space.core.query;

import java.util.ArrayList;

/**
 * A package's answer: its id, its type (1 no folders, 3 has folders) and its leftover folders.
 */
public class PkgResult {
    public int id;
    public int type;
    public ArrayList<PkgRecord> dirs;

    @Override
    public String toString() {
        return "PkgResult{id=" + id + ", type=" + type + ", dirs=" + dirs + '}';
    }
}
