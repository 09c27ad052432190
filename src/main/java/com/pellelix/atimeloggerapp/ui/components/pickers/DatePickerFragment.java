/*
 * Builds a DatePickerDialog seeded from the date stored in the fragment's arguments. On the
 * positive button it copies the picked year, month and day into that same Calendar and passes the
 * result, with the caller's id, to the activity. Both onCreateDialog and the click handler read
 * arguments that only newInstance writes, so the fragment must be made through newInstance.
 */
package com.pellelix.atimeloggerapp.ui.components.pickers;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Dialog fragment for picking a day. The hosting activity must implement DatePickerListener,
 * because the positive button casts getActivity() to it. The date it reports keeps the given
 * date's time of day.
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

	public interface DatePickerListener {
		void onDateSet(int id, Date date);
	}

	/**
	 * The id is returned unchanged to the listener, so one activity can tell several pickers
	 * apart.
	 */
	public static DatePickerFragment newInstance(int id, Date date) {
		DatePickerFragment fragment = new DatePickerFragment();
		Bundle args = new Bundle();
		args.putInt("id", id);
		args.putSerializable("date", date);
		fragment.setArguments(args);
		fragment.setStyle(DialogFragment.STYLE_NORMAL, 2131296379);
		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstance) {
		// The Calendar is final so the button's listener can reuse it; it still holds the original
		// time of day.
		final Calendar c = Calendar.getInstance();
		c.setTime((Date) getArguments().getSerializable("date"));

		// Calendar and DatePickerDialog both count months from 0, so the values pass through
		// unchanged.
		final DatePickerDialog dialog = new DatePickerDialog(getActivity(), android.R.style.Theme_Holo_Light_Dialog, this,
				c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));

		// The result goes through DatePickerListener with the picker's day, not through onDateSet.
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(2131230751), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface d, int which) {
				// Only year, month and day are replaced: for example, 5 March 2024 10:15:30 with
				// 31 January 2025 picked gives 31 January 2025 10:15:30.
				DatePicker picker = dialog.getDatePicker();
				c.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
				((DatePickerListener) getActivity()).onDateSet(getArguments().getInt("id"), c.getTime());
			}
		});

		// Color 0 is fully transparent ARGB.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

		return dialog;
	}

	/**
	 * Left empty because the positive button's listener delivers the result instead.
	 */
	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
	}
}
