package com.garrorex.haoshengshuohua.javaBean;

public class JiucuoTypeBean {

    public static class TypeDTO {
        private String name;

        public String getName() {
            return name;
        }
    }
}
