package com.lanvitix.grada1.grada1;

import android.content.Intent;
import android.os.Bundle;

/**
 * A collection, opened from categoria's strip with "id", "categoria" (its title) and
 * "primer_capitulo_id": it shows the chapter page of the collection's first chapter.
 */
public class collection extends generico {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // generico loads the chapter named by "id"
        setIntent(new Intent(getIntent()).putExtra("id", getIntent().getIntExtra("primer_capitulo_id", 0)));
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("categoria"));
    }
}
