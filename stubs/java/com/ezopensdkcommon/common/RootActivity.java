// Stand-in for the EZviz demo's base activity: a plain AppCompatActivity.
package com.ezopensdkcommon.common;

import android.support.v7.app.AppCompatActivity;

public class RootActivity extends AppCompatActivity {
}
