package ads;

import android.view.ViewTreeObserver;

import observer.ScrollWatcher;
import brivelin.app.lee.wvqwert.WvqwertActivityQw;

/**
 * Mode 0 treats target as ExoControls. Other modes expect a ScrollWatcher holding an int[] position,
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
				ScrollWatcher holder = (ScrollWatcher) target;
				// restore the saved scroll position when the page jumped back to the top
				if (((WvqwertActivityQw) holder.host).mainWebView.getScrollY() == 0) {
					int[] position = (int[]) holder.savedPosition;
					// A null position leaves the page where it is and posts no follow-up.
					if (position != null) {
						((WvqwertActivityQw) holder.host).mainWebView.scrollTo(position[0], position[1]);
						((WvqwertActivityQw) holder.host).mainWebView.postDelayed((Runnable) holder.forgetTask, WvqwertActivityQw.pollInterval);
					}
				}
			}
		}
	}
}
