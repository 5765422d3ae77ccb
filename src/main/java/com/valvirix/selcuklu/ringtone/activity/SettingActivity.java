/*
 * Lets the user make the selected tone a system sound. onCreate binds the layout, hooks the three
 * buttons to setTone, starts loading the list in RingtoneListViewModel and observes its loading
 * LiveData twice, once through CallbackDispatcher and once to show the tone's title. Each press
 * checks storage permission, copies the tone into the public Ringtones directory with copyTone,
 * then hands the type to RingtoneSetterRunnable.
 */
package com.valvirix.selcuklu.ringtone.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.util.TypedValue;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.valvirix.selcuklu.ringtone.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.base.BaseActivity;
import app.databinding.ActivitySettingBinding;
import app.ringtone.ui.CallbackDispatcher;
import app.ui.CounterHolder;
import app.ui2.DismissClickListener;
import app.ui2.RingtoneSetterRunnable;
import app.ui2.StoragePermissionClickListener;
import model.RingtoneItem;
import ringtone.viewmodel.RingtoneListViewModel;

/**
 * Sets the tone of the row MainActivity opened it for (CounterHolder.count) as call ringtone,
 * alarm or notification sound.
 */
public final class SettingActivity extends BaseActivity {
    public ActivitySettingBinding binding;
    public RingtoneListViewModel ringtoneViewModel;
    /** The chosen tone's copy that the system default is set to. */
    public File myMusicFilePath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_setting);
        binding.ringtoneButton.setOnClickListener(v -> setTone(0));
        binding.alarmButton.setOnClickListener(v -> setTone(1));
        binding.notificationButton.setOnClickListener(v -> setTone(2));

        // A ViewModelProvider scoped to this activity returns the same RingtoneListViewModel
        // across configuration changes, though loadAllRingtones is still called on every onCreate.
        ringtoneViewModel = new ViewModelProvider(this).get(RingtoneListViewModel.class);
        ringtoneViewModel.loadAllRingtones(this);
        ringtoneViewModel.loading.observe(this, new CallbackDispatcher(this));
        // The loaded value is ignored; the title comes from selectedTone, so ringtones must
        // already hold an entry at CounterHolder.count.
        ringtoneViewModel.loading.observe(this, loaded -> binding.titleText.setText(selectedTone().title));
    }

    public RingtoneItem selectedTone() {
        return ringtoneViewModel.ringtones.get(CounterHolder.count);
    }

    /**
     * Type 0 sets the call ringtone, 1 the alarm and 2 the notification sound. Writing the tone's
     * file needs storage permission, which is asked for first when missing.
     */
    public void setTone(int type) {
        // With permission missing, the dialog's Allow hands off to StoragePermissionClickListener
        // and this call ends without copying anything.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            new AlertDialog.Builder(this)
                    .setMessage("Storage permission is needed to save the tone.")
                    .setPositiveButton("Allow", new StoragePermissionClickListener(this))
                    .setNegativeButton("Cancel", DismissClickListener.INSTANCE)
                    .show();
            return;
        }
        try {
            copyTone(selectedTone());
        } catch (IOException e) {
            Log.e("RingtoneUtils", "Could not save the tone", e);
            return;
        }
        new RingtoneSetterRunnable(this, type).run();
    }

    /** Copies the tone's raw file, keeping its extension, to myMusicFilePath. */
    private void copyTone(RingtoneItem tone) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES);
        // The result is ignored; if the directory cannot be made, opening the output below throws
        // and setTone logs it.
        dir.mkdirs();
        TypedValue raw = new TypedValue();
        // With resolveRefs true, raw.string holds the resource's file path, e.g.
        // res/raw/evening.ogg.
        getResources().getValue(tone.resId, raw, true);
        String rawPath = raw.string.toString();
        // Title Evening with that path gives Ringtones/Evening.ogg; an existing file of that name
        // is overwritten, and a path with no dot makes substring(-1) throw.
        myMusicFilePath = new File(dir, tone.title + rawPath.substring(rawPath.lastIndexOf('.')));
        try (InputStream in = getResources().openRawResource(tone.resId);
                OutputStream out = new FileOutputStream(myMusicFilePath)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
    }
}
