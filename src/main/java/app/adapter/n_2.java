package app.adapter;

/** The first commit's name for androidx.appcompat.app.AppCompatActivity. */
public abstract class n_2 extends androidx.appcompat.app.AppCompatActivity {
}
