/*
 * Shows one image file full screen, using a path and MIME type from the launch intent. GIFs go to
 * a GifImageView and other images to a SubsamplingScaleImageView, and the chosen view gets a touch
 * listener tied to a gesture detector built on ImageViewerGestureListener. Button handlers show
 * file details, share the file through a FileProvider URI, or close the screen. The static helpers
 * let other classes hide the header and system bars or pass a touch to the activity's own
 * onTouchEvent.
 */
package brivelin.app.lee.fileqwert;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.FileProvider;

import androidx.appcompat.app.AppCompatActivity;
import app.concurrent.AppUtils;
import app.dialog.ImageViewerGestureListener;
import app.dialog.ViewerTouchListener;
import app.download.ActionRunnable;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import brivelin.app.lee.R;

import java.io.File;
import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

public class FileqwertFolderActivityImageViewerQw1
	extends AppCompatActivity
{
	public File file;
	public String mimeType;
	public RelativeLayout header;
	public ActionRunnable viewerHelper;
	
	/**
	 * Set in onCreate when the MIME type ends with gif; otherwise it stays false.
	 */
	public boolean isGif;
	
	/**
	 * Hides the header and sets immersive flags, so the system bars stay hidden until the user
	 * swipes from an edge. The layout flags keep content drawn in the space the bars used.
	 */
	public static void enterFullscreen(FileqwertFolderActivityImageViewerQw1 activity)
	{
		activity.header.setVisibility(View.GONE);
		activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
	}
	
	// Lets touch listeners fall back to the activity's default touch handling.
	public static boolean superOnTouchEvent(FileqwertFolderActivityImageViewerQw1 activity, MotionEvent event)
	{
		return activity.callSuperOnTouchEvent(event);
	}
	
	/**
	 * Builds one string of Key=value pairs joined by <|> and passes it to the info dialog. The
	 * Screen pair is left out when getImageDimensions returns null.
	 */
	public void info_btn(View view)
	{
		String info = "File=" + file.getName();
		
		String dim = AppUtils.getImageDimensions(file);
		if (dim != null) info += "<|>Screen=" + dim;
		
		info += "<|>Type=" + mimeType;
		info += "<|>Size=" + Formatter.formatFileSize(this, file.length());
		info += "<|>Added=" + AppUtils.formatDateTime(file.lastModified());
		info += "<|>Storage=" + file.getParent();
		
		AppUtils.showInfoDialog(this, info);
	}
	
	public void back_btn(View view)
	{
		finish();
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		
		// Both extras are read without checks. The path is used by every button, and the MIME type
		// chooses the viewer below.
		file = new File(intent.getStringExtra("intent_media_file"));
		mimeType = intent.getStringExtra("intent_media_mime");
		
		setContentView(R.layout.fileqwert_activity_image_viewer_qw1);
		viewerHelper = new ActionRunnable(5, this);
		header = findViewById(R.id.lxfm_viewer_header);
		
		ArrayList<View> views = new ArrayList<>();
		View view;
		
		if (mimeType.endsWith("gif"))
		{
			isGif = true;
			view = findViewById(R.id.lxfm_viewer_gif);
			((GifImageView)view).setImageURI(Uri.fromFile(file));
		} else
		{
			view = findViewById(R.id.lxfm_viewer_image);
			((SubsamplingScaleImageView)view).setImage(ImageSource.uri(Uri.fromFile(file)));
		}
		
		view.setVisibility(View.VISIBLE);
		
		views.add(view);
		
		// One detector is shared by every view in the list, which here holds only the view being
		// shown.
		androidx.core.view.GestureDetectorCompat gestureDetector = new androidx.core.view.GestureDetectorCompat(this, new ImageViewerGestureListener(this));
		
		for (View v: views)
		{
			v.setOnTouchListener(new ViewerTouchListener(this, gestureDetector));
		}
		
		enterFullscreen(this);
	}
	
	public void share_btn(View view)
	{
		// The authority is the package name plus .provider, so it must match a provider declared
		// with that authority. The read-URI grant lets the receiving app open the file.
		Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType(mimeType);
		intent.putExtra(Intent.EXTRA_STREAM, uri);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		startActivity(Intent.createChooser(intent, "Send to"));
	}
	
	/**
	 * Exposes AppCompatActivity's onTouchEvent to the static helper, since super cannot be called
	 * from a static method.
	 */
	private boolean callSuperOnTouchEvent(MotionEvent event)
	{
		return super.onTouchEvent(event);
	}
	
}
