// Stand-in for the EZviz play screen's advert item (guanggao_list); the app only passes the list on.
package com.videogo.ui.realplay;

import java.io.Serializable;

public class GuanggaoBean implements Serializable {
}
