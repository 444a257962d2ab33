/*
 * Shows one notification: it loads the detail layout and fills the title and message views from
 * the launching intent's "Title" and "Content" extras.
 */
package com.wipro.bto.project;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.callbacks.BaseActivity;

/**
 * One notification, opened from the list with the extras "Title" and "Content".
 */
public class NotificationActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_detail);
        TextView titleView = findViewById(R.id.tv_notification_title);
        TextView contentView = findViewById(R.id.tv_notification_message);
        // A missing extra gives null, and TextView shows null as empty text.
        titleView.setText(getIntent().getStringExtra("Title"));
        contentView.setText(getIntent().getStringExtra("Content"));
    }
}
