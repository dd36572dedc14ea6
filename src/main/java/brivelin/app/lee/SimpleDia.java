/*
 * Shows the text from the "intent_simple_dia_text" extra in light mode and closes when its click
 * handler runs.
 */
package brivelin.app.lee;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

public class SimpleDia extends AppCompatActivity {

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so the layout inflates with day resources.
        getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        setContentView(R.layout.instafb_simple_dia);
        final var textMessage = getIntent().getStringExtra("intent_simple_dia_text");
        ((TextView) findViewById(R.id.simple_dia_text)).setText(textMessage);
    }

    /**
     * Ignores which view was clicked; any call finishes the screen.
     */
    public void simple_dia_click(final View view) {
        finish();
    }
}
