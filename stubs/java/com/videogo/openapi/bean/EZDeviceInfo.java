// Stand-in for the EZviz SDK's device description; the app hands it on empty.
package com.videogo.openapi.bean;

import java.io.Serializable;

public class EZDeviceInfo implements Serializable {
}
