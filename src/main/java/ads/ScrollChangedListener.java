package ads;

import android.view.ViewTreeObserver;

import observer.HttpResult;
import brivelin.app.lee.wvqwert.WvqwertActivityQw;

/**
 * Mode 0 treats target as ExoControls. Other modes expect an HttpResult holding an int[] position,
 * the activity and a Runnable.
 */
public final class ScrollChangedListener implements ViewTreeObserver.OnScrollChangedListener {
	public final int mode;

	public final Object target;

	public ScrollChangedListener(int mode, Object target) {
		this.mode = mode;
		this.target = target;

	}

	@Override
	public final void onScrollChanged() {
		switch (mode) {
			case 0: {
				((ExoControls) target).scheduleHide();
				break;
			}
			default: {
				HttpResult holder = (HttpResult) target;
				// restore the saved scroll position when the page jumped back to the top
				if (((WvqwertActivityQw) holder.second).mainWebView.getScrollY() == 0) {
					int[] position = (int[]) holder.first;
					// A null position leaves the page where it is and posts no follow-up.
					if (position != null) {
						((WvqwertActivityQw) holder.second).mainWebView.scrollTo(position[0], position[1]);
						((WvqwertActivityQw) holder.second).mainWebView.postDelayed((Runnable) holder.third, WvqwertActivityQw.pollInterval);
					}
				}
			}
		}
	}
}
