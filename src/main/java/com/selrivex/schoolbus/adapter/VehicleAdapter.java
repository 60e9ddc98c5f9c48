/*
 * Supplies list rows for vehicles, each showing the vehicle number, the vehicle name and the route
 * name. Row views are recycled, and their child views are cached in a ViewHolder stored as the
 * view's tag. The adapter keeps the caller's list reference rather than a copy, so later changes
 * to that list appear only after the adapter is told its data changed. The list must be non-null,
 * since getCount reads its size.
 */
package com.selrivex.schoolbus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrivex.schoolbus.R;
import com.selrivex.schoolbus.model.shift.VehicleList;

import java.util.List;

public class VehicleAdapter extends BaseAdapter {

    private Context mContext;
    private List<VehicleList> mVehicleItemList;

    public VehicleAdapter(Context context, List<VehicleList> vehicleCategoryItemList) {
        this.mContext = context;
        this.mVehicleItemList = vehicleCategoryItemList;
    }

    @Override
    public int getCount() {
        return mVehicleItemList.size();
    }

    @Override
    public Object getItem(int i) {
        return mVehicleItemList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so it is not stable when items are inserted or removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder;
        // A fresh row is inflated only when no recycled view is offered; otherwise the holder kept
        // in the view's tag supplies the three text views.
        if(view == null){
            LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            view = layoutInflater.inflate(R.layout.custom_vehicle_list_row, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.txtVehicleNumber = view.findViewById(R.id.txtVehicleNumber);
            viewHolder.txtVehicleName = view.findViewById(R.id.txtVehicleName);
            viewHolder.txtRoutName = view.findViewById(R.id.txtRoutName);
            view.setTag(viewHolder);
        } else{
            viewHolder = (ViewHolder) view.getTag();
        }

        VehicleList vehicleList = mVehicleItemList.get(i);
        // All three fields are set on every call, so a recycled row never keeps text from its
        // earlier position.
        viewHolder.txtVehicleNumber.setText(vehicleList.getVehicleNumber());
        viewHolder.txtVehicleName.setText(vehicleList.getVehicleName());
        viewHolder.txtRoutName.setText(vehicleList.getRouteName());

        return view;
    }

    public class ViewHolder{
        TextView txtVehicleNumber;
        TextView txtVehicleName;
        TextView txtRoutName;
    }
}
