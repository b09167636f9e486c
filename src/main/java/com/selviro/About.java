/*
 * Shows the about screen from the abou layout and keeps its textView6 view in tt.
 */
package com.selviro;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class About extends Activity {
	TextView tt;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.abou);
		tt=(TextView)findViewById(R.id.textView6);
	}

	
}
