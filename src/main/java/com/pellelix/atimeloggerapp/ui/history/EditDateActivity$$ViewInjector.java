/*
 * Looks up the start date and start time buttons through the given finder and assigns them to an
 * EditDateActivity's fields.
 */
package com.pellelix.atimeloggerapp.ui.history;

import android.widget.Button;

import butterknife.Views;

public class EditDateActivity$$ViewInjector
{
  public static void inject(Views.Finder finder, EditDateActivity target, Object source)
  {
    target.startDateButton = ((Button)finder.findById(source, 2131361911));
    target.startTimeButton = ((Button)finder.findById(source, 2131361912));
  }
}
