/*
 * Displays the activity_im_group_member_details layout in a plain AppCompatActivity, with no data
 * loading or interaction of its own.
 */
package com.bravedex.management.im;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bravedex.management.R;

public class ImMemberDetailsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_group_member_details);
    }
}
