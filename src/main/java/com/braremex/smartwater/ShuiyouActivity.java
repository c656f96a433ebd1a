/*
 * Shows the activity_shuiyou layout and adds no behavior beyond AppCompatActivity's.
 */
package com.braremex.smartwater;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class ShuiyouActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shuiyou);
    }
}
