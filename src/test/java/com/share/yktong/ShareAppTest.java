/*
 * Checks at xhdpi that convertNormalStringToSpannableString keeps the text as it is. Each bracket
 * token that has an image gets an ImageSpan with a 40x40 pixel drawable, while [abc] and the
 * unclosed [smiley001 get none. A message made of one token alone gains a trailing space after its
 * span.
 */
package com.share.yktong;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;
import android.text.Spanned;
import android.text.style.ImageSpan;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * xhdpi has density 2.0, which turns 20 dp into the 40 px bounds checked below.
 */
@Config(qualifiers = "xhdpi")
public class ShareAppTest extends AppTest {

	@Test
	public void emojiTokensDrawnAsImages20dp() {
		String text = "好[smiley001]呀[mayi002][xiong098] [abc] [smiley001";
		Spanned s = (Spanned) ShareApp.convertNormalStringToSpannableString(text);
		// The spans overlay the text and replace no characters, so the string comes back
		// unchanged.
		assertEquals(text, s.toString());
		List<String> drawn = new ArrayList<>();
		for (ImageSpan span : s.getSpans(0, s.length(), ImageSpan.class)) {
			drawn.add(s.subSequence(s.getSpanStart(span), s.getSpanEnd(span)).toString());
			// 20 dp at xhdpi
			assertEquals(new Rect(0, 0, 40, 40), span.getDrawable().getBounds());
		}
		assertEquals(List.of("[smiley001]", "[mayi002]", "[xiong098]"), drawn);

		// a message that is one token gets a trailing space
		s = (Spanned) ShareApp.convertNormalStringToSpannableString("[xiong001]");
		assertEquals("[xiong001] ", s.toString());
		// The span ends at 10, the token's length, so the added space lies outside it.
		assertEquals(10, s.getSpanEnd(s.getSpans(0, s.length(), ImageSpan.class)[0]));
	}
}
