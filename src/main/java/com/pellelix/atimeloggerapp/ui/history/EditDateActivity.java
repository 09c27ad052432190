/*
 * Edits one Date passed in under the "date" extra. onEditStartDate and onEditStartTime open picker
 * dialogs tagged with id 1. Their callbacks update the held date and refresh the matching button
 * label. The Save menu item sends the edited date back under the same extra and closes the screen.
 */
package com.pellelix.atimeloggerapp.ui.history;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.InjectView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.pellelix.atimeloggerapp.R;
import com.pellelix.atimeloggerapp.ui.BootstrapActivity;
import com.pellelix.atimeloggerapp.ui.components.pickers.DatePickerFragment;
import com.pellelix.atimeloggerapp.ui.components.pickers.DatePickerFragment.DatePickerListener;
import com.pellelix.atimeloggerapp.ui.components.pickers.TimePickerFragment;
import com.pellelix.atimeloggerapp.ui.components.pickers.TimePickerFragment.TimePickerListener;
import com.pellelix.atimeloggerapp.util.DateUtils;

import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.time.FastDateFormat;

public class EditDateActivity extends BootstrapActivity implements DatePickerListener, TimePickerListener {
	
	 @InjectView(R.id.startDateButton)
	 protected Button startDateButton;
	 
	 @InjectView(R.id.startTimeButton)
	 protected Button startTimeButton;
	 
	 /**
	  * Read from the launching intent and replaced by each accepted picker callback; returnResult
	  * sends this value back.
	  */
	 protected Date date;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903083);
		
		if (getIntent() != null && getIntent().getExtras() != null) {
			date = (Date) getIntent().getExtras().getSerializable("date");
		}
		startDateButton.setText(getDateFormatter().format(date));
		startTimeButton.setText(DateUtils.getTimeFormatter(this).format(date));
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Id 2 is the case onOptionsItemSelected treats as Save.
		menu.add(Menu.NONE, 2, 1, "Save").setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 2:
			returnResult();
			break;

		default:
			break;
		}
		// Every item, Save included, also reaches the superclass handler after the switch.
		return super.onOptionsItemSelected(item);
	}
	
	public void returnResult()
	{
		setResult(Activity.RESULT_OK, new Intent ().putExtra("date", date));
		finish();
	}
	
	public void onEditStartDate (View v)
	{
		// Id 1 is the only id onDateSet accepts; results with any other id are ignored.
		DatePickerFragment.newInstance(1, date).show(getSupportFragmentManager(), "datePicker");
	}
    
	@Override
	public void onDateSet(int id, Date date) {
		
		// The picked Date replaces the held one outright, unlike onTimePicked, which merges fields
		// into it.
		if (id == 1) {
			this.date = date;
			startDateButton.setText(getDateFormatter().format (date));
		}
		
	}
	
	public void onEditStartTime (View v)
	{
		Calendar c = Calendar.getInstance ();
		c.setTime(date);
		// Seeds the picker with the 24-hour hour and minute of the held date; for example, 14:05
		// gives hour 14 and minute 5.
		TimePickerFragment.newInstance(1, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE)).show(getSupportFragmentManager(), "timePicker");
	}
	
	@Override
	public void onTimePicked(int id, int hour, int minute) {
		if (id == 1)
		{
			// Keeps the held day, seconds and milliseconds and swaps only the hour and minute. For
			// example, day 3 at 09:30:15 picked as 17:45 becomes day 3 at 17:45:15.
			Calendar c = Calendar.getInstance ();
			c.setTime (date);
			c.set(Calendar.HOUR_OF_DAY, hour);
			c.set(Calendar.MINUTE, minute);
			date = c.getTime();
			startTimeButton.setText(DateUtils.getTimeFormatter(this).format(date));
		}
		
	}
	
	
	private FastDateFormat getDateFormatter ()
	{
		// The pattern is the abbreviated month, then the four-digit year, a comma, and the
		// two-digit day.
		return FastDateFormat.getInstance("MMM yyyy, dd");
	}
	
}
