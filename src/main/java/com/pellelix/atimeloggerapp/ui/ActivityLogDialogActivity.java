/*
 * Shows a two-button choice for one activity and ends with RESULT_OK, carrying the chosen action
 * code and the id it was started with. The pause_stop flag decides both the first button's label
 * and its code, while Stop always sends 2.
 */
package com.pellelix.atimeloggerapp.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pellelix.atimeloggerapp.R;

/**
 * Asks what to do with an activity: Pause or Stop when "pause_stop" is true (it is running),
 * Resume or Stop otherwise. The choice goes back as "selected_action" (1 pause, 2 stop,
 * 3 resume) with the activity's "id".
 */
public class ActivityLogDialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_dialog);
        // A missing extra counts as false, so the dialog then offers Resume.
        final boolean pauseStop = getIntent().getBooleanExtra("pause_stop", false);
        ((TextView) findViewById(R.id.dialog_type_name))
                .setText(getIntent().getStringExtra("type_name"));
        Button pauseOrResume = (Button) findViewById(R.id.dialog_pause_resume);
        pauseOrResume.setText(pauseStop ? R.string.pause : R.string.resume);
        pauseOrResume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(pauseStop ? 1 : 3);
            }
        });
        findViewById(R.id.dialog_stop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(2);
            }
        });
    }

    /**
     * The id is copied from the starting intent, or is 0 when absent, so the caller knows which
     * activity the choice is for. Leaving with Back skips this, so the caller gets RESULT_CANCELED
     * and no data.
     */
    private void select(int action) {
        setResult(RESULT_OK, new Intent()
                .putExtra("selected_action", action)
                .putExtra("id", getIntent().getLongExtra("id", 0)));
        finish();
    }
}
