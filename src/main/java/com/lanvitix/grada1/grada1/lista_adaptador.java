package com.lanvitix.grada1.grada1;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * Adapter of the lists, grids and strips: each row is the given layout, inflated or reused, and
 * handed with its entry to onEntrada, which the screens write.
 */
public abstract class lista_adaptador extends BaseAdapter {

    private ArrayList<?> entradas;
    private int R_layout_IdView;
    private Context contexto;

    public lista_adaptador(Context contexto, int R_layout_IdView, ArrayList<?> entradas) {
        super();
        this.contexto = contexto;
        this.entradas = entradas;
        this.R_layout_IdView = R_layout_IdView;
    }

    @Override
    public View getView(int posicion, View view, ViewGroup pariente) {
        if (view == null) {
            view = LayoutInflater.from(contexto).inflate(R_layout_IdView, pariente, false);
        }
        try {
            onEntrada(entradas.get(posicion), view);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public int getCount() {
        return entradas.size();
    }

    @Override
    public Object getItem(int posicion) {
        return entradas.get(posicion);
    }

    @Override
    public long getItemId(int posicion) {
        return posicion;
    }

    /** Fills a row's view from its entry. */
    public abstract void onEntrada(Object entrada, View view) throws JSONException;
}
