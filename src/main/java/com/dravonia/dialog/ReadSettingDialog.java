/*
 * Presents a reading-settings panel anchored to the bottom of the screen. It changes screen
 * brightness, font size, page-turn effect and page background for the PageLoader passed in.
 * onCreate restores the saved brightness, text size and effect from preferences, applies the day
 * or night colours and fills two horizontal lists. Listeners are attached only after that, so
 * seeding the seek bar does not trigger a brightness change. Brightness is applied live while
 * dragging and saved when the drag ends; font size and list choices go straight to the PageLoader.
 */
package com.dravonia.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravonia.MyApplication;
import com.dravonia.ScreenUtils;
import com.dravonia.adpater.PageModeAdapter;
import com.dravonia.adpater.PageStyleAdapter;
import com.dravonia.booknovel.R;
import com.dravonia.booknovel.util.SharePrefUtil;
import com.dravonia.readwidget.page.PageLoader;
import com.dravonia.booknovel.widget.readwidget.page.PageMode;
import com.dravonia.readwidget.page.PageStyle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReadSettingDialog extends AppCompatDialog {
    private static final String TAG = "ReadSettingDialog";

    private static final int DEFAULT_TEXT_SIZE = 16;

    @BindView(R.id.dialog_read_setting_ll)
    LinearLayout dialog_read_setting_ll;
    @BindView(R.id.dialog_read_setting_light_tv)
    TextView dialog_read_setting_light_tv;
    @BindView(R.id.dialog_read_setting_light_sb)
    SeekBar dialog_read_setting_light_sb;
    @BindView(R.id.dialog_read_setting_effect_tv)
    TextView dialog_read_setting_effect_tv;
    @BindView(R.id.dialog_read_setting_effect_rv)
    RecyclerView dialog_read_setting_effect_rv;
    @BindView(R.id.dialog_read_setting_size_tv)
    TextView dialog_read_setting_size_tv;
    @BindView(R.id.dialog_read_setting_font_size)
    TextView dialog_read_setting_font_size;
    @BindView(R.id.dialog_read_setting_reduce)
    TextView dialog_read_setting_reduce;
    @BindView(R.id.dialog_read_setting_increase)
    TextView dialog_read_setting_increase;
    @BindView(R.id.dialog_read_setting_textSize)
    TextView dialog_read_setting_textSize;
    @BindView(R.id.dialog_read_setting_bg_rv)
    RecyclerView dialog_read_setting_bg_rv;
    @BindView(R.id.dialog_read_setting_bg)
    TextView dialog_read_setting_bg;

    private boolean isNightMode = true;
    private Activity mActivity;

    private PageLoader mPageLoader;

    private boolean isBrightnessAuto;
    private boolean isTextDefault;

    private int mBrightness;// 当前屏幕亮度
    private int mTextSize;// 当前字体大小
    private PageMode mPageMode;// 翻页效果
    private PageStyle mPageStyle;// 背景风格

    private PageStyleAdapter mPageStyleAdapter;
    private PageModeAdapter mPageModeAdapter;
    /**
     * Time of the last accepted font-size tap. Reduce and increase share it, so taps on both
     * buttons count against one 300 ms window.
     */
    private long textPauseTime;

    /**
     * The dialog drives the given PageLoader directly; the activity is used for brightness
     * changes.
     */
    public ReadSettingDialog(Activity activity, PageLoader mPageLoader) {
        super(activity, R.style.ReadSettingDialog);
        this.mActivity = activity;
        this.mPageLoader = mPageLoader;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_read_setting);
        ButterKnife.bind(this);

        //初始化dialog宽度
        setUpWindow();

        //初始化数据
        initData();

        //初始化View
        initWidget();

        //初始化点击事件
        initClick();
    }

    private void setUpWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    private void initData() {

        // 初始化page配置
        mBrightness = SharePrefUtil.getInt(MyApplication.getApplication(), "brightness", 150);
        // This value seeds the font-size label. Both buttons later parse that label back as the
        // current size, so it must stay a plain integer.
        mTextSize = SharePrefUtil.getInt(MyApplication.getApplication(), "textSize", 56);
        // The stored number is used as an index into PageMode.values(), so the enum order must
        // stay fixed once values have been saved. COVER's ordinal is the fallback when nothing is
        // stored.
        mPageMode = PageMode.values()[SharePrefUtil
                .getInt(MyApplication.getApplication(), "effect", PageMode.COVER.ordinal())];
        // The background is not restored from preferences; the style list always starts with BG_0
        // checked.
        mPageStyle = PageStyle.BG_0;


        //设置夜间模式
        setNightMode();
    }

    private void setNightMode() {
        // A stored value other than 0 means night; with no stored value the dialog uses day
        // colours.
        isNightMode = SharePrefUtil.getInt(MyApplication.getApplication(), "dayNight", 0) != 0;
        toggleNightMode();
    }

    private void initWidget() {
        // Set before initClick attaches the listener, so this seeding does not call
        // changeAppBrightness.
        dialog_read_setting_light_sb.setProgress(mBrightness);
        dialog_read_setting_font_size.setText(mTextSize + "");
        toggleNightMode();
        setUpAdapter();
    }

    /**
     * Recolours the labels and the panel background, and rebuilds the seek bar thumb and track for
     * the current mode.
     */
    private void toggleNightMode() {
        if (isNightMode) {
            dialog_read_setting_light_tv.setTextColor(getContext().getResources().getColor(R.color.night_text_color));
            dialog_read_setting_textSize.setTextColor(getContext().getResources().getColor(R.color.night_text_color));
            dialog_read_setting_bg.setTextColor(getContext().getResources().getColor(R.color.night_text_color));
            dialog_read_setting_effect_tv.setTextColor(getContext().getResources().getColor(R.color.night_text_color));
            dialog_read_setting_size_tv.setTextColor(getContext().getResources().getColor(R.color.night_text_color));
            dialog_read_setting_ll.setBackgroundColor(getContext().getResources().getColor(R.color.night_bg));

            ShapeDrawable thumb = new ShapeDrawable(new OvalShape());//形状
            thumb.getPaint().setColor(Color.WHITE);//颜色
            thumb.setIntrinsicHeight(28);//原始高度
            // Gives the oval a 28 by 28 pixel size, because the shape itself carries no size.
            thumb.setIntrinsicWidth(28);//原始宽度
            dialog_read_setting_light_sb.setThumb(thumb);
            // Takes the bounds of the current track and copies them onto the replacement drawable,
            // so the new track is drawn at the size already laid out.
            Rect rect = dialog_read_setting_light_sb.getProgressDrawable().getBounds();

            dialog_read_setting_light_sb.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.seekbar_chapter_night));
            dialog_read_setting_light_sb.getProgressDrawable().setBounds(rect);
        } else {
            dialog_read_setting_light_tv.setTextColor(getContext().getResources().getColor(R.color.day_text_color));
            dialog_read_setting_textSize.setTextColor(getContext().getResources().getColor(R.color.day_text_color));
            dialog_read_setting_bg.setTextColor(getContext().getResources().getColor(R.color.day_text_color));
            dialog_read_setting_effect_tv.setTextColor(getContext().getResources().getColor(R.color.day_text_color));
            dialog_read_setting_size_tv.setTextColor(getContext().getResources().getColor(R.color.day_text_color));
            dialog_read_setting_ll.setBackgroundColor(getContext().getResources().getColor(R.color.day_bg));
            ShapeDrawable thumb = new ShapeDrawable(new OvalShape());//形状
            // Same thumb as in night mode, but dark grey instead of white so it stands out against
            // the day background.
            thumb.getPaint().setColor(0xFF333333);//颜色
            thumb.setIntrinsicHeight(28);//原始高度
            thumb.setIntrinsicWidth(28);//原始宽度
            dialog_read_setting_light_sb.setThumb(thumb);
            Rect rect = dialog_read_setting_light_sb.getProgressDrawable().getBounds();
            dialog_read_setting_light_sb.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.seekbar_chapter));
            dialog_read_setting_light_sb.getProgressDrawable().setBounds(rect);
        }
    }

    private void setUpAdapter() {
        // The order of these four images and the three labels must follow the declaration order of
        // PageStyle and PageMode. Item clicks index values() by list position, so tapping the
        // third label selects PageMode.values()[2].
        Drawable[] drawables = {getDrawable(R.drawable.reads_bg_1), getDrawable(R.drawable.reads_bg_2),
                getDrawable(R.drawable.reads_bg_3), getDrawable(R.drawable.reads_bg_4)};
        List<String> typeList = new ArrayList<>();
        typeList.add("覆盖");
        typeList.add("仿真");
        typeList.add("滚动");
        mPageStyleAdapter = new PageStyleAdapter();
        mPageModeAdapter = new PageModeAdapter();
        dialog_read_setting_bg_rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        dialog_read_setting_effect_rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        dialog_read_setting_bg_rv.setAdapter(mPageStyleAdapter);
        dialog_read_setting_effect_rv.setAdapter(mPageModeAdapter);
        mPageStyleAdapter.refreshItems(Arrays.asList(drawables));
        mPageModeAdapter.refreshItems(typeList);
        // Marks the current choices; the style is always BG_0 and the mode is the one restored
        // from preferences.
        mPageStyleAdapter.setPageStyleChecked(mPageStyle);
        mPageModeAdapter.setPageModeChecked(mPageMode);
    }

    private Drawable getDrawable(int drawRes) {
        // ContextCompat loads the drawable in a way that works across API levels, using the
        // dialog's themed context.
        return ContextCompat.getDrawable(getContext(), drawRes);
    }


    private void initClick() {
        dialog_read_setting_light_sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for every progress change, whether it came from the user or from code, so
                // the screen follows the thumb while it is dragged.
                ScreenUtils.changeAppBrightness(mActivity, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Saved only when the drag ends, so one drag writes the preference once rather
                // than on every step.
                SharePrefUtil.saveInt(MyApplication.getApplication(), "brightness", seekBar.getProgress());
            }
        });

        dialog_read_setting_reduce.setOnClickListener((v) -> {
            long currentTime = System.currentTimeMillis();
            // Drops taps closer than 300 ms to the last accepted one. For example, a tap at 1000
            // is accepted, one at 1200 is ignored because 200 < 300, and one at 1350 is accepted.
            // The very first tap always passes, because the timestamp starts at 0.
            if (currentTime - textPauseTime < 300) return;
            textPauseTime = currentTime;
            // The label holds the current size, so each tap works from the value last displayed.
            int textSize = Integer.valueOf(dialog_read_setting_font_size.getText().toString());
            textSize--;
            // Keeps the size at 10 or above. From "10" the decrement gives 9 and the tap is
            // dropped, but the 300 ms window has already been restarted.
            if (textSize < 10) return;
            dialog_read_setting_font_size.setText(textSize + "");
            mPageLoader.setTextSize(textSize);
        });
        dialog_read_setting_increase.setOnClickListener((v) -> {
            long currentTime = System.currentTimeMillis();
            if (currentTime - textPauseTime < 300) return;
            textPauseTime = currentTime;
            int textSize = Integer.valueOf(dialog_read_setting_font_size.getText().toString());
            // Works like reduce after the same 300 ms check: the size is raised by one, shown in
            // the label, then passed to the PageLoader.
            textSize++;
            dialog_read_setting_font_size.setText(textSize + "");
            mPageLoader.setTextSize(textSize);

        });


        // A list position maps directly to an enum value, so tapping item 0 in the background list
        // sets PageStyle.values()[0] on the PageLoader.
        mPageStyleAdapter.setOnItemClickListener((view, pos) -> mPageLoader.setPageStyle(PageStyle.values()[pos]));
        mPageModeAdapter.setOnItemClickListener((view, pos) -> mPageLoader.setPageMode(PageMode.values()[pos]));

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reads the night flag again each time the dialog is shown, so the colours match the
        // current preference.
        setNightMode();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

}
