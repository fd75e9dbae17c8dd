/*
 * Wraps ChildMusic for a sectioned list of the BaseRecyclerViewAdapterHelper library: the
 * boolean-and-title constructor makes a header row, and the other makes an item row carrying a
 * ChildMusic.
 */
package com.garrorex.haoshengshuohua.javaBean;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.garrorex.haoshengshuohua.database.dbbean.ChildMusic;


public class FrlSection extends SectionEntity<ChildMusic> {
    public FrlSection(boolean isHeader, String header) {
        super(isHeader, header);
    }
    public FrlSection(ChildMusic childMusic) {
        super(childMusic);
    }
}
