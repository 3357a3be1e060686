/*
 * Asks the residual-folder service about one package. It wraps the package in a single query item,
 * runs PkgResidualQuery against the configured URLs and copies the returned folder paths into a
 * list.
 */
package space.soldalia;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import space.core.query.PkgRecord;
import space.core.query.ResidualQueryParam;
import space.core.query.SoldaLiaItem;
import space.core.query.net.residual.PkgHeader;
import space.core.query.net.residual.config.ResidualQueryConfig;

/**
 * The junk engine's entry to the residual-folder cloud query: which folders a package leaves
 * behind on the storage.
 */
public class ResidualFolders {

    /**
     * Returns the package's leftover folders (paths relative to the external storage root), an
     * empty list when it has none, or null when no answer came. Call off the UI thread.
     */
    public static List<String> query(Context context, String packageName) {
        String[] urls = ResidualQueryConfig.getUrls();
        // Without configured URLs no request is made and null is returned.
        if (urls == null) {
            return null;
        }
        SoldaLiaItem item = new SoldaLiaItem(new PkgHeader(packageName));
        PkgResidualQuery query = new PkgResidualQuery(context, urls);
        // A failed query and an item error code other than 0 both give null, which callers can
        // tell apart from an empty list.
        if (!query.query(Collections.singletonList(item), new ResidualQueryParam()) || item.errorCode != 0) {
            return null;
        }
        List<String> dirs = new ArrayList<String>();
        if (item.result.dirs != null) {
            for (PkgRecord record : item.result.dirs) {
                dirs.add(record.dir);
            }
        }
        return dirs;
    }
}
