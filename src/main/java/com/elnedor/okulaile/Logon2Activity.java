/*
 * Shows the logon2_activity layout and nothing else; it keeps no state and reads no intent extras.
 */
package com.elnedor.okulaile;

import android.app.Activity;
import android.os.Bundle;

public class Logon2Activity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.logon2_activity);
    }
}
