/*
 * Runs a multiple-choice questionnaire in a RecyclerView, scores the answers into nine
 * constitution totals and opens ConstitutionResultActivity with the winning names. Each question
 * comes from a string-array resource and has one slot in questionCheckIndexList, which starts at
 * -1 and holds the chosen option index (0 to 4) once answered. The adapter's click listeners write
 * that slot and repaint the row. The submit button needs every slot answered, then asks the nine
 * score methods for totals, ranks them with sortMapByValue and builds the result list from the top
 * score and, when it stands alone, the scores tied for second place.
 */
package com.ralbedor.healthserviceresident.activity.constitution;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.activity.BaseCompatActivity;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthserviceresident.utils.ConstitutionBeanListClass;
import com.ralbedor.healthserviceresident.utils.MapValueComparator;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.ConstitutionBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 老年人体质测评
 */
public class ConstitutionTestListActivity extends BaseCompatActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerview_constitution)
    RecyclerView recyclerviewConstitution;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    /**
     * Kept in a field so the adapter lives as long as the activity; it reads questionList
     * directly.
     */
    private CommonAdapter adapter;
    private ArrayList<String> questionList = new ArrayList<>();
    /**
     * Parallel to questionList by position: -1 means unanswered, otherwise the selected option
     * index, so its score is index + 1, giving 1 to 5.
     */
    private ArrayList<Integer> questionCheckIndexList = new ArrayList<>();
    /**
     * LinkedHashMap keeps insertion order, which matters because the stable sort below leaves
     * equal scores in the order they were put.
     */
    private Map<String, Integer> constitutionValues = new LinkedHashMap<>();//体质测评分值

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ConstitutionTestListActivity.class);
        // If an instance is already in the task, the activities above it are cleared instead of
        // stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_constitution_test_list);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText("老年人体质测评");
        /*
        问题信息
         */
        String[] strArr = getResources().getStringArray(R.array.constitution);
        // Each entry is one question string in the "title|option1|...|option5" form that convert
        // splits.
        questionList.addAll(Arrays.asList(strArr));

        // One -1 per question must exist before initAdapter runs, because convert and updateViews
        // index this list by adapter position.
        for (int i = 0; i < questionList.size(); i++) {
            questionCheckIndexList.add(-1);
        }

        initAdapter();

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /*
                题目是否都选择了
                 */
                int temp = -1;
                // Finds the first unanswered question; the toast shows it 1-based, so index 4
                // reads as question 5, and the list scrolls there.
                for (int i = 0; i < questionCheckIndexList.size(); i++) {
                    if (questionCheckIndexList.get(i) == -1) {
                        temp = i;
                        break;
                    }
                }
                if (temp != -1) {
                    ToastUtil.showShortToast("请先选择第" + (temp + 1) + "道题");
                    recyclerviewConstitution.scrollToPosition(temp);
                } else {
                    /*
                    分数计算
                     */
                    constitutionValues.clear();
                    // The order of these nine puts decides how tied scores are ordered after
                    // sorting, since Collections.sort is stable.
                    constitutionValues.put("气虚质", getQiXuZhiScore());
                    constitutionValues.put("阳虚质", getYangXuZhiScore());
                    constitutionValues.put("阴虚质", getYinXuZhiScore());
                    constitutionValues.put("痰湿质", getTanShiZhiScore());
                    constitutionValues.put("湿热质", getShiReZhiScore());
                    constitutionValues.put("血瘀质", getXueYuZhiScore());
                    constitutionValues.put("气郁质", getQiYuZhiScore());
                    constitutionValues.put("特禀质", getTeBingZhiScore());
                    constitutionValues.put("平和质", getPingHeZhiScore());

                    //从大到小排序
                    Map<String, Integer> descMapByValues = sortMapByValue(constitutionValues, false);
                    ArrayList<String> constitutionList = new ArrayList<>();

                    //判断最高分有几个：一个，两个，两个以上
                    int score = 0;
                    // Supplies the reference list of constitution beans; their positions are used
                    // below to order tied top results.
                    ConstitutionBeanListClass beanListClass = new ConstitutionBeanListClass();
                    ArrayList<ConstitutionBean> constitutionBeanList = beanListClass.getList();
                    // Maps each top-scoring constitution name to the index of its bean in
                    // constitutionBeanList.
                    Map<String, Integer> temporaryList = new LinkedHashMap<>();
                    // Treats the first entry as the reference score, so it relies on the sort
                    // putting the highest value first; later entries are kept only when equal to
                    // it.
                    for (int i = 0; i < descMapByValues.entrySet().size(); i++) {
                        Map.Entry<String, Integer> entry = (Map.Entry<String, Integer>) descMapByValues
                                .entrySet().toArray()[i];
                        System.out.println("Key : " + entry.getKey() + " Value : "
                                + entry.getValue());
                        if (i == 0) {
                            score = entry.getValue();
                            for (int j = 0; j < constitutionBeanList.size(); j++) {
                                if (constitutionBeanList.get(j).getConstitutionName().equals(entry.getKey())) {
                                    // Stores the bean's position, not the score, so the next sort
                                    // orders tied names by where they appear in the bean list.
                                    temporaryList.put(entry.getKey(), j);
                                    break;
                                }
                            }
                        } else {
                            if (entry.getValue() == score) {
                                for (int j = 0; j < constitutionBeanList.size(); j++) {
                                    if (constitutionBeanList.get(j).getConstitutionName().equals(entry.getKey())) {
                                        temporaryList.put(entry.getKey(), j);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // Sorted with flag true, which the method's doc marks ascending, so tied names
                    // follow bean-list order.
                    Map<String, Integer> constitutions = sortMapByValue(temporaryList, true);
                    constitutionList.addAll(constitutions.keySet());

                    // With a single top name, every name tied at the second-highest score is
                    // appended. Example: totals 15, 12, 12, 9 give the top name plus both 12s.
                    if (constitutionList.size() == 1) {
                        int score2 = 0;
                        for (int i = 0; i < descMapByValues.entrySet().size(); i++) {
                            Map.Entry<String, Integer> entry = (Map.Entry<String, Integer>) descMapByValues
                                    .entrySet().toArray()[i];
                            // score2 starts at 0 and every total is at least 4 (four answers worth
                            // at least 1 each), so index 0 never matches the else branch and the
                            // top name is not added twice.
                            if (i == 1) {
                                score2 = entry.getValue();
                                constitutionList.add(entry.getKey());
                            } else {
                                if (entry.getValue() == score2) {
                                    constitutionList.add(entry.getKey());
                                }
                            }
                        }

                    }

                    System.out.println("体质" + constitutionList.toString());

                    //跳到结果页面
                    ConstitutionResultActivity.start(ConstitutionTestListActivity.this, constitutionList);
                }
            }
        });
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerviewConstitution.setLayoutManager(layoutManager);
        // convert runs each time a row is bound or rebound, so listeners and highlight state are
        // rebuilt from questionCheckIndexList every time.
        adapter = new CommonAdapter<String>(this, R.layout.listitem_constitution, questionList) {
            @Override
            protected void convert(ViewHolder holder, String data, final int position) {
                // The pipe is escaped because split takes a regex; the string needs at least six
                // parts or itemArr[j + 1] goes out of bounds.
                String[] itemArr = data.split("\\|");
                holder.setText(R.id.tv_questionIndex, "Q" + (position + 1) + ":");
                holder.setText(R.id.tv_questionTitle, itemArr[0]);
                // Built fresh for each bind so the click listeners below repaint only this row's
                // five option views.
                final ArrayList<View> itemViews = new ArrayList<>();
                View view_one = holder.getView(R.id.constitution_one);
                View view_two = holder.getView(R.id.constitution_two);
                View view_three = holder.getView(R.id.constitution_three);
                View view_four = holder.getView(R.id.constitution_four);
                View view_five = holder.getView(R.id.constitution_five);
                itemViews.add(view_one);
                itemViews.add(view_two);
                itemViews.add(view_three);
                itemViews.add(view_four);
                itemViews.add(view_five);
                for (int j = 0; j < itemViews.size(); j++) {
                    setItemContent(itemViews.get(j), itemArr[j + 1]);
                }
                // Restores the stored choice, since a recycled row view may still show another
                // question's highlight.
                updateViews(itemViews, position);

                /*
                点击事件
                 */
                for (int i = 0; i < itemViews.size(); i++) {
                    final int finalI = i;
                    itemViews.get(i).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // position is captured at bind time; the slot is written before
                            // repainting so updateViews sees the new choice.
                            questionCheckIndexList.set(position, finalI);
                            updateViews(itemViews, position);
                            //跳到某个问题的位置
                            int temp = -1;
                            // Starts at the current position, which was just answered, so in
                            // effect it scrolls to the next unanswered question below; nothing
                            // happens when all later ones are answered.
                            for (int i = position; i < questionCheckIndexList.size(); i++) {
                                if (questionCheckIndexList.get(i) == -1) {
                                    temp = i;
                                    break;
                                }
                            }
                            if (temp != -1) {
                                recyclerviewConstitution.scrollToPosition(temp);
                            }
                        }
                    });
                }

            }
        };
        recyclerviewConstitution.setAdapter(adapter);
    }

    /**
     * A selected option gets green text, a green visible line and the check icon; otherwise gray
     * text, a light gray line and a hidden icon, and showLine sets the line's visibility.
     */
    private void updateItemViews(View view, boolean isSeleted, boolean showLine) {
        TextView tv_question = view.findViewById(R.id.tv_question);
        ImageView iv_gouxuan = view.findViewById(R.id.iv_gouxuan);
        View line = view.findViewById(R.id.line);
        if (showLine) {
            line.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.INVISIBLE);
        }
        if (isSeleted) {
            tv_question.setTextColor(getResources().getColor(R.color.color_green_15cc82));
            line.setBackgroundColor(getResources().getColor(R.color.color_green_15cc82));
            iv_gouxuan.setVisibility(View.VISIBLE);
        } else {
            tv_question.setTextColor(getResources().getColor(R.color.color_gray_333333));
            line.setBackgroundColor(getResources().getColor(R.color.color_gray_f4f4f4));
            iv_gouxuan.setVisibility(View.INVISIBLE);
        }
    }

    private void setItemContent(View view, String content) {
        TextView tv_question = view.findViewById(R.id.tv_question);
        tv_question.setText(content);
    }

    /**
     * The stored index picks the highlighted option; with -1 nothing matches, so all five show as
     * unselected. An unselected last option hides its line, while a selected one always shows it.
     */
    private void updateViews(ArrayList<View> itemViews, int position) {
        for (int k = 0; k < itemViews.size(); k++) {
            if (k == questionCheckIndexList.get(position)) {
                updateItemViews(itemViews.get(k), true, true);
            } else {
                if (k == itemViews.size() - 1) {
                    updateItemViews(itemViews.get(k), false, false);
                } else {
                    updateItemViews(itemViews.get(k), false, true);
                }
            }
        }
    }

    //气虚质：第1、2、3、13题（下标）
    private int getQiXuZhiScore() {
        // Adds index + 1 for its four questions. Example: option indices 2, 4, 0, 3 give 3 + 5 + 1
        // + 4 = 13. Indices past the end of the list add nothing.
        int score = 0;
        for (int i = 0; i < questionCheckIndexList.size(); i++) {
            if (i == 1 || i == 2 || i == 3 || i == 13) {
                score += (questionCheckIndexList.get(i) + 1);
            }
        }
        return score;
    }

    //阳虚质：第10、11、12、28题（下标）
    private int getYangXuZhiScore() {
        // Same summing pattern as getQiXuZhiScore over its own four question indices, giving 4 to
        // 20 when all are answered.
        int score = 0;
        for (int i = 0; i < questionCheckIndexList.size(); i++) {
            if (i == 10 || i == 11 || i == 12 || i == 28) {
                score += (questionCheckIndexList.get(i) + 1);
            }
        }
        return score;
    }

    //阴虚质：第9、20、25、30题（下标）
    private int getYinXuZhiScore() {
        // Same pattern: 4 to 20 over its four listed questions.
        int score = 0;
        for (int i = 0; i < questionCheckIndexList.size(); i++) {
            if (i == 9 || i == 20 || i == 25 || i == 30) {
                score += (questionCheckIndexList.get(i) + 1);
            }
        }
        return score;
    }

    //痰湿质：第8、15、27、31题（下标）
    private int getTanShiZhiScore() {
        // Same pattern: 4 to 20 over its four listed questions.
        int score = 0;
        for (int i = 0; i < questionCheckIndexList.size(); i++) {
            if (i == 8 || i == 15 || i == 27 || i == 31) {
                score += (questionCheckIndexList.get(i) + 1);
            }
        }
        return score;
    }

    //湿热质：第22、24、26、29题（下标）
    private int getShiReZhiScore() {
        // Same pattern: 4 to 20 over its four listed questions.
        int score = 0;
        for (int i = 0; i < questionCheckIndexList.size(); i++) {
            if (i == 22 || i == 24 || i == 26 || i == 29) {
                score += (questionCheckIndexList.get(i) + 1);
            }
        }
        return score;
    }

    //血瘀质：第18、21、23、32题（下标）
    private int getXueYuZhiScore() {
        // Same pattern: 4 to 20 over its four listed questions.
        int score = 0;
        for (int i = 0; i < questionCheckIndexList.size(); i++) {
            if (i == 18 || i == 21 || i == 23 || i == 32) {
                score += (questionCheckIndexList.get(i) + 1);
            }
        }
        return score;
    }

    //气郁质：第4、5、6、7题（下标）
    private int getQiYuZhiScore() {
        // Same pattern over four consecutive indices, 4 to 20.
        int score = 0;
        for (int i = 0; i < questionCheckIndexList.size(); i++) {
            if (i == 4 || i == 5 || i == 6 || i == 7) {
                score += (questionCheckIndexList.get(i) + 1);
            }
        }
        return score;
    }

    //特禀质：第14、16、17、19题（下标）
    private int getTeBingZhiScore() {
        // Same pattern: 4 to 20 over its four listed questions.
        int score = 0;
        for (int i = 0; i < questionCheckIndexList.size(); i++) {
            if (i == 14 || i == 16 || i == 17 || i == 19) {
                score += (questionCheckIndexList.get(i) + 1);
            }
        }
        return score;
    }

    //平和质：第0题正向计分，第1、3、4、12题反向计分（下标）
    private int getPingHeZhiScore() {
        // Five questions, so the range is 5 to 25. Example: question 0 at index 4 gives 5, and
        // indices 0, 1, 2, 3 on the other four give 1, 2, 3, 4, reversed to 5 + 4 + 3 + 2, for a
        // total of 19.
        int score = 0;
        for (int i = 0; i < questionCheckIndexList.size(); i++) {
            if (i == 0) {
                score += (questionCheckIndexList.get(i) + 1);
            }
            if (i == 1 || i == 3 || i == 4 || i == 12) {
                score += reverseCalculation(questionCheckIndexList.get(i) + 1);
            }
        }
        return score;
    }

    /**
     * 反向计算
     */
    private int reverseCalculation(int score) {
        // Maps 1 to 5 onto 6 - score. Any other input, such as 0 from an unanswered -1, yields 0,
        // but submit only scores once every question is answered.
        int temp;
        switch (score) {
            case 1:
                temp = 5;
                break;
            case 2:
                temp = 4;
                break;
            case 3:
                temp = 3;
                break;
            case 4:
                temp = 2;
                break;
            case 5:
                temp = 1;
                break;
            default:
                temp = 0;
                break;
        }
        return temp;
    }

    /**
     * 对Map中的值进行排序，返回一个新的Map
     *
     * @params flag,ture是升序，false是降序
     */
    public static Map<String, Integer> sortMapByValue(
            Map<String, Integer> oriMap, boolean flag) {
        // Returns null rather than an empty map; the submit handler's calls pass maps it has just
        // filled.
        if (oriMap == null || oriMap.isEmpty()) {
            return null;
        }
        //此处使用LinkedHashMap保证Map值的顺序
        Map<String, Integer> sortedMap = new LinkedHashMap<String, Integer>();
        // The entries are copied into a list because a Map cannot be sorted in place; the
        // LinkedHashMap below then preserves the sorted order.
        List<Map.Entry<String, Integer>> entryList = new ArrayList<Map.Entry<String, Integer>>(
                oriMap.entrySet());
        // Collections.sort is stable, so entries the comparator treats as equal keep their
        // original map order.
        Collections.sort(entryList, new MapValueComparator(flag));
        Iterator<Map.Entry<String, Integer>> iter = entryList.iterator();
        Map.Entry<String, Integer> tmpEntry = null;
        while (iter.hasNext()) {
            tmpEntry = iter.next();
            sortedMap.put(tmpEntry.getKey(), tmpEntry.getValue());
        }
        return sortedMap;
    }

}
