/*
 * Subclasses get their views injected by calling setContentView(int); injection has to follow the
 * inflation, because the views are looked up in the new layout.
 */
package com.pellelix.atimeloggerapp.ui;

import com.actionbarsherlock.app.SherlockFragmentActivity;

import butterknife.Views;

/**
 * Base of the phone version's screens: a Sherlock activity whose @InjectView fields are set as
 * soon as its content view is.
 */
public class BootstrapActivity extends SherlockFragmentActivity {

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        Views.inject(this);
    }
}
