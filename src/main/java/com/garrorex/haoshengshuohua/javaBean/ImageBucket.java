/*
 * Groups ImageItem entries under a name; count starts at 0 and imageList stays null until
 * assigned.
 */
package com.garrorex.haoshengshuohua.javaBean;

import java.util.List;

 public class ImageBucket {
	public int count = 0;
 	public String bucketName;
 	public List<ImageItem> imageList;
}
