package j3;

import androidx.recyclerview.widget.RecyclerView;

/** RecyclerView.OnFlingListener under the first commit's name; a() is onFling. */
public abstract class t0_2 extends RecyclerView.OnFlingListener {

    public abstract boolean a(int velocityX, int velocityY);

    @Override
    public final boolean onFling(int velocityX, int velocityY) {
        return a(velocityX, velocityY);
    }
}
