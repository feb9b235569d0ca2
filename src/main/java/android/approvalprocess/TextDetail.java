/*
 * Shows the string passed in the "mText" intent extra in one TextView; the extras bundle must be
 * present, or reading it throws.
 */
package android.approvalprocess;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class TextDetail extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_detail);
        Bundle bundle = getIntent().getExtras();
        String mText = bundle.getString("mText");
        TextView tvValue = (TextView) this.findViewById(R.id.tvValue);
        tvValue.setText(mText);
    }

}
