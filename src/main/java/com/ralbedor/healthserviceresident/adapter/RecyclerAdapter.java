/*
 * Shows ArticleBean names in a RecyclerView and highlights one selected index in red. A touch
 * helper can reorder or remove items through the onMove and onSwiped callbacks of
 * MyItemTouchCallback.ItemTouchAdapter. The results list is changed in place, and selectPosition
 * is shifted on each move or removal so it keeps following the same item. A per-row X image
 * appears when isShowImage is set, either on the next bind or at once on attached rows via
 * doEditMode. Clicks go to the adapterInterface set with setmAdapterInterface; until one is set,
 * clicks do nothing.
 */
package com.ralbedor.healthserviceresident.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.vo.ArticleBean;
import com.ralbedor.healthserviceresident.widget.MyItemTouchCallback;

import java.util.Collections;
import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.MyViewHolder> implements MyItemTouchCallback.ItemTouchAdapter {


    private List<ArticleBean> results;

    private adapterInterface mAdapterInterface;

    /**
     * Layout resource id inflated for every row; it must contain views with ids tv_drag, iv_x and
     * fragment, or the holder's fields end up null.
     */
    private int src;

    private boolean isShowImage = false;

    private Context context;

    /**
     * Adapter index of the highlighted item, kept in step with moves and swipes.
     */
    private int selectPosition = 0;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public ImageView imageView;
        public FrameLayout fragment;

        public MyViewHolder(View view) {
            super(view);

            textView = (TextView) view.findViewById(R.id.tv_drag);
            imageView = (ImageView) view.findViewById(R.id.iv_x);
            fragment = (FrameLayout) view.findViewById(R.id.fragment);
        }

    }


    public RecyclerAdapter(int src, List<ArticleBean> results, boolean isShowImage, Context context, int selectPosition) {
        this.results = results;
        this.src = src;
        this.isShowImage = isShowImage;
        this.context = context;
        this.selectPosition = selectPosition;
    }

    public interface adapterInterface {
        void imageViewClick();

        void itemViewClick(int position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Replaces the constructor's context with the parent's context, which doEditMode later
        // uses to read colours.
        this.context = viewGroup.getContext();
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(
                src, viewGroup, false);

        return new MyViewHolder(view);
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, final int i) {
        myViewHolder.textView.setText(results.get(i).getName());

        if (i == selectPosition) {
            myViewHolder.textView.setTextColor(Color.RED);
        } else {
            myViewHolder.textView.setBackgroundResource(R.drawable.rect_solid_and_stroke_gray2_corner_5dp);
            myViewHolder.textView.setTextColor(Color.BLACK);
        }
        if (isShowImage) {
            myViewHolder.imageView.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.imageView.setVisibility(View.INVISIBLE);
        }

        myViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAdapterInterface != null) {
                    mAdapterInterface.imageViewClick();
                }
            }
        });

        myViewHolder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAdapterInterface != null) {
                    // Uses getAdapterPosition rather than the bound i, so a click reports the
                    // row's current position even after moves or removals that did not rebind it.
                    mAdapterInterface.itemViewClick(myViewHolder.getAdapterPosition());
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    @Override
    public void onMove(int fromPosition, int ToPosition) {
        // the first item stays fixed in place
        if (fromPosition == 0 || ToPosition == 0) {
            return;
        }
        // Moves the item one step at a time so every item in between shifts by one; moving 1 to 3
        // swaps (1,2) and then (2,3).
        if (fromPosition < ToPosition) {
            for (int i = fromPosition; i < ToPosition; i++) {
                Collections.swap(results, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > ToPosition; i--) {
                Collections.swap(results, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, ToPosition);
        // Keeps the selection on the same item: with selection 3, moving 1 to 4 shifts it to 2,
        // and moving 5 to 2 pushes it to 4.
        if (fromPosition == selectPosition) {
            selectPosition = ToPosition;
        } else if (fromPosition < selectPosition && ToPosition >= selectPosition) {
            selectPosition--;
        } else if (fromPosition > selectPosition && ToPosition <= selectPosition) {
            selectPosition++;
        }
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    @Override
    public void onSwiped(int position) {
        results.remove(position);
        notifyItemRemoved(position);
        // Removing at or before the selection lowers it by one, so selection 3 with a swipe at 1
        // becomes 2; a selection at 0 stays 0.
        if (position <= selectPosition && selectPosition > 0) {
            selectPosition--;
        }
    }

    public void setShowImage(boolean showImage) {
        isShowImage = showImage;
    }

    /**
     * Restyles only the rows currently attached to the RecyclerView, without rebinding, and treats
     * each child's index j as its position; rows bound later read isShowImage in onBindViewHolder.
     */
    public void doEditMode(RecyclerView mRecyclerView, boolean showImage) {
        int recyclerViewCount = mRecyclerView.getChildCount();
        for (int j = 0; j < recyclerViewCount; j++) {
            View childView = mRecyclerView.getChildAt(j);
            ImageView iv_x = (ImageView) childView.findViewById(R.id.iv_x);
            TextView tv_drag = (TextView) childView.findViewById(R.id.tv_drag);
            isShowImage = showImage;
            if (isShowImage) {
                // The first child never shows the X, matching onMove's rule that item 0 stays
                // fixed; its gray text colour is then overwritten by the selection colouring
                // below.
                if (j == 0) {
                    iv_x.setVisibility(View.INVISIBLE);
                    tv_drag.setTextColor(context.getResources().getColor(R.color.color_gray_999999));
                } else {
                    iv_x.setVisibility(View.VISIBLE);
                }
            } else {
                iv_x.setVisibility(View.INVISIBLE);
            }

            if (j == selectPosition) {
                tv_drag.setTextColor(Color.RED);
            } else {
                tv_drag.setBackgroundResource(R.drawable.rect_solid_and_stroke_gray2_corner_5dp);
                tv_drag.setTextColor(Color.BLACK);
            }
        }
    }

    public boolean isShowImage() {
        return isShowImage;
    }

    /**
     * Callback for image and text clicks; it may be left null.
     */
    public void setmAdapterInterface(adapterInterface adapterInterface) {
        mAdapterInterface = adapterInterface;
    }
}
