package com.ralrobex.spaceplus.junk.engine.junk;

import com.ralrobex.spaceplus.junk.cleanmgr.CleanEngineListener;
import com.ralrobex.spaceplus.junk.engine.bean.JunkGroupTitle;

import java.util.List;

/**
 * A scan client: its callback and the group titles the engine fills.
 */
public class JunkScanConfig {
    public CleanEngineListener callback;
    public List<JunkGroupTitle> titles;
}
