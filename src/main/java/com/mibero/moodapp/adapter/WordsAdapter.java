/*
 * Backs a set of event word chips, where a tap either chooses a word or, on the last entry, opens
 * a dialog to add one. choose sets the chosen index and inputString together, and
 * notifyDataSetChanged then redraws every chip, so only the chosen one is green with white text. A
 * new word is added to the "wordJsonArray" preference and inserted into the list the adapter was
 * given, just before the last entry, then chosen at once. The list must therefore be mutable and
 * must end with the add entry.
 */
package com.mibero.moodapp.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.mibero.moodapp.R;

import java.util.List;

/**
 * Event words shown as chips. A tap chooses a word; the last word, "Add New", asks for a new one,
 * which is kept in the comma-separated "wordJsonArray" preference and chosen.
 */
public class WordsAdapter extends BaseAdapter {
    /**
     * Same file name that DashBoardActivity.filename gives, so added words land beside the user's
     * name and id.
     */
    private static String filename = "MoodAppKey";
    private Context context;
    private LayoutInflater inflater;
    private List<String> words;
    private String mainEmotion;
    /**
     * Index of the chosen chip; -1 means none, so at first no chip is green.
     */
    private int chosen = -1;
    /**
     * The chosen word; empty until one is tapped.
     */
    public String inputString = "";

    public WordsAdapter(Context context, List<String> words, String mainEmotion) {
        this.context = context;
        this.words = words;
        this.mainEmotion = mainEmotion;
    }

    @Override
    public int getCount() {
        return words.size();
    }

    @Override
    public Object getItem(int position) {
        return words.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (inflater == null) {
            inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_word, parent, false);
        }
        TextView word = (TextView) convertView;
        word.setText(words.get(position));
        // Every bind sets both colours, since a recycled chip may still show the chosen state from
        // another position.
        word.setBackgroundColor(position == chosen ? context.getResources().getColor(R.color.green) : Color.LTGRAY);
        word.setTextColor(position == chosen ? Color.WHITE : Color.BLACK);
        // The position rides on the view's tag, so the listener reads the row the view shows now,
        // not the one it was first made for.
        word.setTag(position);
        word.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (Integer) v.getTag();
                // The last entry is the add action, never a word to choose.
                if (pos == words.size() - 1) {
                    askNewWord();
                } else {
                    choose(pos);
                }
            }
        });
        return convertView;
    }

    private void choose(int position) {
        chosen = position;
        inputString = words.get(position);
        notifyDataSetChanged();
    }

    private void askNewWord() {
        final EditText input = new EditText(context);
        new AlertDialog.Builder(context)
                .setTitle("Add New")
                .setView(input)
                .setPositiveButton("Add", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String word = input.getText().toString().trim();
                        // Blank input adds nothing and leaves the current choice as it is.
                        if (word.isEmpty()) {
                            return;
                        }
                        SharedPreferences someData = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
                        String stored = someData.getString("wordJsonArray", "");
                        // Words are joined with commas: with "Calm" stored, adding "Gym" stores
                        // "Calm,Gym".
                        someData.edit().putString("wordJsonArray", stored.isEmpty() ? word : stored + "," + word).apply();
                        // The new word goes just before "Add New", which stays last.
                        words.add(words.size() - 1, word);
                        // After the insert the new word sits at size - 2: adding Work to [Gym,
                        // Home, Add New] gives size 4 and chooses index 2, which is Work.
                        choose(words.size() - 2);
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }
}
