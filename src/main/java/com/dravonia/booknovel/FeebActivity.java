/*
 * Collects user feedback: a four-column grid of seven fixed complaint categories, a free-text
 * field and a phone field, sent together to the user/feedback endpoint. initView builds the
 * category list and adapter and keeps the chosen category id in type, and initData reads the base
 * URL the request uses. The commit button runs commitFeeb, which needs a non-blank phone number
 * and closes the screen when the server answers with code 10000. The toolbar's back arrow also
 * closes the screen.
 */
package com.dravonia.booknovel;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dravonia.adpater.FeebItemAdapter;
import com.dravonia.booknovel.entry.FeebConfig;
import com.dravonia.booknovel.entry.base.BaseModel;
import com.dravonia.helper.TextHelper;
import com.dravonia.payweixin.adapter.CommonItemDecoration;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rxhttp.RxHttp;

public class FeebActivity extends AppCompatActivity implements View.OnClickListener {
    public static String imageUrl;
    private String baseUrl;
    private int bid;
    private Toolbar toolbar;
    private TextView commitBtn;
    private List<FeebConfig> feebTypes;

    private RecyclerView feebRecyclerView;
    private FeebItemAdapter feebItemAdapter;
    private EditText feebcontent;
    private EditText feebphone;
    /**
     * Id of the chosen category, sent as the type parameter; it starts at 1, the first entry, so a
     * submit without any tap sends 1.
     */
    private int type;
    private List<String> idNames;
    private List<Integer> ids;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feeb);
        initToolbar();
        initView();
        initData();
    }

    protected void setSystemBarTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * 初始化Toolbar
     */
    private void initToolbar() {
        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);//设置actionBar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//设置返回键
        // The toolbar's back arrow closes the screen without sending anything.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        // Each FeebConfig pairs the id sent to the server with its label; ids run 1 to 7 in
        // display order, so grid position p maps to id p + 1.
        feebTypes = new ArrayList<>();
        type = 1;
        idNames = Arrays.asList("更新慢", "不流畅", "耗流量", "书籍少", "价格高", "界面少", "提示少");
        ids = Arrays.asList(1, 2, 3, 4, 5, 6, 7);
        feebTypes.add(new FeebConfig(1, "更新慢"));
        feebTypes.add(new FeebConfig(2, "不流畅"));
        feebTypes.add(new FeebConfig(3, "耗流量"));
        feebTypes.add(new FeebConfig(4, "书籍少"));
        feebTypes.add(new FeebConfig(5, "价格高"));
        feebTypes.add(new FeebConfig(6, "界面少"));
        feebTypes.add(new FeebConfig(7, "提示少"));
        feebcontent = findViewById(R.id.feebcontent);
        feebphone = findViewById(R.id.feebphone);
        commitBtn = findViewById(R.id.commitBtn);
        commitBtn.setOnClickListener(this);
        feebRecyclerView = findViewById(R.id.feebRecyclerView);

        feebRecyclerView.setLayoutManager(new GridLayoutManager(this, 4) {
            //禁止滚动
            @Override
            public boolean canScrollVertically() {
                // Returning false keeps the grid from scrolling by itself, so all seven categories
                // are laid out in rows of four.
                return false;
            }
        });
        feebRecyclerView.addItemDecoration(new CommonItemDecoration(23, 30, 0, 0));
        feebItemAdapter = new FeebItemAdapter(this, feebTypes);
        feebRecyclerView.setAdapter(feebItemAdapter);
        feebItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                // Stores the tapped position in the adapter's mposition, records that entry's id
                // as type and redraws every item; for example, tapping position 2 makes type 3.
                feebItemAdapter.mposition = position;
                type = feebTypes.get(position).getId();
                baseQuickAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initData() {
        // baseUrl is the prefix of the feedback path used in commitFeeb.
        baseUrl = getIntent().getStringExtra("baseUrl");
        bid = getIntent().getIntExtra("bid", 0);
        imageUrl = getIntent().getStringExtra("imageUrl");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bookDelContinue:
                finish();
                break;
            case R.id.commitBtn:
                // The field texts are read at tap time, so edits made after a failed submit are
                // sent on the next tap.
                commitFeeb(type, feebcontent.getText().toString(), feebphone.getText().toString());
                break;
        }
    }

    private void commitFeeb(int type, String content, String phone) {
        // Only the phone is checked: empty or whitespace-only input shows a toast and sends
        // nothing, while empty content is sent as it is. The phone is sent untrimmed.
        if (phone.trim().isEmpty()) {
            TextHelper.showText("请输入您的手机号码");
            return;
        }
        // A GET request with type, content and phone as query parameters; the reply is parsed as
        // BaseModel and handled on the main thread.
        RxHttp.get(baseUrl + "/user/feedback")
                .add("type", type)
                .add("content", content)
                .add("phone", phone)
                .asClass(BaseModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    // Code 10000 closes the screen and shows the server message; any other code
                    // shows the message and keeps the screen open so the user can try again.
                    if (model.getCode() == 10000) {
                        finish();
                        TextHelper.showText(model.getMsg());
                    } else TextHelper.showText(model.getMsg());
                }, throwable -> {
                    // A network or parse failure shows a fixed toast and leaves the form as it
                    // was.
                    TextHelper.showText("反馈提交失败");
                });
    }
}
