// Plain stand-in for Umeng push's splash-message activity: no in-app message can be fetched, so it
// goes straight on to the main activity path set in InAppMessageManager.
package com.umeng.message.inapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class UmengSplashMessageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCustomPretreatment();
        String path = InAppMessageManager.getInstance(this).getMainActivityPath();
        if (path != null) {
            try {
                startActivity(new Intent(this, Class.forName(path)));
            } catch (ClassNotFoundException e) {
                Log.w("UmengSplash", "no main activity " + path);
            }
        }
        finish();
    }

    public boolean onCustomPretreatment() {
        return false;
    }
}
