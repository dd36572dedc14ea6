package brivelin.app.lee;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import ads.AdManager;
import ads.AppSettingsAdapter;
import ads.LicenseFragment;

/**
 * Settings screen with a list and a fragment container. The container's height is set to 0 once
 * the last pushed fragment is popped.
 */
public class InstafbAppSettingsActivityQw extends AppCompatActivity {

    public RecyclerView recyclerView;
    public FrameLayout fragmentContainer;
    public AppSettingsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /* access the layout instafb_app_settings_qw */
        setContentView(R.layout.instafb_app_settings_qw);
        // The fullscreen ad is shown only when AdManager.instance exists. Otherwise the screen
        // opens without it.
        if(AdManager.instance != null)
            AdManager.instance.showFullscreen(this);

        /* initialize the variables */
        this.recyclerView = this.findViewById(R.id.app_settings_rv);
        this.fragmentContainer = this.findViewById(R.id.app_settings_fragment);

        /* set up the toolbar */
        Toolbar toolbar = this.findViewById(R.id.app_settings_toolbar);
        /* make the toolbar behave like an Action Bar */
        this.setSupportActionBar(toolbar);
        /* shows the back button on the toolbar */
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        /* the list size never changes */
        this.recyclerView.setHasFixedSize(true);

        /* initialize with a vertical LinearLayout manager */
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        this.recyclerView.setLayoutManager(layoutManager);

        /* initialize the recycler view with adapter */
        this.adapter = new AppSettingsAdapter(this);
        this.recyclerView.setAdapter(this.adapter);
    }

    /**
     * Same pop logic as onBackPressed, but with nothing to pop it does nothing instead of closing
     * the activity.
     */
    public void frag_back(View view) {
        FragmentManager fragmentManager = InstafbAppSettingsActivityQw.this.getSupportFragmentManager();
        // n is read before the pop is queued, so n == 1 below means the popped fragment was the
        // only one.
        int n = fragmentManager.getBackStackEntryCount();
        if (n > 0) {
            /* if a fragment is on the back stack, pop the last one */
            fragmentManager.popBackStack();
            if(n == 1) {
                /* the last fragment has been popped so collapse the container */
                InstafbAppSettingsActivityQw.this.fragmentContainer.getLayoutParams().height = 0;
            }
        }
    }

    public void libraries_click(View view) {
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = new LicenseFragment();
        Bundle args = new Bundle();
        // The clicked view's id and text become fragment arguments. The view must be a TextView or
        // the cast throws ClassCastException.
        args.putInt("bundle_view_id", view.getId());
        args.putString("bundle_title", ((TextView)view).getText().toString());
        fragment.setArguments(args);
        transaction.add(R.id.app_settings_fragment, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = InstafbAppSettingsActivityQw.this.getSupportFragmentManager();
        // Only when there is nothing to pop does the default back behaviour run.
        int n = fragmentManager.getBackStackEntryCount();
        if (n > 0) {
            /* if a fragment is on the back stack, pop the last one */
            fragmentManager.popBackStack();
            if(n == 1) {
                /* the last fragment has been popped so collapse the container */
                InstafbAppSettingsActivityQw.this.fragmentContainer.getLayoutParams().height = 0;
            }
        }
        else
            super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        if (item.getItemId() == android.R.id.home) {
            this.finish(); // close this activity and return to preview activity (if there is any)
        }

        // Every item is reported as handled, including ones other than home, and none reach super.
        return true;
    }

}
