/*
 * Adapts a list of Questions to a ListView, with one TextView row per question text, and inflates
 * a row only when no recycled view is given. It keeps a reference to the list it is given, not a
 * copy, so later changes to that list show on the next refresh.
 */
package com.mibero.moodapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mibero.moodapp.R;
import com.mibero.moodapp.beans.Questions;

import java.util.ArrayList;

/**
 * One row per question that is still waiting for its answer.
 */
public class UnAnsweredAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<Questions> questionList;

    public UnAnsweredAdapter(Context context, ArrayList<Questions> questionList) {
        this.context = context;
        this.questionList = questionList;
    }

    @Override
    public int getCount() {
        return questionList.size();
    }

    @Override
    public Object getItem(int position) {
        return questionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (inflater == null) {
            inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_question, parent, false);
        }
        ((TextView) convertView).setText(questionList.get(position).getQuestion());
        return convertView;
    }
}
