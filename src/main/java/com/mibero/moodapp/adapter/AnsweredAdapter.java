/*
 * Feeds an ExpandableListView from a list of Questions: each group shows a question's text, and
 * its single child shows that question's answer. Group and child views both go through one
 * inflate-or-reuse path that puts the text into the view.
 */
package com.mibero.moodapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.mibero.moodapp.R;
import com.mibero.moodapp.beans.Questions;

import java.util.ArrayList;

/**
 * A group per answered question, expanding to its answer as the only child.
 */
public class AnsweredAdapter extends BaseExpandableListAdapter {
    /**
     * Used only to look up the inflater the first time a row is bound.
     */
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<Questions> questionList;

    public AnsweredAdapter(Context context, ArrayList<Questions> questionList) {
        this.context = context;
        this.questionList = questionList;
    }

    @Override
    public int getGroupCount() {
        return questionList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group has exactly one child, so expanding a group always adds one row.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return questionList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return questionList.get(groupPosition).getAnswer();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds is false, so an id means nothing once the list
        // changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return bind(R.layout.item_question_group, questionList.get(groupPosition).getQuestion(), convertView, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return bind(R.layout.item_question, questionList.get(groupPosition).getAnswer(), convertView, parent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Answers are only shown, never picked.
        return false;
    }

    /**
     * Both layouts must have a TextView as their root, because the cast applies to whatever view
     * is returned, whether inflated or recycled.
     */
    private View bind(int layout, String text, View convertView, ViewGroup parent) {
        if (inflater == null) {
            inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        if (convertView == null) {
            convertView = inflater.inflate(layout, parent, false);
        }
        ((TextView) convertView).setText(text);
        return convertView;
    }
}
