/*
 * Supplies list rows that show each shift's name followed by " Shift". Row views are recycled, and
 * their child views are cached in a ViewHolder stored as the view's tag. The adapter reads the
 * caller's list directly, so that list must be non-null and its size decides the row count.
 */
package com.selrivex.schoolbus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrivex.schoolbus.R;
import com.selrivex.schoolbus.model.shift.ShiftList;

import java.util.List;

public class ShiftAdapter extends BaseAdapter {

    private Context mContext;
    private List<ShiftList> mShiftItemList;

    public ShiftAdapter(Context context, List<ShiftList> shiftItemList) {
        this.mContext = context;
        this.mShiftItemList = shiftItemList;
    }

    @Override
    public int getCount() {
        return mShiftItemList.size();
    }

    @Override
    public Object getItem(int i) {
        return mShiftItemList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder;
        // Inflates a row only when no recycled view is offered, and otherwise reuses the cached
        // holder from the view's tag.
        if(view == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            view = layoutInflater.inflate(R.layout.custom_shift_list_row, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.txtShiftName = view.findViewById(R.id.txtShiftName);
            // The image view is cached but getView never changes it, so it shows whatever the
            // layout defines.
            viewHolder.imgShiftTime = view.findViewById(R.id.imgShiftTime);
            view.setTag(viewHolder);
        } else{
            viewHolder = (ViewHolder) view.getTag();
        }
        ShiftList shiftList = mShiftItemList.get(i);
        // Plain concatenation turns "Morning" into "Morning Shift", and a null name into "null
        // Shift".
        viewHolder.txtShiftName.setText(shiftList.getShiftName() + " Shift");
        return view;
    }

    public class ViewHolder{
        TextView txtShiftName;
        ImageView imgShiftTime;
    }
}
