/*
 * The outer class has no fields or methods of its own. Only the nested ListDTO, with read-only
 * job, pic and title strings, carries data.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class RencaikuBean {

    public static class ListDTO {
        private String job;
        private String pic;
        private String title;

        public String getJob() {
            return job;
        }

        public String getPic() {
            return pic;
        }

        public String getTitle() {
            return title;
        }
    }
}
