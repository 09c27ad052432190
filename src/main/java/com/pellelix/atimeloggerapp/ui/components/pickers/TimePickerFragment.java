package com.pellelix.atimeloggerapp.ui.components.pickers;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.format.DateFormat;
import android.widget.TimePicker;

/**
 * Dialog fragment for picking a time. The hosting activity must implement TimePickerListener,
 * because the positive button casts getActivity() to it.
 */
public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

	/**
	 * These hold the picker's latest hour and minute. They are seeded from the arguments and
	 * updated on every change, so the positive button reports what is shown.
	 */
	protected int hour;
	protected int minute;
	
	public interface TimePickerListener  {
		void onTimePicked (int id, int hour, int minute);
	}
	
	/**
	 * The id is returned unchanged to the listener, so one activity can tell several pickers
	 * apart.
	 */
	public static TimePickerFragment newInstance(int id, int hour, int minute)
	{
		TimePickerFragment fragment = new TimePickerFragment ();
		Bundle args = new Bundle ();
		args.putInt("id", id);
		args.putInt("hour", hour);
		args.putInt("minute", minute);
		fragment.setArguments(args);
		fragment.setStyle(DialogFragment.STYLE_NORMAL, 2131296379);
		return fragment;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstance) {
		
		hour = getArguments().getInt("hour");
		minute = getArguments().getInt("minute");
		
		// Track the picker's current value so the custom positive button can report it
		final TimePickerDialog dialog = new TimePickerDialog(getActivity(), android.R.style.Theme_Holo_Light_Dialog, this, hour, minute, DateFormat.is24HourFormat(getActivity())) {
			@Override
			public void onTimeChanged(android.widget.TimePicker view, int hourOfDay, int minute) {
				super.onTimeChanged(view, hourOfDay, minute);
				TimePickerFragment.this.hour = hourOfDay;
				TimePickerFragment.this.minute = minute;
			}
		};
		
		
		// Where this listener is kept, the result goes through TimePickerListener with the
		// tracked fields.
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(2131230751), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {

				((TimePickerListener)getActivity()).onTimePicked(getArguments().getInt("id"), hour, minute);
				
			}
		});

		// Color 0 is fully transparent ARGB.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		
		return dialog;
		
	}
	
	/**
	 * Newer platforms' TimePickerDialog sends its positive button here once shown, past the
	 * listener set in onCreateDialog, so the result is delivered here too.
	 */
	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		((TimePickerListener)getActivity()).onTimePicked(getArguments().getInt("id"), hourOfDay, minute);
	}

}
