package app.adapter;

/** The first commit's name for androidx.appcompat.app.AppCompatActivity; r is setSupportActionBar. */
public abstract class n_2 extends androidx.appcompat.app.AppCompatActivity {
    public void r(androidx.appcompat.widget.Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }
}
