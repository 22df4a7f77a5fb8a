/*
 * Lets the user pick one question from a list passed in by the caller and returns it as the
 * activity result. onCreate reads the strings from a bundle extra, initView hands that same list
 * to AssistantAdapter, and the adapter reports taps through TempOnClickListener with the row
 * position. The activity then puts the chosen entry under result, sets RESULT_OK and finishes.
 */
package com.app.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.app.R;
import com.app.ui.YYBaseActivity;
import com.app.ui.adapter.BaseRecyclerAdapter;
import com.app.ui.adapter.viewholder.BaseViewHolder;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.util.string.StringUtils;

import java.util.ArrayList;

//选择问题---会话助手
public class AssistantQuestionActivity extends YYBaseActivity {
    /**
     * Null when the intent carries no Assistant bundle; the adapter then shows no rows and the
     * click handler does nothing.
     */
    private ArrayList<String> assistant;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.assistant_question_activity_layout);
        ActionBarFragment actionBarFragment = (ActionBarFragment) getSupportFragmentManager().findFragmentById(R.id.action_bar_fragment);
        actionBarFragment.setTitleName("选择问题");
        actionBarFragment.setLeftBtnImage(R.drawable.btn_back,
                new ActionBarFragment.IActionBarLeftOnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
        // The list sits under the key Assistant inside a bundle that is itself stored under
        // Assistant.
        Bundle bundleExtra = getIntent().getBundleExtra("Assistant");
        if (bundleExtra != null) {
            assistant = bundleExtra.getStringArrayList("Assistant");
        }
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        RecyclerView questionList = (RecyclerView) findViewById(R.id.id_rv_question_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        questionList.setLayoutManager(linearLayoutManager);
        AssistantAdapter assistantAdapter = new AssistantAdapter(this);
        // The adapter keeps this same list reference, so a row position indexes the same entry in
        // assistant.
        assistantAdapter.setData(assistant);
        questionList.setAdapter(assistantAdapter);
        assistantAdapter.setmOnClickListener(new TempOnClickListener() {
            @Override
            public void onClick(View view, int position) {
                if (assistant != null) {
                    String s = assistant.get(position);
                    Intent intent = new Intent();
                    intent.putExtra("result", s);
                    // The chosen string travels back under result with RESULT_OK, to be read in
                    // the caller's onActivityResult.
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    /**
     * Draws each question as two buttons, a numbered label and the question text, and forwards
     * taps on either to the listener set by setmOnClickListener.
     */
    class AssistantAdapter extends BaseRecyclerAdapter {
        private ArrayList<String> mList;
        private TempOnClickListener mOnClickListener;

        public AssistantAdapter(AssistantQuestionActivity assistantQuestionActivity) {
            mContext = assistantQuestionActivity;
        }

        @Override
        public int getItemCount() {
            // Reports 0 rows when no list has been set, so a missing extra shows an empty list.
            return mList != null ? mList.size() : 0;
        }

        public void setData(ArrayList<String> strings) {
            mList = strings;
        }

        /**
         * Set in the constructor and used as the context when inflating rows.
         */
        private AssistantQuestionActivity mContext;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (mList != null) {
                String text = mList.get(position);
                if (holder instanceof AssistantHolder) {
                    final AssistantHolder assistantHolder = ((AssistantHolder) holder);
                    // position is captured at bind time, so a row reports the index it was last
                    // bound with.
                    assistantHolder.question.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnClickListener != null) {
                                mOnClickListener.onClick(v, position);
                            }
                        }
                    });
                    // Tapping the number button clicks the question button, so both parts of a row
                    // select the same entry.
                    assistantHolder.code.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            assistantHolder.question.performClick();
                        }
                    });
                    // Pressing either button recolors both together: DOWN switches them to the
                    // pressed color and background, UP or CANCEL restores the normal ones.
                    assistantHolder.question.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                                assistantHolder.code.setTextColor(Color.parseColor("#747c83"));
                                assistantHolder.code.setBackgroundResource(R.drawable.assistant_question_text_bg_shape);
                                assistantHolder.question.setTextColor(Color.parseColor("#747c83"));
                                assistantHolder.question.setBackgroundResource(R.drawable.assistant_question_text_bg_shape);
                            }
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                assistantHolder.code.setTextColor(Color.parseColor("#71c3c8"));
                                assistantHolder.code.setBackgroundResource(R.drawable.assistant_question_text_click_bg_shape);
                                assistantHolder.question.setTextColor(Color.parseColor("#71c3c8"));
                                assistantHolder.question.setBackgroundResource(R.drawable.assistant_question_text_click_bg_shape);
                            }
                            // Returning false leaves the event unconsumed, so the button still
                            // handles it and its click listener fires.
                            return false;
                        }
                    });
                    assistantHolder.code.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                                assistantHolder.code.setTextColor(Color.parseColor("#747c83"));
                                assistantHolder.code.setBackgroundResource(R.drawable.assistant_question_text_bg_shape);
                                assistantHolder.question.setTextColor(Color.parseColor("#747c83"));
                                assistantHolder.question.setBackgroundResource(R.drawable.assistant_question_text_bg_shape);
                            }
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                assistantHolder.code.setTextColor(Color.parseColor("#71c3c8"));
                                assistantHolder.code.setBackgroundResource(R.drawable.assistant_question_text_click_bg_shape);
                                assistantHolder.question.setTextColor(Color.parseColor("#71c3c8"));
                                assistantHolder.question.setBackgroundResource(R.drawable.assistant_question_text_click_bg_shape);
                            }
                            return false;
                        }
                    });
                    // Text is set only for non-empty entries; the number is one-based, so position
                    // 0 shows 1、.
                    if (!StringUtils.isEmpty(text)) {
                        assistantHolder.code.setText(position + 1 + "、");
                        assistantHolder.question.setText(text);
                    }
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {
            // Inflated with no parent, so the row root's own width and height attributes are not
            // applied.
            View inflate = View.inflate(mContext, R.layout.assistant_adapter_layout, null);
            AssistantHolder assistantHolder = new AssistantHolder(inflate);
            return assistantHolder;
        }

        public void setmOnClickListener(TempOnClickListener mOnClickListener) {
            this.mOnClickListener = mOnClickListener;
        }
    }

    /**
     * Holds the question and number buttons of one row; both stay null if the view passed in is
     * null.
     */
    class AssistantHolder extends BaseViewHolder {
        public Button question;

        public Button code;

        public AssistantHolder(View itemView) {
            super(itemView);
            if (itemView != null) {
                question = ((Button) itemView.findViewById(R.id.id_assistant_question_text));
                code = ((Button) itemView.findViewById(R.id.d_assistant_question_code));
            }
        }
    }

    /**
     * Callback from the adapter to the activity carrying the tapped row's position.
     */
    interface TempOnClickListener {
        void onClick(View view, int position);
    }
}
