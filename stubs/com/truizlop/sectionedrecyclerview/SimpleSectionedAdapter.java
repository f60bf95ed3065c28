// Stand-in for SectionedRecyclerView's SimpleSectionedAdapter: a text header row before each
// section's items; only what DashboardAdapter overrides.
package com.truizlop.sectionedrecyclerview;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class SimpleSectionedAdapter<VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    protected abstract String getSectionHeaderTitle(int section);

    protected abstract int getSectionCount();

    protected abstract int getItemCountForSection(int section);

    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindItemViewHolder(VH holder, int section, int position);

    @Override
    public int getItemCount() {
        int count = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            count += 1 + getItemCountForSection(section);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != TYPE_HEADER) {
            return onCreateItemViewHolder(parent, viewType);
        }
        TextView title = new TextView(parent.getContext());
        title.setTypeface(Typeface.DEFAULT_BOLD);
        int padding = Math.round(16 * parent.getResources().getDisplayMetrics().density);
        title.setPadding(padding, padding, padding, padding / 2);
        title.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new HeaderViewHolder(title);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] place = locate(position);
        if (place[1] < 0) {
            ((TextView) holder.itemView).setText(getSectionHeaderTitle(place[0]));
        } else {
            onBindItemViewHolder((VH) holder, place[0], place[1]);
        }
    }

    // Returns {section, position in section}; the position is -1 for the section's header row.
    private int[] locate(int position) {
        for (int section = 0; section < getSectionCount(); section++) {
            int rows = 1 + getItemCountForSection(section);
            if (position < rows) {
                return new int[] {section, position - 1};
            }
            position -= rows;
        }
        throw new IndexOutOfBoundsException("No row at adapter position");
    }

    private static class HeaderViewHolder extends RecyclerView.ViewHolder {
        HeaderViewHolder(TextView view) {
            super(view);
        }
    }
}
