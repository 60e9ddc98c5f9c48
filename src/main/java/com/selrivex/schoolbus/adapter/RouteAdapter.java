/*
 * Supplies list rows for a shift's route stops. Each row shows the stop's 1-based position, its
 * route name, and its start time converted to HH:mm followed by the shift name. Row views are
 * recycled, and their child views are cached in a ViewHolder stored as the view's tag. The adapter
 * keeps the caller's list reference, so the list must be non-null.
 */
package com.selrivex.schoolbus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrivex.schoolbus.R;
import com.selrivex.schoolbus.model.shift.RouteList;
import com.selrivex.schoolbus.utils.Utility;

import java.util.List;

public class RouteAdapter extends BaseAdapter {

    private Context mContext;
    private List<RouteList> mRouteItemList;
    private String mShiftName;

    public RouteAdapter(Context context, String shiftName, List<RouteList> routeItemList) {
        this.mContext = context;
        this.mRouteItemList = routeItemList;
        this.mShiftName = shiftName;
    }

    @Override
    public int getCount() {
        return mRouteItemList.size();
    }

    @Override
    public Object getItem(int i) {
        return mRouteItemList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder;
        // A fresh row is inflated only when no recycled view is offered; otherwise the holder
        // stored in its tag avoids repeated findViewById calls.
        if(view == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            view = layoutInflater.inflate(R.layout.custom_route_list_row, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.txtRouteListIndex = view.findViewById(R.id.txtRouteListIndex);
            viewHolder.txtRouteAddress = view.findViewById(R.id.txtRouteAddress);
            viewHolder.txtRouteTime = view.findViewById(R.id.txtRouteTime);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        RouteList routeList = mRouteItemList.get(i);
        // Position is shown 1-based, so the first stop reads "1".
        viewHolder.txtRouteListIndex.setText(String.valueOf(i+1));
        viewHolder.txtRouteAddress.setText(routeList.getRouteName());
        try {
            // The start time is parsed with this pattern as UTC and reformatted in the IST zone as
            // HH:mm by Utility.convertDateTimeZone.
            String dateInputFormat = "dd-MM-yyyy hh:mm:ss";
            String dateOutputFormat = "HH:mm";
            String currentTimezone = "UTC";
            String convertedTimezone = "IST";

            // If the conversion yields 08:30 and the shift is Morning, the row reads "08:30-
            // Morning".
            String time = Utility.convertDateTimeZone(routeList.getStartTime(),
                    dateInputFormat,
                    dateOutputFormat,
                    currentTimezone,
                    convertedTimezone) +"- " + mShiftName;
            viewHolder.txtRouteTime.setText(time);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    public class ViewHolder{
        TextView txtRouteListIndex;
        TextView txtRouteAddress;
        TextView txtRouteTime;
    }
}
