/*
 * Builds colored text in chained steps. The builder starts from an initial string, append records
 * where each new piece begins, and setForegroundColor colors from that point to the current end.
 */
package com.peldevo.taskcenter.weight;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * 分段拼接带颜色的文字: setForegroundColor 作用于最后 append 的一段
 */
public class SSpannableString {

    public static Builder getBuilder(String text, Context context) {
        return new Builder(text);
    }

    public static class Builder {
        private final SpannableStringBuilder builder;
        private int start;

        private Builder(String text) {
            builder = new SpannableStringBuilder(text);
        }

        public Builder append(String text) {
            // start marks the first character of the latest piece; before any append it stays 0,
            // so a color then covers the initial text.
            start = builder.length();
            builder.append(text);
            return this;
        }

        public Builder setForegroundColor(int color) {
            // Exclusive bounds keep later appended text from inheriting this color; for example,
            // initial "Get " then append "10" colors indexes 4 to 6.
            builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        public SpannableStringBuilder create() {
            return builder;
        }
    }
}
