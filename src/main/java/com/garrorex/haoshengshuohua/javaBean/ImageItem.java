/*
 * Describes one image by id and two paths; it is Serializable, and isSelected starts false.
 */
package com.garrorex.haoshengshuohua.javaBean;

import java.io.Serializable;

public class ImageItem implements Serializable {
	public String imageId;
	public String thumbnailPath;
	public String imagePath;
	public boolean isSelected = false;

}
