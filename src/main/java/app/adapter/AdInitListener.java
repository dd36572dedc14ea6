package app.adapter;

/** The first commit's name for androidx.appcompat.app.AppCompatActivity. */
public abstract class AdInitListener extends androidx.appcompat.app.AppCompatActivity {
}
