package com.oblevo.double_.exposure;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.oblevo.double_.exposure.fragment.Category_fragment;

public class Main_activity extends AppCompatActivity {

    /**
     * Hands the mode Start_activity sends on to Category_fragment, which reads it from
     * Globaleclass, and shows the editor in the frame.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Globaleclass.btn_id = getIntent().getIntExtra("classic_id", 0);
        Globaleclass.titale_action = getIntent().getStringExtra("action_title");
        getSupportFragmentManager().beginTransaction().replace(R.id.frame, new Category_fragment()).commit();
    }
}
