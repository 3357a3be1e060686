/*
 * Frames a thumbnail of a picked image with a small close button at its top-right corner. Tapping
 * the button blanks both images, hides the view and reports it to an ImageClosedListener. The
 * listener is the constructing context when that implements the interface, and
 * setImageClosedListener replaces it.
 */
package com.ralrobex.spaceplus.setting.feedback.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.util.ResourceUtils;

public class ClosableImageView extends FrameLayout implements View.OnClickListener {

	private ImageView imageView;
	private ImageView closeButton;
	private ImageClosedListener closedListener;

	/**
	 * Public so the listener can tell which image was removed; the view never loads it, callers
	 * set the picture through setImageBackground or getImageView.
	 */
	public Uri imageUri;

	public ClosableImageView(Context context, Uri uri) {
		super(context);
		imageUri = uri;
		initViews();
		attachActivity(context);
	}

	private void initViews() {
		int imageWidth = ResourceUtils.getDimension(R.dimen.nj);
		int imageMargin = ResourceUtils.getDimension(R.dimen.ni);
		// The button is twice the margin wide and sits in the frame's top-right corner, so its
		// centre lands on the image's corner; e.g. an 8 px margin gives a 16 px button covering
		// the margin band plus 8 px of image.
		int closeButtonSize = 2 * imageMargin;

		imageView = new ImageView(getContext());
		LayoutParams imageParams = new LayoutParams(imageWidth, imageWidth);
		imageParams.setMargins(imageMargin, imageMargin, imageMargin, imageMargin);
		imageView.setLayoutParams(imageParams);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

		closeButton = new ImageView(getContext());
		closeButton.setImageDrawable(ResourceUtils.getDrawable(R.drawable.pb));
		LayoutParams closeParams = new LayoutParams(closeButtonSize, closeButtonSize, Gravity.RIGHT | Gravity.TOP);
		closeButton.setLayoutParams(closeParams);
		closeButton.setClickable(true);
		closeButton.setOnClickListener(this);
		// add views
		addView(imageView);
		// Added after the image so it draws on top of it.
		addView(closeButton);

	}

	private void attachActivity(Context context) {
		if (context instanceof ImageClosedListener) {
			closedListener = (ImageClosedListener) context;
		}
	}

	public void setImageBackground(Drawable drawable) {
		imageView.setImageDrawable(drawable);
	}

	public ImageView getImageView() {
		return imageView;
	}

	/**
	 * Drawables are dropped and the view is hidden with GONE, but it stays in its parent.
	 */
	public void close() {
		imageView.setImageDrawable(null);
		closeButton.setImageDrawable(null);
		this.setVisibility(View.GONE);
		if (closedListener != null) {
			closedListener.onImageClosed(this);
		}
	}

	@Override
	public void onClick(View view) {
		close();
	}

	/**
	 * Replaces any listener taken from the context.
	 */
	public void setImageClosedListener(ImageClosedListener imageCloseListener) {
		this.closedListener = imageCloseListener;
	}
}
