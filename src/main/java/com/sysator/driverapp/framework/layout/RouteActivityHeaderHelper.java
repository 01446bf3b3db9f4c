/*
 * Wraps a route header view, either inflated here from route_activity_header_layout or supplied by
 * the caller, and fills its route and call text fields.
 */
package com.sysator.driverapp.framework.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sysator.driverapp.R;

public class RouteActivityHeaderHelper {

    private final TextView call;
    private final TextView route;
    private final View view;


    public RouteActivityHeaderHelper(Context context) {
        this(LayoutInflater.from(context).inflate(R.layout.route_activity_header_layout, null));
    }


    /**
     * The given view must contain both header TextViews by id; if either is missing, its field is
     * null and the matching setter throws.
     */
    public RouteActivityHeaderHelper(View view) {
        this.view = view;
        route = (TextView)this.view.findViewById(R.id.route_activity_header_route);
        call = (TextView)this.view.findViewById(R.id.route_activity_header_call);
    }


    public View getView() {
        return view;
    }


    public void setCall(String call) {
        this.call.setText(call);
    }


    public void setRoute(String route) {
        this.route.setText(route);
    }
}
