package com.lanvitix.grada1.grada1;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class menu extends Fragment {

    public final static String KEY_TEXT = "menu";
    private String mText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        //Obtenemos el argumento cargado en nuestra clase
        mText = getArguments().getString(KEY_TEXT);

        //Cargamos nuestro layout en una vista para poder manipular sus objetos
        View v = inflater.inflate(R.layout.menu, container, false);

        //Obtenemos nuestro item y cargamos el texto pasado por parametro
        TextView tv = (TextView)v.findViewById(R.id.item);
        tv.setText(mText);

        //Retornamos el View
        return v;
    }

}
