/*
 * Maps the app's seven data-bound layouts to their binding classes and back. A static table turns
 * each layout resource id into a local index from 1 to 7. getDataBinder looks up that index,
 * checks the root view's tag against the expected "layout/<name>_0" string and builds the matching
 * binding. getLayoutId runs the reverse lookup from tag to resource id. collectDependencies
 * returns the data binding library's base-adapter mapper as its only dependency.
 */
package com.valvirix.selcuklu.ringtone;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import app.databinding.ActivityMainBinding;
import app.databinding.ActivityRingtoneAlertBinding;
import app.databinding.ActivitySettingBinding;
import app.databinding.ActivitySplashBinding;
import app.databinding.ContentMainBinding;
import app.databinding.ItemToneBinding;
import app.databinding.MusicControlsBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean "not one of this app's layouts".
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_ACTIVITYRINGTONEALERT = 2;

  private static final int LAYOUT_ACTIVITYSETTING = 3;

  private static final int LAYOUT_ACTIVITYSPLASH = 4;

  private static final int LAYOUT_CONTENTMAIN = 5;

  private static final int LAYOUT_ITEMTONE = 6;

  private static final int LAYOUT_MUSICCONTROLS = 7;

  /**
   * Capacity 7 matches the seven entries put in the static block below, so the array never has to
   * grow.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ringtone_alert, LAYOUT_ACTIVITYRINGTONEALERT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_main, LAYOUT_CONTENTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_tone, LAYOUT_ITEMTONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.music_controls, LAYOUT_MUSICCONTROLS);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Sized for the single dependency added on the next line.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id missing from the table gives 0, which skips the branch and returns null instead
    // of throwing.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Once the layout is known, the root view must carry a tag; an untagged root throws before
      // any binding is built.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          // The tag must equal the expected string exactly; any other tag for a known layout
          // throws IllegalArgumentException that reports what was received.
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRINGTONEALERT: {
          if ("layout/activity_ringtone_alert_0".equals(tag)) {
            return new ActivityRingtoneAlertBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ringtone_alert is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTING: {
          if ("layout/activity_setting_0".equals(tag)) {
            return new ActivitySettingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTMAIN: {
          if ("layout/content_main_0".equals(tag)) {
            return new ContentMainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for content_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTONE: {
          if ("layout/item_tone_0".equals(tag)) {
            return new ItemToneBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_tone is invalid. Received: " + tag);
        }
        case  LAYOUT_MUSICCONTROLS: {
          if ("layout/music_controls_0".equals(tag)) {
            return new MusicControlsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for music_controls is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the table is consulted.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked: a known layout with an untagged first view throws,
      // and every other path ends in null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same result as an unknown tag, since Android never assigns 0 as a
    // resource id.
    if (tag == null) {
      return 0;
    }
    // A String switch compares with equals, so the tag must match case and suffix exactly.
    switch (tag) {
      case "layout/activity_main_0": return R.layout.activity_main;
      case "layout/activity_ringtone_alert_0": return R.layout.activity_ringtone_alert;
      case "layout/activity_setting_0": return R.layout.activity_setting;
      case "layout/activity_splash_0": return R.layout.activity_splash;
      case "layout/content_main_0": return R.layout.content_main;
      case "layout/item_tone_0": return R.layout.item_tone;
      case "layout/music_controls_0": return R.layout.music_controls;
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // The layouts declare no variables, so BR holds only _all (0).
    return localId == 0 ? "_all" : null;
  }
}
