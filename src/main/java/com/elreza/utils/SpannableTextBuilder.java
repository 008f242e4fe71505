/*
 * Builds a SpannableString from ordered text segments, each carrying its own spans. addSegment
 * returns the Segment so callers can chain addSpan on it. build concatenates the non-empty
 * segments and applies each segment's spans over exactly that segment's character range.
 */
package com.elreza.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;
import java.util.List;

public class SpannableTextBuilder {
	private List<Segment> segments;

	public static SpannableTextBuilder create() {
		return new SpannableTextBuilder();
	}

	private SpannableTextBuilder() {
		this.segments = new ArrayList<Segment>();
	}

	public Segment addSegment(String text) {
		Segment seg = new Segment(text);
		this.segments.add(seg);
		return seg;
	}

	public void addColoredSegment(String text, int color) {
		this.addSegment(text).addSpan(new ForegroundColorSpan(color));
	}

	/**
	 * @return Spannable text, or null when all segments are empty
	 */
	public SpannableString build() {
		StringBuilder sb = new StringBuilder();

		int totalLen = 0;
		for (Segment s : this.segments) {
			if (!TextUtils.isEmpty(s.text)) {
				totalLen += s.text.length();
				sb.append(s.text);
			}
		}

		if (totalLen <= 0)
			return null;

		String plain = sb.toString();
		SpannableString formatted = new SpannableString(plain);

		// Offsets count only non-empty segments, matching the concatenation above: "ab" followed
		// by a colored "cde" puts the color span on [2, 5). Spans on null or empty segments are
		// dropped.
		int segPlainStart = 0;
		for (Segment s : this.segments) {
			if (TextUtils.isEmpty(s.text))
				continue;

			int segPlainEnd = segPlainStart + s.text.length();

			if (s.spans != null) {
				for (Object span : s.spans) {
					if (span != null) {
						// EXCLUSIVE_EXCLUSIVE keeps a span from growing over text inserted at its
						// edges; a span object added to two segments ends up only on the later
						// range.
						formatted.setSpan(span, segPlainStart, segPlainEnd,
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
			}

			segPlainStart += s.text.length();
		}

		return formatted;
	}

	public class Segment {
		String text;
		List<Object> spans;

		public Segment(String text) {
			this.text = text;
			this.spans = new ArrayList<Object>();
		}

		public Segment addSpan(Object span) {
			this.spans.add(span);
			return this;
		}
	}
}
