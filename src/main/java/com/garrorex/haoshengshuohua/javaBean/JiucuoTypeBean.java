/*
 * Wraps one list of TypeDTO id and name pairs.
 */
package com.garrorex.haoshengshuohua.javaBean;

import java.util.List;

public class JiucuoTypeBean {

    /**
     * getType returns this list itself, or null if it was never assigned, so callers check for
     * null before iterating.
     */
    private List<TypeDTO> type;

    public List<TypeDTO> getType() {
        return type;
    }

    public static class TypeDTO {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
