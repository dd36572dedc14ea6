package androidx.fragment.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment under the first commit's member names. Lifecycle hooks: B() pause, C() resume,
 * G(View) view created, w(inflater, container) create view, x() destroy, s() activity created.
 * Accessors: j() activity, K() requireActivity, l() context, L() requireContext, O(Bundle)
 * setArguments, u_2 the arguments. R is the "super was called" flag the hooks set; the real
 * Fragment callbacks below already call super, so nothing reads it.
 */
public class s_2 extends Fragment {
    public boolean R;
    public Bundle u_2;

    public void B() {
    }

    public void C() {
    }

    public void G(View view) {
    }

    public View w(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    public void x() {
    }

    public void s() {
    }

    public final FragmentActivity j() {
        return getActivity();
    }

    public final FragmentActivity K() {
        return requireActivity();
    }

    public final Context l() {
        return getContext();
    }

    public final Context L() {
        return requireContext();
    }

    public final void O(Bundle args) {
        setArguments(args);
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        u_2 = args;
    }

    @Override
    public void onPause() {
        super.onPause();
        B();
    }

    @Override
    public void onResume() {
        super.onResume();
        C();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        G(view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return w(inflater, container);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        x();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        s();
    }
}
