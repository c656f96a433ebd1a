/*
 * Shows the near-water layout through the content-id hook; init adds no further setup.
 */
package com.braremex.smartwater.setting;

import com.braremex.smartwater.BaseActivity;
import com.braremex.smartwater.R;

public class NearWaterActivity extends BaseActivity {

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_near_water;
    }

    @Override
    protected void init() {

    }
}
