/*
 * Adapts health articles for a ListView. Each row shows title, digest, publish time and a
 * thumbnail loaded through GlideUtil with placeholder and error images, and tapping the row opens
 * the article in H5WebViewActivity.
 */
package com.ralbedor.healthserviceresident.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.activity.H5WebViewActivity;
import com.ralbedor.healthserviceresident.utils.GlideUtil;
import com.ralbedor.healthserviceresident.vo.ListArticleBean;

import java.util.ArrayList;

/**
 * 健康文章列表，点击打开文章
 */
public class ArticleAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Held by reference, so changes made by the owner appear after notifyDataSetChanged.
     */
    private final ArrayList<ListArticleBean> list;

    public ArticleAdapter(Context context, ArrayList<ListArticleBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_article, parent, false);
        }
        // Declared final so the click listener can capture the row's current bean.
        final ListArticleBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(bean.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_digest)).setText(bean.getDigest());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(bean.getPublishTime());
        // The loading and error drawables cover the slot while the image loads or if loading
        // fails.
        GlideUtil.load(R.drawable.health_teach_loading, R.drawable.health_teach_error, bean.getImageUrl(),
                (ImageView) convertView.findViewById(R.id.iv_article));
        // The listener is replaced on every bind, so a recycled row opens the article it now
        // shows, not the one it held before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                H5WebViewActivity.start(context, bean.getTitle(), bean.getUrl(), bean.getDigest(), bean.getUrl(), bean.getImageUrl());
            }
        });
        return convertView;
    }
}
