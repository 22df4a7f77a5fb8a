package com.yy.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.yy.R;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.util.BaseTools;
import com.yy.util.image.ImageUtil;

import java.io.IOException;
import java.io.InputStream;

/**
 * 裁剪图片: shows the picture at "imagePath" (a Uri) and, on confirm, cuts the largest centred area
 * with the proportions of "outputX" x "outputY", scales it to that size and writes it as JPEG to
 * the "imageOutput" Uri, then returns RESULT_OK. Back returns RESULT_CANCELED.
 */
public class BaseClipImageActivity extends BaseActivity {

	private Uri imageOutput;
	private int outputX;
	private int outputY;
	private Bitmap source;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_clip_image_layout);
		Uri imagePath = getIntent().getParcelableExtra("imagePath");
		imageOutput = getIntent().getParcelableExtra("imageOutput");
		// 0 when the extra is absent. Decode then reads at full size, and confirm fails.
		outputX = getIntent().getIntExtra("outputX", 0);
		outputY = getIntent().getIntExtra("outputY", 0);
		// Must follow reading outputX and outputY, since decode picks the sample size from them.
		source = decode(imagePath);
		((ImageView) findViewById(R.id.id_clipImageLayout)).setImageBitmap(source);

		// The layout must contain this fragment, or the cast result is null.
		ActionBarFragment actionBarFragment = (ActionBarFragment) getSupportFragmentManager()
				.findFragmentById(R.id.clip_image_action_bar_fragment);
		actionBarFragment.setTitleName("裁剪图片");
		actionBarFragment.setLeftBtnImage(R.drawable.btn_back_selector, new ActionBarFragment.IActionBarLeftOnClickListener() {
			@Override
			public void onClick(View view) {
				setResult(Activity.RESULT_CANCELED);
				finish();
			}
		});
		actionBarFragment.setRightBtnName("确定", new ActionBarFragment.IActionBarRightBtnOnClickListener() {
			@Override
			public void onClick(View view) {
				// The checks come first: clip() divides by outputX and outputY and needs source.
				// JPEG quality is 90.
				if (source != null && imageOutput != null && outputX > 0 && outputY > 0
						&& ImageUtil.saveImage(clip(), imageOutput.getPath(), 90)) {
					setResult(Activity.RESULT_OK);
					finish();
				} else {
					BaseTools.showToast("裁剪图片失败");
				}
			}
		});
	}

	/**
	 * The picture is read at most about twice the output size, so a camera photo does not fill
	 * memory.
	 */
	private Bitmap decode(Uri uri) {
		if (uri == null) {
			return null;
		}
		InputStream is = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			is = getContentResolver().openInputStream(uri);
			// Only the bounds are read, with no pixels. The stream is used up, so it is reopened
			// for the real decode.
			BitmapFactory.decodeStream(is, null, options);
			is.close();
			int sample = 1;
			// Doubles while the next halving still leaves at least twice the output size. Example:
			// a 4000x3000 photo for 200x200 gives sample 4 (1000x750), because at 8 the height of
			// 375 is under 400.
			while (outputX > 0 && outputY > 0 && options.outWidth / (sample * 2) >= outputX * 2
					&& options.outHeight / (sample * 2) >= outputY * 2) {
				sample *= 2;
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = sample;
			is = getContentResolver().openInputStream(uri);
			return BitmapFactory.decodeStream(is, null, options);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * The centred area with the output's proportions, scaled to the output size.
	 */
	private Bitmap clip() {
		int width = source.getWidth();
		int height = source.getHeight();
		int clipWidth = width;
		// long keeps width*outputY from overflowing int. Example: 1000x750 for 200x200 gives a
		// height of 1000, which is over 750. The area becomes 750x750 at x offset 125.
		int clipHeight = (int) ((long) width * outputY / outputX);
		if (clipHeight > height) {
			clipHeight = height;
			clipWidth = (int) ((long) height * outputX / outputY);
		}
		Bitmap clipped = Bitmap.createBitmap(source, (width - clipWidth) / 2, (height - clipHeight) / 2,
				clipWidth, clipHeight);
		// true applies filtering while scaling.
		return Bitmap.createScaledBitmap(clipped, outputX, outputY, true);
	}
}
