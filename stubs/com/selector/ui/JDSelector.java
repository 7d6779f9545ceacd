// Stand-in for the JDSelector address picker library (com.selector): level tabs over a list; a chosen item opens the
// next level, the last level (or a level with no items) hands the chosen items to the listener.
package com.selector.ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selector.SelectorDataProvider;
import com.selector.SelectorDataReceiver;
import com.selector.SelectorItem;
import com.selector.listener.SelectorSubmitListener;

import java.util.ArrayList;
import java.util.List;

public class JDSelector extends LinearLayout {

    private final int levels;
    private final List<SelectorItem> selected = new ArrayList<>();
    private final List<SelectorItem> items = new ArrayList<>();
    private final ArrayAdapter<String> adapter;
    private final LinearLayout tabs;
    private final TextView tvState;
    private SelectorDataProvider provider;
    private SelectorSubmitListener listener;
    private int currentLevel = 0;

    public JDSelector(Activity activity, int levels, List<SelectorItem> selectedItems) {
        super(activity);
        this.levels = levels;
        if (selectedItems != null) {
            selected.addAll(selectedItems);
        }
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);

        HorizontalScrollView scrollView = new HorizontalScrollView(activity);
        tabs = new LinearLayout(activity);
        scrollView.addView(tabs);
        addView(scrollView);

        tvState = new TextView(activity);
        tvState.setPadding(padding, padding, padding, padding);
        tvState.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                load(currentLevel);
            }
        });
        addView(tvState);

        ListView listView = new ListView(activity);
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                choose(items.get(position));
            }
        });
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (320 * getResources().getDisplayMetrics().density)));
    }

    public void setSelectorDataProvider(SelectorDataProvider provider) {
        this.provider = provider;
        load(0);
    }

    public void setOnSelectedListener(SelectorSubmitListener listener) {
        this.listener = listener;
    }

    private void load(final int level) {
        currentLevel = level;
        items.clear();
        adapter.clear();
        updateTabs();
        tvState.setVisibility(VISIBLE);
        tvState.setText("加载中…");
        provider.provide(level, level == 0 ? null : selected.get(level - 1), new SelectorDataReceiver() {
            @Override
            public void send(List<SelectorItem> list, boolean isError) {
                if (level != currentLevel) {
                    return;
                }
                if (isError) {
                    tvState.setText("加载失败，点击重试");
                } else if (list.isEmpty() && level > 0) {
                    submit();
                } else {
                    tvState.setVisibility(list.isEmpty() ? VISIBLE : GONE);
                    tvState.setText("暂无数据");
                    items.addAll(list);
                    for (SelectorItem item : list) {
                        adapter.add(item.getName());
                    }
                }
            }
        });
    }

    private void choose(SelectorItem item) {
        while (selected.size() > currentLevel) {
            selected.remove(selected.size() - 1);
        }
        selected.add(item);
        if (currentLevel + 1 < levels) {
            load(currentLevel + 1);
        } else {
            updateTabs();
            submit();
        }
    }

    private void submit() {
        if (listener != null) {
            listener.onSelected(new ArrayList<>(selected));
        }
    }

    private void updateTabs() {
        tabs.removeAllViews();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        int count = Math.min(levels, Math.max(selected.size(), currentLevel + 1));
        for (int i = 0; i < count; i++) {
            final int level = i;
            TextView tab = new TextView(getContext());
            tab.setPadding(padding, padding, padding, padding);
            tab.setText(i < selected.size() ? selected.get(i).getName() : "请选择");
            tab.setTextColor(i == currentLevel ? Color.RED : Color.DKGRAY);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    load(level);
                }
            });
            tabs.addView(tab);
        }
    }
}
