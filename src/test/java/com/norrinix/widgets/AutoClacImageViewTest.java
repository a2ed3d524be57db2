/*
 * Inflates the auto_clac_image layout in a bare activity and checks the laid-out sizes of the
 * first AutoClacImageView (200 by 100) and of the second child (120 high). It then loads an image
 * from the stub server and waits until the shown bitmap is 32 pixels wide.
 */
package com.norrinix.widgets;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;

import com.norrinix.fighterlib.R;
import com.share.yktong.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AutoClacImageViewTest extends AppTest {

	@Test
	public void heightIsWidthTimesScaleAndUrlLoads() {
		Activity acty = Robolectric.buildActivity(Activity.class).setup().get();
		acty.setContentView(R.layout.auto_clac_image);
		ViewGroup root = (ViewGroup) ((ViewGroup) acty.findViewById(android.R.id.content)).getChildAt(0);
		AutoClacImageView half = (AutoClacImageView) root.getChildAt(0);
		// Layout runs on the main looper, so the width stays 0 until waitFor has idled it.
		waitFor(() -> half.getWidth() > 0);
		assertEquals(200, half.getWidth());
		assertEquals(100, half.getHeight());
		assertEquals(120, root.getChildAt(1).getHeight());
		half.syncLoadImage(server.getUrl() + "/images/photo.png", R.drawable.head_card, R.drawable.head_card);
		// The load finishes asynchronously, so the test waits for the drawable to change instead
		// of asserting at once.
		waitFor(() -> ((BitmapDrawable) half.getDrawable()).getBitmap().getWidth() == 32);
	}
}
