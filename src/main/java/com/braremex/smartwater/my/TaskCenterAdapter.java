/*
 * Feeds the Trace list into a ListView, one TaskCenterWidget per row, and gives each row's button
 * an action chosen by its position. getView reuses recycled rows through the Holder tag and
 * refills the widget from the Trace at that position. It attaches a new click listener on every
 * call, so the action follows the row currently shown. The list is held by reference, so changes
 * to it appear once the ListView refreshes.
 */
package com.braremex.smartwater.my;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.braremex.smartwater.AppAplication;
import com.braremex.smartwater.R;
import com.braremex.smartwater.ViewPagerMainActivity;
import com.braremex.smartwater.activity.LogOrderWebActivity;
import com.braremex.smartwater.bean.Trace;
import com.braremex.smartwater.widget.TaskCenterWidget;

import java.util.ArrayList;

public class TaskCenterAdapter extends BaseAdapter {
    private ArrayList<Trace> tradeLists = null;
    private Context context;
    private LayoutInflater inflater;

    public TaskCenterAdapter(ArrayList<Trace> tradeLists, Context context) {
        super();
        this.tradeLists = tradeLists;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows instead of failing.
        return tradeLists == null ? 0 : tradeLists.size();
    }

    @Override
    public Object getItem(int position) {
        return tradeLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the row id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Holder holder = null;
        // A row is inflated only when no recycled view is given. The Holder stored as its tag
        // saves the findViewById call on later reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.task_center_item, null);
            holder = new Holder();
            holder.taskCenter = (TaskCenterWidget) convertView.findViewById(R.id.task_center);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The image text is parsed into a Uri before it is handed to the widget.
        holder.taskCenter.setImage(Uri.parse(tradeLists.get(position).getImage()));
        holder.taskCenter.setmContent(tradeLists.get(position).getContent());
        holder.taskCenter.setmIntegral(tradeLists.get(position).getIntegral());
        holder.taskCenter.setInfo(tradeLists.get(position).getInfo());
        // Only position 0 gets the color_f1f1f1 background in this method.
        if (position == 0) {
            holder.taskCenter.setBackgroundColor(context.getResources().getColor(R.color.color_f1f1f1));
        }
        // The listener is replaced on every bind and captures the final position, so a recycled
        // view acts for its new row.
        holder.taskCenter.getButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Actions depend on row index, not on task data. Rows 0 and 1 open
                // ViewPagerMainActivity, row 2 opens LogOrderWebActivity, row 3 opens
                // SignInActivity, and later rows do nothing. Reordering the server's task list
                // changes which action each task gets.
                if (position == 0) {
                    Intent intent = new Intent(context, ViewPagerMainActivity.class);
                    // With no current user the main screen still opens, just without jumpToMall
                    // being set to 2.
                    if (AppAplication.getInstance().getCurrentUser() != null) {
                        AppAplication.getInstance().getCurrentUser().setJumpToMall(2);

                    }
                    context.startActivity(intent);
                } else if (position == 1) {
                    Intent intent = new Intent(context, ViewPagerMainActivity.class);
                    if (AppAplication.getInstance().getCurrentUser() != null) {
                        AppAplication.getInstance().getCurrentUser().setJumpToMall(2);
                    }
                    context.startActivity(intent);
                } else if (position == 2) {
                    Intent intent = new Intent(context, LogOrderWebActivity.class);
                    context.startActivity(intent);
                } else if (position == 3) {
                    Intent intent = new Intent(context, SignInActivity.class);
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    class Holder {
        TaskCenterWidget taskCenter;
    }
}
