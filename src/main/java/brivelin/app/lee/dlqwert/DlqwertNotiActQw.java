/*
 * Relays a notification tap: it reads the download id (-1 if missing), opens the downloads screen
 * with it, reusing an existing instance through FLAG_ACTIVITY_REORDER_TO_FRONT, and finishes at
 * once.
 */
package brivelin.app.lee.dlqwert;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opens the downloads screen for the download a notification belongs to.
 */
public class DlqwertNotiActQw extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        long id = intent.getLongExtra("intent_dl_id", -1);

        intent = new Intent(this, DlqwertActivityQw.class);
        intent.putExtra("intent_dl_id", id);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);

        finish();
    }
}
