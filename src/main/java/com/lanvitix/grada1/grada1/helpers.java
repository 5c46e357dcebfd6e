package com.lanvitix.grada1.grada1;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class helpers {

    // Video elegido con el boton play de una fila, para IrAYoutube
    private static String video_youtube;

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    public static boolean isTablet(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static void setVideo_youtube(String video) {
        video_youtube = video;
    }

    public static String getVideo_youtube() {
        return video_youtube;
    }

    // La rejilla esta dentro de un ScrollView: le damos la altura de todas sus filas
    public static void setGridViewHeightBasedOnChildren(GridView gridView, int columns) {
        ListAdapter adapter = gridView.getAdapter();
        int rows = (adapter.getCount() + columns - 1) / columns;
        int altura_fila = 0;
        if (adapter.getCount() > 0) {
            View item = adapter.getView(0, null, gridView);
            // Como la rejilla: la altura fija de la celda, si la tiene
            item.measure(View.MeasureSpec.UNSPECIFIED, ViewGroup.getChildMeasureSpec(View.MeasureSpec.UNSPECIFIED, 0, item.getLayoutParams().height));
            altura_fila = item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = altura_fila * rows + gridView.getVerticalSpacing() * Math.max(rows - 1, 0);
        gridView.setLayoutParams(params);
    }

    // La lista esta dentro de un ScrollView: le damos la altura de todas sus filas y divisores
    public static void getListViewSize(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        int ancho = View.MeasureSpec.makeMeasureSpec(listView.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.AT_MOST);
        int altura = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(ancho, View.MeasureSpec.UNSPECIFIED);
            altura += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = altura + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        listView.setLayoutParams(params);
    }
}
