/*
 * Turns emoji characters in text into image spans. Construction reads emoji names from several
 * string arrays, each name being hexadecimal code points joined by underscores. From these it
 * builds one regex alternation of the decoded strings and a map from each string to the drawable
 * name "emoji_" + name. The span methods run that regex and attach an EmoImageSpan for every match
 * whose drawable EmojiThemeManager supplies. The async path stores its task in the view's text
 * through an AsyncSpannable, so a later call can find and cancel it.
 */
package mobi.ralvoto.emoji;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mobi.ralvoto.statusbar.R;

public class EmoParser {
    private static EmoParser sInstance = null;
    private static int RECENT_EMOJI_LIMIT = 32;
    private Context mContext = null;
    private final List mEmoNameList = new ArrayList();
    private Pattern mPattern = null;
    private HashMap mEmoToName = null;
    private Field mTextViewLineSpacField = null;
    private int mNotiTitleId = 0;
    private int mNotiTextId = 0;
    private int mNotiInfoId = 0;
    /**
     * The arrays are read in this order, which is also the order of the regex alternatives; at any
     * position the first alternative that matches wins, so a sequence is matched whole only if it
     * comes before any listed prefix of itself.
     */
    private static final int[] sEmoArraysIds = {
            R.array.emoji_people, // people
            R.array.emoji_objects, // objects
            R.array.emoji_nature, // nature
            R.array.emoji_places, // places
            R.array.emoji_symbols,
            R.array.emoji_smiley,
    };

    /**
     * Returns null until init has run.
     */
    public static EmoParser getInstance() {
        return sInstance;
    }

    /**
     * Each call builds a fresh parser and replaces the previous one; EmojiThemeManager's
     * constructor makes this call.
     */
    public static void init(Context context) {
        sInstance = new EmoParser(context);
    }

    private EmoParser(Context context) {
        mContext = context;
        // getIdentifier returns 0 when the platform has no such id; of these three only the text
        // id is read, by markEmojiForNotification.
        mNotiTitleId = Resources.getSystem().getIdentifier("title", "id", "android");
        mNotiTextId = Resources.getSystem().getIdentifier("text", "id", "android");
        mNotiInfoId = Resources.getSystem().getIdentifier("info", "id", "android");
        // Names must be loaded first because buildParseData reads the list.
        loadEmoNameList();
        buildParseData();
        initReflectInfos();
    }

    public void initReflectInfos() {
        try {
            // On failure the field stays null, and getTextViewLineSpace then falls back to 0
            // through its catch.
            mTextViewLineSpacField = TextView.class.getDeclaredField("mSpacingAdd"); //$NON-NLS-1$
            mTextViewLineSpacField.setAccessible(true);
        } catch (Exception e) {
            Log.e("emo", "can not find textview line space field");
        }
    }


    private void loadEmoNameList() {
        for (int id : sEmoArraysIds) {
            final String[] emojiStrings = mContext.getResources().getStringArray(id);
            mEmoNameList.addAll(Arrays.asList(emojiStrings));
        }
    }

    private void buildParseData() {
        mEmoToName = new HashMap(mEmoNameList.size());
        StringBuilder builder = new StringBuilder();
        builder.append('(');
        for (String name : (List<String>) mEmoNameList) {

            // Example: name "263a_fe0f" gives code points 0x263A and 0xFE0F, appended into one
            // string keyed to "emoji_263a_fe0f". A part that is not hexadecimal throws
            // NumberFormatException and aborts construction.
            String[] codes = name.split("_");
            StringBuilder emoStr = new StringBuilder();
            for (int i = 0; i < codes.length; i++) {
                int code = Integer.valueOf(codes[i], 16);
                emoStr.appendCodePoint(code);
            }
            builder.append(Pattern.quote(emoStr.toString()));
            builder.append('|');
            mEmoToName.put(emoStr.toString(), "emoji_" + name);
        }
        // Swaps the trailing '|' for the closing parenthesis; with an empty name list the lone '('
        // becomes ')', which Pattern.compile rejects.
        builder.replace(builder.length() - 1, builder.length(), ")");
        mPattern = Pattern.compile(builder.toString());
    }

    /**
     * Returns null for null or empty input. Otherwise it returns a copy of the text in which every
     * emoji with an available drawable carries a square span of emoSize, and emojis without one
     * stay plain characters.
     */
    public Spannable addEmojiToString(CharSequence cs, int emoSize, int lineSpace) {
        if (TextUtils.isEmpty(cs)) {
            return null;
        }
        Spannable spannable = new SpannableStringBuilder(cs);
        final Matcher matcher = mPattern.matcher(cs);
        while (matcher.find()) {
            String emoName = (String) mEmoToName.get(matcher.group());
            Drawable emoDrawable = EmojiThemeManager.getInstance()
                    .getEmojiByName(emoName);
            if (emoDrawable != null) {
                emoDrawable.setBounds(0, 0, emoSize, emoSize);
                spannable.setSpan(new EmoImageSpan(
                                emoDrawable, DynamicDrawableSpan.ALIGN_BOTTOM, lineSpace),
                        matcher.start(), matcher.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    /**
     * The view must contain a child with the platform's notification text id; that TextView's text
     * is replaced by its emoji-marked copy.
     */
    public void markEmojiForNotification(View view) {
        addEmoji((TextView) view.findViewById(mNotiTextId));
    }

    /**
     * Scans only editable[start, end) and shifts match offsets by start; for example, start 5 and
     * a match at 2..4 of the slice give a span on 7..9. An emoji crossing either bound is not
     * matched.
     */
    public void markEmoji(Editable editable, TextView textView,
                          int start, int end) {
        final String str = editable.toString();

        String text = str.substring(start, end);

        Matcher matcher = mPattern.matcher(text);
        while (matcher.find()) {
            String emoName = (String) mEmoToName.get(matcher.group());
            Drawable emoDrawable = EmojiThemeManager.getInstance()
                    .getEmojiByName(emoName);
            if (emoDrawable != null) {
                // Drawable size follows the view's current text size, making a square as tall as
                // the text.
                emoDrawable.setBounds(0, 0, (int) textView.getTextSize(), (int) textView.getTextSize());
                editable.setSpan(new EmoImageSpan(
                                emoDrawable, DynamicDrawableSpan.ALIGN_BOTTOM, getTextViewLineSpace(textView)),
                        matcher.start() + start, matcher.end() + start,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    public boolean hasEmo(String text) {

        Matcher matcher = mPattern.matcher(text);
        return matcher.find();

    }


    /**
     * 根据反射获取textview的行间距
     */
    public int getTextViewLineSpace(TextView tv) {
        // Returns 0 when the field could not be found or read; the float is truncated, so 4.7
        // becomes 4.
        int textViewLineSpace = 0;
        try {
            textViewLineSpace = (int) mTextViewLineSpacField.getFloat(tv);
        } catch (Exception e) {
            Log.i("emo", "get textview line space error : " + e.toString());
        }
        return textViewLineSpace;
    }

    /**
     * Null when the view is null, its text is not an AsyncSpannable, or the task has been garbage
     * collected.
     */
    private static EmojiWorkerTask getEmojiWorkerTask(TextView textView) {
        if (textView != null) {
            final CharSequence cs = textView.getText();
            if (cs instanceof AsyncSpannable) {
                final AsyncSpannable asyncSpannable = (AsyncSpannable) cs;
                return asyncSpannable.getEmojiWorkerTask();
            }
        }
        return null;
    }

    /**
     * Cancels the pending task of the view when it works on other text.
     *
     * @param data The text that will be parsed for the view.
     * @return False if the view's task already works on the same text, true otherwise.
     */
    public static boolean cancelPotentialWork(CharSequence data, TextView view) {
        final EmojiWorkerTask task = getEmojiWorkerTask(view);
        if (task != null) {
            final CharSequence taskData = task.data;
            // TextUtils.equals treats two nulls as equal. task.data stays null until
            // doInBackground starts, so before then a task is cancelled for any non-null text.
            if (!TextUtils.equals(data, taskData)) {
                task.cancel(true);
            } else {
                return false;
            }
        }
        return true;
    }

    public void addEmoji(TextView v) {
        // For empty text addEmojiToString returns null, and TextView treats setText(null) as empty
        // text.
        v.setText(addEmojiToString(v.getText(), (int) v.getTextSize(), getTextViewLineSpace(v)));
    }

    public void addEmojiAsync(TextView v, CharSequence cs) {
        if (cancelPotentialWork(cs, v)) {
            final EmojiWorkerTask task = new EmojiWorkerTask(v);
            // The placeholder is set before execute so the view shows the raw text at once, and
            // any later call for this view finds the running task through getText().
            final AsyncSpannable asyncSpannable = new AsyncSpannable(cs, task);
            v.setText(asyncSpannable);
            task.execute(cs);
        }
    }

    public class AsyncSpannable extends SpannableStringBuilder {
        /**
         * Held weakly so the text stored in the view does not keep a finished task alive.
         */
        private final WeakReference emojiWorkerTask;

        public AsyncSpannable(CharSequence cs, EmojiWorkerTask Task) {
            super(cs);
            emojiWorkerTask = new WeakReference(Task);
        }

        public EmojiWorkerTask getEmojiWorkerTask() {
            return (EmojiWorkerTask) emojiWorkerTask.get();
        }
    }

    class EmojiWorkerTask extends AsyncTask<CharSequence, Void, Spannable> {
        CharSequence data = null;
        private final WeakReference textViewReference;
        private int emojiSize = 0;
        private int lineSpace = 0;

        public EmojiWorkerTask(TextView textView) {
            super();
            // Use a WeakReference to ensure the TextView can be garbage collected
            textViewReference = new WeakReference(textView);
            // Size and spacing are read here, on the thread that builds the task, so
            // doInBackground never touches the view.
            emojiSize = (int) textView.getTextSize();
            lineSpace = getTextViewLineSpace(textView);
        }

        // Build the emoji spans in background.
        @Override
        protected Spannable doInBackground(CharSequence... params) {
            data = params[0];
            return addEmojiToString(data, emojiSize, lineSpace);
        }

        @Override
        protected void onPostExecute(Spannable Spannable) {
            // A cancelled task, or one whose view was collected, leaves the view's current text
            // alone.
            if (!isCancelled() && textViewReference != null) {
                final TextView textView = (TextView) textViewReference.get();
                if (textView != null) {
                    textView.setText(Spannable);
                }
            }
        }
    }

}
