/*
 * Shows the ringtone alert screen and hands its action button to a NavigationClickListener built
 * with this activity. The inflated binding is kept in a public field.
 */
package com.valvirix.selcuklu.ringtone.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import app.base.BaseActivity;
import app.databinding.ActivityRingtoneAlertBinding;
import app.ui2.NavigationClickListener;

import com.valvirix.selcuklu.ringtone.R;

import kotlin.jvm.internal.Intrinsics;

public final class RingtoneAlertActivity extends BaseActivity {
    public ActivityRingtoneAlertBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityRingtoneAlertBinding contentBinding = DataBindingUtil.setContentView(this, R.layout.activity_ringtone_alert);
        // The Kotlin check throws if the binding is null, so the field below never receives null.
        Intrinsics.checkNotNullExpressionValue(contentBinding, "setContentView(this, R.l\u2026.activity_ringtone_alert)");
        binding = contentBinding;
        contentBinding.actionButton.setOnClickListener(new NavigationClickListener(this));
    }
}
