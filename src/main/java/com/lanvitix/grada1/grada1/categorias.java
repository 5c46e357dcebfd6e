/*
 * Shows the category names from one string array and, on a tap, starts categoria with the name and
 * slug found at the same index of a second array. The two arrays must therefore keep the same
 * order, and the slug array must be at least as long as the name array.
 */
package com.lanvitix.grada1.grada1;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/** The portal's categories; a tap opens categoria with the category's name and slug. */
public class categorias extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.categorias);
        getSupportActionBar().hide();

        final String[] nombres = getResources().getStringArray(R.array.categorias_nombres);
        final String[] slugs = getResources().getStringArray(R.array.categorias_slugs);

        ListView lista = (ListView) findViewById(R.id.lista_categorias);
        lista.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, nombres));
        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> pariente, View view, int posicion, long id) {
                Intent intent = new Intent(categorias.this, categoria.class);
                // The row position indexes both arrays. For example, tapping the third row
                // (position 2) sends nombres[2] and slugs[2], which HomeTest expects to be "Motor"
                // and "motor".
                intent.putExtra("name", nombres[posicion]);
                intent.putExtra("slug", slugs[posicion]);
                startActivity(intent);
            }
        });
    }
}
