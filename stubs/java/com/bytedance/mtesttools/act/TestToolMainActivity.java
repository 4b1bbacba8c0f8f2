// Stand-in for the GroMore test tool's main screen (com.bytedance.mtesttools, vendor-distributed,
// not available here): a plain activity that says what it is.
package com.bytedance.mtesttools.act;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class TestToolMainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("GroMore test tool (stand-in)");
        setContentView(text);
    }
}
