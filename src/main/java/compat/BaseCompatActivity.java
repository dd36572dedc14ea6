package compat;

/** The first commit's name for androidx.appcompat.app.AppCompatActivity. */
public abstract class BaseCompatActivity extends androidx.appcompat.app.AppCompatActivity {
}
