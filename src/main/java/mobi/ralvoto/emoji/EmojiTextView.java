/*
 * TextView that marks emoji in each changed stretch of its text. onTextChanged records the changed
 * range, and afterTextChanged passes that range to EmoParser.markEmoji on the editable buffer
 * while emoji are enabled.
 */
package mobi.ralvoto.emoji;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.TextView;

public class EmojiTextView extends TextView {

    boolean mEmojiEnabled = true;

    private final TextWatcher mTextWatcher = new TextWatcher() {

        private int begin;
        private int end;

        @Override
        public void afterTextChanged(Editable s) {
            if (mEmojiEnabled)
                EmoParser.getInstance().markEmoji(s, EmojiTextView.this, begin, end);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Example: 3 characters inserted at offset 10 give begin 10 and end 13.
            begin = start;
            end = start + count;

        }
    };

    public EmojiTextView(Context context) {
        super(context);
        init(context);
    }

    public EmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EmojiTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // The watcher is added after TextView's constructor returns, so text set during that
        // constructor, such as from XML attributes, is not marked until it changes or reMark runs.
        this.addTextChangedListener(mTextWatcher);
    }

    public void reMark() {
        final Editable cs = getEditableText();
        if (cs != null) {
            // All spans are cleared, not only emoji ones; setText with the plain string fires the
            // watcher again, which re-marks only when emoji are enabled.
            cs.clearSpans();
            setText(cs.toString());
        }
    }

    public void setEmojiEnabled(boolean enable) {
        if (mEmojiEnabled != enable) {
            mEmojiEnabled = enable;
            reMark();
        }
    }

    public boolean isEmojiEnabled() {
        return mEmojiEnabled;
    }
}
