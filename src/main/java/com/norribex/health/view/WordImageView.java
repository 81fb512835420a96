package com.norribex.health.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.norribex.health.R;

/**
 * Image button whose art is a plain shape: the word that names its action stands in a label just
 * after it in its parent (added once there is a word), shown, faded and tapped as the image is.
 * The word is the view's own app:word where it has one, else it follows the art set (android:src,
 * a resource or a bitmap of it).
 */
public class WordImageView extends AppCompatImageView {
    // art, word
    private static final int[][] WORDS = {
            {R.mipmap.left_back, R.string.test_return}, {R.mipmap.left_back_grey, R.string.test_return},
            {R.mipmap.left_back_white, R.string.test_return}, {R.mipmap.fork_icon, R.string.cancel},
            {R.mipmap.add, R.string.word_add}, {R.mipmap.right_more, R.string.more},
            {R.mipmap.ic_invite_msg, R.string.group_message1}, {R.mipmap.tick_icon, R.string.save},
            {R.drawable.ic_icon_share, R.string.share}, {R.drawable.ic_setup, R.string.set},
            {R.mipmap.set_grey, R.string.set}, {R.mipmap.set_white, R.string.set},
            {R.drawable.ic_icon_scan_code, R.string.scan}, {R.mipmap.hp_tips, R.string.tips},
            {R.mipmap.ic_illustrate, R.string.word_guide}, {R.drawable.ic_icon_jibenxinxi, R.string.word_info},
            {R.mipmap.close, R.string.word_close}, {R.mipmap.map_icon, R.string.sport_map_show}};

    private final TextView label;
    private final CharSequence ownWord;
    private int word;

    public WordImageView(Context context) {
        this(context, null);
    }

    public WordImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WordImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        label = new TextView(context);
        int gap = Math.round(4 * getResources().getDisplayMetrics().density);
        label.setPadding(gap, 0, 2 * gap, 0);
        label.setOnClickListener(v -> performClick());
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WordImageView);
        ownWord = a.getText(R.styleable.WordImageView_word);
        show(wordOf(a.getResourceId(R.styleable.WordImageView_android_src, 0)));
        a.recycle();
    }

    private static int wordOf(int art) {
        for (int[] w : WORDS) {
            if (w[0] == art) return w[1];
        }
        return 0;
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        show(wordOf(resId));
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // A bitmap decoded from the art: the first art with the same pixels.
        for (int[] w : WORDS) {
            if (bm != null && bm.sameAs(BitmapFactory.decodeResource(getResources(), w[0]))) {
                show(w[1]);
                return;
            }
        }
        show(0);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        show(0);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        show(word);
    }

    @Override
    public void setAlpha(float alpha) {
        super.setAlpha(alpha);
        show(word);
    }

    private void show(int word) {
        this.word = word;
        // null while the super constructors set android:src or android:alpha
        if (label == null) return;
        CharSequence text = ownWord == null && word != 0 ? getResources().getText(word) : ownWord;
        label.setText(text);
        label.setVisibility(TextUtils.isEmpty(text) || getDrawable() == null ? GONE : getVisibility());
        label.setAlpha(getAlpha());
        if (label.getVisibility() != GONE && label.getParent() == null) post(() -> {
            if (label.getParent() == null && getParent() instanceof ViewGroup) {
                // under an image set to one side of a column, the word keeps to that side
                int side = getLayoutParams() instanceof LinearLayout.LayoutParams ? ((LinearLayout.LayoutParams) getLayoutParams()).gravity : -1;
                label.setGravity(side == -1 ? Gravity.CENTER : side);
                ((ViewGroup) getParent()).addView(label, ((ViewGroup) getParent()).indexOfChild(this) + 1);
            }
        });
    }
}
