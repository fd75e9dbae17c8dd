/*
 * Declares an empty type with no fields or methods of its own.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class StudyGardenMessageBean {
}
